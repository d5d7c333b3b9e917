package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for play-services-appinvite's com.google.android.gms.appinvite.AppInviteApi: the
 * invitation is the deep link (the data URI) of the intent that started the activity; an intent
 * without one gives a result whose status is not a success. The deep link is only reported, never
 * launched here.
 */
public class AppInviteApi {
    AppInviteApi() {
    }

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                  boolean autoLaunchDeepLink) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getData() != null) {
            return new PendingResult<>(new AppInviteInvitationResult(Status.RESULT_SUCCESS, intent));
        }
        return new PendingResult<>(new AppInviteInvitationResult(new Status(CommonStatusCodes.ERROR), null));
    }
}
