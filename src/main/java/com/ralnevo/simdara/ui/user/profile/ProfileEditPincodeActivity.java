/*
 * Screen where the user enters the PIN code for a profile edit, then either submits it for
 * verification or asks for it to be sent again. Done, from the button or the keyboard, runs the
 * validator. On success the stored token and the PIN go to the server. Because both requests
 * report through the same onRespndSuccess, requestCode records which one is in flight, and a
 * successful verification ends the screen with RESULT_OK.
 */
package com.ralnevo.simdara.ui.user.profile;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_editprofile_pincode)
public class ProfileEditPincodeActivity extends BaseSubActivity {
    /**
     * Request tags stored in requestCode before each server call, so the shared success callback
     * can tell the replies apart.
     */
    protected int VERIFY_PINCODE = 1;
    protected int RESEND_PINCODE = 2;
    protected int GET_UPDATE = 3;
    protected int requestCode;

    @ViewById
    protected EditText edPinCode;

    Validator _validator;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        // The validator is built here, after views are bound, because the rule below must be
        // attached to an edPinCode that is no longer null.
        _validator = new Validator(this);
        _validator.setValidationListener(this);

        // Length-only rule: "123" fails with the error_pincode message, while "1234" or anything
        // longer passes. The characters themselves are not checked.
        _validator.put(
                edPinCode,
                new QuickRule<TextView>() {

                    @Override
                    public boolean isValid(TextView textView) {
                        return textView.getText().toString().length() >= 4;
                    }

                    @Override
                    public String getMessage(Context context) {
                        return getString(R.string.error_pincode);
                    }

                });
    }

    @EditorAction(R.id.edPinCode)
    protected void onEdPhoneActions(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard Done action submits, by taking the same path as the Done button. Every
        // other action does nothing.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                onClickBtnDone();
                break;
            default:
                break;
        }
    }

    @Click(R.id.btnDone)
    protected void onClickBtnDone() {
        DeviceUtils.dismissKeyboard(edPinCode);
        // validate() reports back through the listener set in afterViews, calling
        // onValidationSucceeded below or the inherited failure handler.
        _validator.validate();
    }

    @Click(R.id.btnResendPincode)
    protected void onClickBtnResendPincode() {
        DeviceUtils.dismissKeyboard(edPinCode);
        Option option = OptionUtil.getToken();
        // Without a stored token no request is sent and no progress dialog appears.
        if (option != null) {
            Dialog.showProgressDialogLoading(this);
            requestCode = RESEND_PINCODE;
            app.server.resendLoginPINCode(this, option.getValue());
        }
    }

    @Override
    public void onRespndSuccess(Response _response) {
        // A resend reply only closes the dialog and shows a toast. A verify reply rereads the
        // token and, only if it is still non-empty, closes the dialog and returns RESULT_OK to the
        // caller.
        if (requestCode == RESEND_PINCODE) {
            Dialog.dismissProgressDialog();
            Dialog.showToast(this, getString(R.string.resend_pincode_success));
        } else if (requestCode == VERIFY_PINCODE) {
            Option option = OptionUtil.getToken();
            if (option != null && option.getValue().length() > 0) {
                Dialog.dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        Option option = OptionUtil.getToken();
        // A missing or empty token cannot be verified. The user is told to try again later, and
        // the screen closes with the default canceled result.
        if (option != null && option.getValue().length() > 0) {
            this.requestCode = VERIFY_PINCODE;
            Dialog.showProgressDialogLoading(this);
            app.server.verifyEditProfile(this, edPinCode.getText().toString(), option.getValue());
        } else {
            Dialog.showToast(app, getString(R.string.server_busy_try_again_later), Gravity.CENTER, Toast.LENGTH_LONG);
            finish();
        }
    }
}
