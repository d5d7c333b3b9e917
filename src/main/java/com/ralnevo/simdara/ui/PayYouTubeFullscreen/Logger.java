/*
 * Thin wrappers over android.util.Log. Each message is tagged with the simple class name of the
 * runtime class of the object passed in, so callers pass `this`; passing a Class object would tag
 * the message "Class". String.format is applied only when arguments are given.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import android.util.Log;

public class Logger {
    public static void i(Object cls, String fmt, Object... args) {
        Log.i(cls.getClass().getSimpleName(), format(fmt, args));
    }

    public static void d(Object cls, String fmt, Object... args) {
        Log.d(cls.getClass().getSimpleName(), format(fmt, args));
    }

    public static void w(Object cls, String fmt, Object... args) {
        Log.w(cls.getClass().getSimpleName(), format(fmt, args));
    }

    /**
     * The Throwable overload wins over the varargs overload for e(this, "msg", ex), so the stack
     * trace is logged rather than formatted into the text.
     */
    public static void e(Object cls, String str, Throwable throwable) {
        Log.e(cls.getClass().getSimpleName(), str, throwable);
    }

    public static void e(Object cls, String fmt, Object... args) {
        Log.e(cls.getClass().getSimpleName(), format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        // With no arguments the text is logged unchanged, so a message such as "50% done" is never
        // parsed as a format string and cannot throw.
        return args.length > 0 ? String.format(fmt, args) : fmt;
    }
}
