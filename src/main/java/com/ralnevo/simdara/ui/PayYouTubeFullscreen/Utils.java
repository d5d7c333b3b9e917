/*
 * Null-tolerant equality, where two nulls are equal, plus array-based hashing of several values.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import java.util.Arrays;

public class Utils
{

    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
