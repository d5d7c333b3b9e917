/*
 * Lets PrettyTime format a Google API client DateTime by turning its millisecond value into a
 * Date.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import com.google.api.client.util.DateTime;

import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class PrettyTimeEx extends PrettyTime
{

    public String format(DateTime refference) {
        long ms = refference.getValue();
        return format(new Date(ms));
    }
}
