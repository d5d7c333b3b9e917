/*
 * Takes a PIN code and runs a chain of server calls that ends the screen with RESULT_OK. The
 * requestCode field records which call is outstanding, and onRespndSuccess and onError branch on
 * it: a verified PIN leads to device registration when a Firebase token exists, then to an update
 * request, whose success sets the result and finishes. A resend button sends a separate request
 * that only shows a toast on success. The resend, verify and update requests send the saved login
 * token from OptionUtil.
 */
package com.ralnevo.simdara.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Advertise;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login_pincode)
public class LoginPincodeActivity extends BaseSubActivity {
    @ViewById
    protected EditText edPinCode;
    @ViewById
    protected TextView tvCountryCode;

    Validator validator;

    /**
     * Holds one of the four codes below for the request in flight; responses are read by this
     * value, so it must be set before each server call.
     */
    protected int requestCode;

    protected int VERIFY_PINCODE = 1;
    protected int RESEND_PINCODE = 2;
    protected int GET_UPDATE = 3;
    protected int REGISTER_DEVICE = 4;

    @Extra
    protected String pin;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();

        validator = new Validator(this);
        validator.setValidationListener(this);

        // A PIN passed in by the phone screen prefills the field, so the user can just confirm it.
        if (pin != null && pin.length() > 0)
            edPinCode.setText(this.pin);

        validator.put(edPinCode, new QuickRule<TextView>() {
            @Override
            public boolean isValid(TextView editText) {
                // At least four characters, e.g. "123" fails and "1234" passes; the characters
                // themselves are not checked.
                return editText.getText().toString().length() >= 4;
            }

            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_pincode);
            }
        });
    }

    @EditorAction(R.id.edPinCode)
    protected void onEdPhoneActions(TextView edPhone, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            onClickBtnDone();
        }
    }

    @Click(R.id.btnDone)
    protected void onClickBtnDone() {
        DeviceUtils.dismissKeyboard(edPinCode);
        validator.validate();
    }

    @Click(R.id.btnResendPincode)
    protected void onClickBtnResendPincode() {
        DeviceUtils.dismissKeyboard(edPinCode);
        Option token = OptionUtil.getToken();
        // With no saved token the resend button does nothing.
        if (token != null) {
            Dialog.showProgressDialogLoading(this);
            requestCode = RESEND_PINCODE;
            app.server.resendLoginPINCode(this, token.getValue());
        }
    }

    @Override
    public void onError(String message, int code) {
        super.onError(message, code);

        Debug.log(new Exception(), message + " " + code);

        // A failed device registration still continues to the update request, so it does not stop
        // the login.
        if (requestCode == REGISTER_DEVICE) {
            getUpdate();
        }
    }

    @Override
    public void onRespndSuccess(Response response) {
        Debug.log(new Exception(), new Gson().toJson(response));

        // Final step: closing with RESULT_OK lets the phone screen open the main screen.
        if (requestCode == GET_UPDATE ) {
            Dialog.dismissProgressDialog();
            Debug.log(new Exception());
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == RESEND_PINCODE) {
            Dialog.dismissProgressDialog();
            Dialog.showToast(this, getString(R.string.resend_pincode_success));
        } else if (requestCode == VERIFY_PINCODE) {

            // Reached only after the PIN was accepted; the notification timestamp is reset before
            // the next requests.
            OptionUtil.resetLastUpdateNotification();

            String refreshedToken = FirebaseInstanceId.getInstance().getToken();

            // Without a Firebase token device registration is skipped and the flow goes straight
            // to the update.
            if (refreshedToken == null || refreshedToken.length() <= 0) {
                getUpdate();
            } else {
                registerDevice(refreshedToken);
            }
        } else if (requestCode == REGISTER_DEVICE) {
            getUpdate();
        }
    }

    protected void registerDevice(String token) {
        Debug.log(new Exception());
        requestCode = REGISTER_DEVICE;
        app.server.registerDevice(this, token);
    }

    protected void getUpdate() {
        Option token = OptionUtil.getToken();
        if (token != null) {
            // If the token is empty or no last-update option is stored, no request is sent and
            // requestCode is left as it was, so the screen stays open.
            if (token.getValue().length() > 0) {
                Option update = OptionUtil.getLastUpdate();
                if (update != null) {
                    requestCode = GET_UPDATE;
                    app.server.getUpdate(this, update.getValue(), token.getValue());
                }
            }
        }
    }

    @UiThread
    protected void showDialogLoading(){
        // isDestroyed exists only from API 17, so older devices get no dialog here; the check also
        // keeps a dialog off a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
            Dialog.showProgressDialogLoading(this);
        }
    }

    @Override
    public void onValidationSucceeded() {
        Option token = OptionUtil.getToken();
        // A missing or empty token ends the screen without setting a result, so the phone screen
        // does not open the main screen.
        if (token != null && !token.getValue().isEmpty()) {
            requestCode = VERIFY_PINCODE;
            showDialogLoading();
            app.server.verifyLoginPincode(this, edPinCode.getText().toString(), token.getValue());
        } else {
            Dialog.showToast(app, getString(R.string.server_busy_try_again_later), Gravity.CENTER,
                    Toast.LENGTH_LONG);
            finish();
        }
    }

    /**
     * Preloads the advertise image, then closes with RESULT_OK
     */
    private void downloadAdvertiseImage(Advertise item) {
        UiUtils.createImageBitmapRequest(this, item.getImage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Dialog.dismissProgressDialog();
                Debug.log(new Exception());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
