/*
 * Shows the stored user profile and offers edit and logout actions. initData fills the name and
 * phone fields from UserprofileUtil, and loads the avatar and a blurred cover from the same image
 * URL. The edit button opens the edit screen under request code 2000, and its result handler calls
 * initData again. Logout asks for confirmation, then clears the token, user, memberships and
 * last-update marker before finishing with RESULT_OK.
 */
package com.ralnevo.simdara.ui.user.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_profile_detail)
public class ProfileActivity extends BaseSubActivity {
    @ViewById
    protected ImageView imgCover;
    @ViewById
    protected ImageView img;
    @ViewById
    protected EditText edPhone;
    @ViewById
    protected EditText edName;
    boolean profileEdit;
    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        initData();
    }
    /**
     * Reads the user afresh on each call, so calling it again after an edit shows the saved
     * changes. Images load only when the image string is non-empty; otherwise the layout's own
     * drawables stay.
     */
    protected void initData(){
        Userprofile user = UserprofileUtil.getUser();
        if(user.getImage().length() > 0){
            Debug.log(new Exception(), new Gson().toJson(user));
            UiUtils.loadImageWithDefault(img, user.getImage(), R.drawable.profile);
            UiUtils.loadImageBlurWithDefault(imgCover, user.getImage(), R.drawable.img_cover_blur);
        }
        edName.setText(user.getName());
        edPhone.setText(user.getPhone());
        Debug.log(new Exception(), new Gson().toJson(user));
    }
    @Click(R.id.btnEdit)
    protected void onClickBtnEdit() {
        // Request code 2000 must match the @OnActivityResult(2000) handler below, or the reload
        // never runs.
        ProfileEditActivity_.intent(this).startForResult(2000);
    }
    @Click(R.id.btnLogout)
    protected void onClickBtnLogout () {
        Dialog.alert(this,  getString(R.string.logout_comfirm),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OptionUtil.clearToken();
                UserprofileUtil.clearUser();
                // setResult has to come before finish() for the caller to receive RESULT_OK.
                setResult(RESULT_OK);
                MembershipUtil.deleteAll();
                OptionUtil.resetLastUpdate();
                finish();
            }
        },   getString(R.string.logout),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },    getString(R.string.no));
    }
    @OnActivityResult(2000)
    protected void onResultProfileEdit (int resultCode,  Intent data) {
        // Passing RESULT_OK on tells this screen's own caller that the profile changed.
        if (resultCode == RESULT_OK) {
            initData();
            setResult(RESULT_OK);
        }
        // This check runs whatever the result code, so any path in the edit screen that leaves the
        // user logged out also closes this screen.
        if(!UserprofileUtil.isLogin()) {
            finish();
        }
    }
}
