/*
 * Collects a phone number and country dialing code, checks that the usage conditions have been
 * accepted, and sends a login request. afterViews restores the last phone number and country from
 * shared preferences, or shows the +855/kh default and asks the server for IP info, while the flag
 * picker overwrites and saves the country. On Next the validator runs, and onValidationSucceeded
 * formats the number and either logs in or opens the conditions screen, whose OK result re-enters
 * validation. A login success opens the PIN screen and an unauthorized reply opens profile
 * registration, and an OK result from either opens the main screen and closes this one.
 */
package com.ralnevo.simdara.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.fcm.Payload;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.flagPicker.CountryCode;
import com.ralnevo.simdara.ui.flagPicker.FlagPickerActivity_;
import com.ralnevo.simdara.ui.registerUser.RegisterProfileActivity_;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login_phone)
public class LoginPhoneActivity extends BaseSubActivity {

    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_KEY = "country_key";
    public static final int SCREEN_USAGE_CONDITION = 2006;
    /**
     * Request code for the PIN screen; the profile screen uses this value minus one (2000), so the
     * two results are told apart by these two numbers.
     */
    private static final int REQUEST_START_PIN_CODE = 2001;

    @ViewById
    protected EditText edPhone;
    @ViewById
    protected ImageView imgFlag;
    @ViewById
    protected TextView tvCountryCode;

    Validator validator;
    /**
     * Defaults used until a saved or picked country replaces them; onValidationSucceeded formats
     * numbers for the "+855" code differently from all others.
     */
    protected String countryPhone = "+855";
    protected String countryKey = "kh";
    protected boolean isFlageSelected = false;

    @Extra
    protected Payload payload;
    @Extra
    protected String message;

    public static final int REQ_PICK_FLAG = 2009;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();

        app.gTrackScreen("Login");

        // load saved phone number
        String phoneNumber = SharedPrefUtils.getString(this, Key.PHONE_NUMBER);
        edPhone.setText(phoneNumber);
        edPhone.setSelection(edPhone.getText().length());

        // load save flag and country code
        String countryCode = SharedPrefUtils.getString(this, COUNTRY_CODE);
        // This local shadows the field of the same name, which is why the assignments below use
        // this.; both saved values must be non-null and non-empty or the defaults are kept.
        String countryKey = SharedPrefUtils.getString(this, COUNTRY_KEY);
        if (countryCode != null && countryKey != null
                && !countryCode.isEmpty() && !countryKey.isEmpty()){
            this.countryPhone = countryCode;
            this.countryKey = countryKey;
            refeshFlag(this.countryKey, this.countryPhone);
        } else {
            // get detected ip info
            refeshFlag(this.countryKey, this.countryPhone);
            app.server.getIpInfo(this, this);
        }

