package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for play-services-analytics' com.google.android.gms.analytics.Tracker: hits are
 * accepted and dropped.
 */
public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
