package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * Stand-in for play-services-appinvite's com.google.android.gms.appinvite.AppInviteReferral: reads
 * the deep link (the data URI, as a string) from an invitation intent.
 */
public final class AppInviteReferral {
    private AppInviteReferral() {
    }

    public static String getDeepLink(Intent referralIntent) {
        return referralIntent.getDataString();
    }
}