        // The listener is this activity, so a pass lands in onValidationSucceeded; the single rule
        // checks only length, e.g. "1234567" (7 characters) fails with R.string.error_phone and
        // "12345678" passes.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.put(edPhone, new QuickRule<TextView>() {
            @Override
            public boolean isValid(TextView editText) {
                return editText.getText().toString().length() >= 8;
            }

            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_phone);
            }
        });

        // An optional message extra from the caller is shown once the views are ready.
        if (message != null && message.length() > 0){
            Dialog.alert(this.message, this);
        }
    }

    @EditorAction(R.id.edPhone)
    void onEdPhoneActions(TextView edPhone, int id, KeyEvent event){
        // Only the keyboard Done action submits; other actions are ignored here.
        if (id == EditorInfo.IME_ACTION_DONE){
            onClickBtnNext();
        }
    }

    @Click(R.id.btnNext)
    protected void onClickBtnNext() {
        DeviceUtils.dismissKeyboard(edPhone);
        // Nothing is sent here; the outcome is reported to the validation listener set in
        // afterViews.
        validator.validate();
    }

    @Override
    public void onRespndSuccess(Response response) {
        super.onRespndSuccess(response);
        // A verification code in the reply is passed on so the PIN screen can prefill it; without
        // one the PIN screen opens empty, and a null reply opens nothing.
        if (response != null){
            if (response.getVerificationCode() != null && response.getVerificationCode().length() > 0 ){
                LoginPincodeActivity_
                        .intent(this)
                        .pin(response.getVerificationCode())
                        .startForResult(REQUEST_START_PIN_CODE);
            } else {
                LoginPincodeActivity_
                        .intent(this)
                        .startForResult(REQUEST_START_PIN_CODE);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        String phone = edPhone.getText().toString();

        // For +855 the number is sent in local form with a leading zero, e.g. "12345678" becomes
        // "012345678"; for other codes a leading zero is dropped and the code prefixed with a
        // space, e.g. "+66" and "0812345678" give "+66 812345678".
        if(countryPhone.equalsIgnoreCase("+855")){
            if(!phone.startsWith("0")){
                phone = "0" + phone;
            }
        } else {
            if (phone.startsWith("0")){
                phone = phone.substring(1);
            }
            phone = countryPhone + " " + phone;
        }

        if (isAcceptCondition()) {
            app.server.login(this, phone, DeviceUtils.getDeviceId(this));
            // The raw field text, not the formatted number, is saved, so afterViews restores what
            // the user typed.
            SharedPrefUtils.putString(this, Key.PHONE_NUMBER, edPhone.getText().toString());
        } else {
            // Login is deferred; an OK from the conditions screen calls onClickBtnNext, which
            // validates again and comes back here.
            checkUsageCondition();
        }

    }

    protected void checkUsageCondition() {
        if (!isAcceptCondition()) {
            UsageAndConditionActivity_
                    .intent(this)
                    .startForResult(SCREEN_USAGE_CONDITION);
        }
    }

    @OnActivityResult(SCREEN_USAGE_CONDITION)
    protected void onResultFromTermsAndCondition(int resultCode){
        if (resultCode == RESULT_OK) {
            onClickBtnNext();
        }
    }

    protected boolean isAcceptCondition() {
        long lastUpdateTime = OptionUtil.getLastUpdateCoditionViewed();
        // Accepted when the conditions' modification time is not later than the time they were
        // last viewed; equal values count as accepted.
        return OptionUtil.getUsageConditionModified() <= lastUpdateTime;
    }

    @Override
    @UiThread
    public void onError(String message, int code) {
        // Only hides the progress dialog; super.onError is not called, so the base class handling
        // is skipped for this screen.
        Dialog.dismissProgressDialog();
    }

    @Override
    public void onUnauthorized(String message) {
        super.onUnauthorized(message);
        // Passes the raw typed number and current country to the profile screen; request code 2000
        // routes its result to onResultRegisterProfile.
        RegisterProfileActivity_.intent(this)
                .phone(edPhone.getText().toString())
                .countryKey(countryKey)
                .countryPhone(countryPhone)
                .startForResult(REQUEST_START_PIN_CODE - 1);
    }

    @OnActivityResult(REQUEST_START_PIN_CODE)
    void onResultLoginPincode(int resultCode) {
        if (resultCode == RESULT_OK)
            startMainActivity(false);
    }

    @OnActivityResult(REQUEST_START_PIN_CODE - 1)
    void onResultRegisterProfile(int resultCode) {
        if (resultCode == RESULT_OK)
            startMainActivity(false);
    }

    @UiThread
    void startMainActivity(boolean showAdvertise) {
        // The payload extra received by this screen is forwarded to the main screen, and finish
        // removes the login screen from the back stack.
        MainActivity_.intent(this).showAdvertise(showAdvertise).payload(payload).start();
        finish();
    }

    @Click(R.id.imgFlag)
    protected void onClickImgFlag(){
        FlagPickerActivity_.intent(this).startForResult(REQ_PICK_FLAG);
    }

    @OnActivityResult(REQ_PICK_FLAG)
    void onResultFromPickFlag(int resultCode, Intent data){
        if (resultCode == RESULT_OK){
            isFlageSelected = true;
            Gson gson = new Gson();
            // The picker returns its choice as a JSON string under "countryCode", parsed with Gson
            // into CountryCode; data is taken as non-null when the result is OK.
            String countryCodeStr = data.getExtras().getString("countryCode");
            CountryCode code = gson.fromJson(countryCodeStr, CountryCode.class);
            countryPhone = code.getCountryCode();
            countryKey = code.getCountryKey();
            // Saving makes the choice survive restarts, since afterViews prefers saved values over
            // the defaults.
            saveFlage(code.getCountryKey(), code.getCountryCode());
            refeshFlag(countryKey, countryPhone);
        }
    }

    protected void saveFlage(String key, String code) {
        SharedPrefUtils.putString(this, COUNTRY_KEY, key);
        SharedPrefUtils.putString(this, COUNTRY_CODE, code);
    }

    protected void refeshFlag(String key, String code){
        // With a null or empty key neither the flag image nor the code text changes; otherwise the
        // asset name is the lowercased key, e.g. "KH" loads "kh.png".
        if (key != null && key.length() > 0){
            String path = key.toLowerCase() + ".png";
            UiUtils.loadImageFromAsset(imgFlag, path);
            tvCountryCode.setText(code);
        }
    }
}
