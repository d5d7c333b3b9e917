/*
 * Screen that resets the success flag stored under PREF_SUCCESS_BECOME_MEMBER to false once its
 * views are ready; its close button only finishes it. getBuyMemberSuccess reads that flag and
 * returns false when the flag was never stored.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.utils.SharedPrefUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_wellcome_new_membership)
public class WellcomNewMembershipActivity extends AppCompatActivity {

    public static boolean getBuyMemberSuccess(Context ctx) {
        return SharedPrefUtils.getBoolean(ctx,
                PREF_SUCCESS_BECOME_MEMBER, false);
    }

    public static final String PREF_SUCCESS_BECOME_MEMBER = "successRegistrationMembership";

    @Click(R.id.btnClose)
    protected void onClickClose() {
        finish();
    }

    @AfterViews
    protected void afterViews() {
        // Resetting here means the flag set by MembershipHelper.onMembershipSuccess is consumed as
        // soon as this screen opens.
        com.ralnevo.tools.SharedPrefUtils.setBoolean(this, PREF_SUCCESS_BECOME_MEMBER, false);
    }
}
