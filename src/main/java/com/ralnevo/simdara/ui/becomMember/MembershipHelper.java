/*
 * Finishes the given activity, stores a membership-success flag in shared preferences, and
 * restarts the splash screen with withoutSplashcreen set to true and the CLEAR_TOP and NEW_TASK
 * flags.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.app.Activity;
import android.content.Intent;

import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.tools.SharedPrefUtils;

public final class MembershipHelper {

    private MembershipHelper() {
    }

    public static void onMembershipSuccess(Activity act) {
        act.finish();
        SharedPrefUtils.setBoolean(act.getApplicationContext(),
                WellcomNewMembershipActivity.PREF_SUCCESS_BECOME_MEMBER, true);
        SplashscreenActivity_.intent(act)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .withoutSplashcreen(true).start();
    }
}
