package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for play-services-analytics' com.google.android.gms.analytics.GoogleAnalytics: hands
 * out trackers whose hits are accepted and dropped.
 */
public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
