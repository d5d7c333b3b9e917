/*
 * Collects a name, a phone number and an optional photo, validates them, then runs a chain of
 * server requests whose current step is held in the inherited requestCode field, so each answer in
 * onRespndSuccess or onError is routed by the last value set. Validation leads to a global options
 * fetch, after which the usage conditions are checked; the photo, if picked, is uploaded to
 * Firebase Storage, and its URL goes into the register request. The register answer opens a PIN
 * dialog. A verified PIN leads to push registration when a token exists, then to a data update,
 * and the screen finishes with RESULT_OK.
 */
package com.ralnevo.simdara.ui.registerUser;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.flagPicker.CountryCode;
import com.ralnevo.simdara.ui.flagPicker.FlagPickerActivity_;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import imagepicker.PickerBuilder;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * Registration of a phone the login did not know (login answered 401): name, optional photo and
 * phone, then the PIN sent to that phone. Returns RESULT_OK once the new account is confirmed and
 * its data is loaded.
 */
@EActivity(R.layout.activity_register_profile)
public class RegisterProfileActivity extends BaseSubActivity {
    @Extra
    protected String phone;
    /**
     * Flag asset name; refeshFlag lower-cases it and adds ".png", so "kh" loads "kh.png". Replaced
     * when a flag is picked.
     */
    @Extra
    protected String countryKey = "kh";
    /**
     * Dial prefix shown next to the flag; register compares it with "+855" to choose how the typed
     * number is normalised.
     */
    @Extra
    protected String countryPhone = "+855";

    @ViewById
    protected EditText edName;
    @ViewById
    protected EditText edPhone;
    @ViewById
    protected ImageView img;
    @ViewById
    protected ImageView imgFlag;
    @ViewById
    protected TextView tvCountryCode;

    /**
     * Ties the request in onClickBtnCamera to its answer in onRequestPermissionsResult.
     */
    public static int CAMERA_PERMISSION_REQUEST_CODE = 1001;

    /**
     * Values of requestCode: the request whose answer onRespndSuccess and onError are waiting for.
     * The chain is GET_UPDATE_GLOBAL, REGISTER, VERIFY_PINCODE, REGISTER_DEVICE (with a push
     * token), GET_UPDATE.
     */
    protected int GET_UPDATE_GLOBAL = 1;
    protected int REGISTER = 2;
    protected int VERIFY_PINCODE = 3;
    /**
     * Outside the main chain: set only by resendPincode, and its answer shows a toast and reopens
     * the PIN dialog.
     */
    protected int RESEND_PINCODE = 4;
    protected int REGISTER_DEVICE = 5;
    protected int GET_UPDATE = 6;

    /**
     * Built in afterViews with this activity as listener; onClickBtnDone runs it, and success
     * lands in onValidationSucceeded.
     */
    Validator validator;
    /**
     * Uri of the picked photo, null until one is picked. onRespndSuccess uses null to skip the
     * upload, and renameFile replaces it with the renamed file's Uri.
     */
    Uri profileImage;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.register_profile));
        edPhone.setText(phone);
        refeshFlag(countryKey, countryPhone);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Counts every character after toString, spaces included: "Al" fails, "Ali" passes.
        validator.put(edName, new QuickRule<TextView>() {
            @Override
            public boolean isValid(@NonNull TextView textView) {
                return textView.getText().toString().length() >= 3;
            }

            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_name);
            }
        });
        // Checked on the number as typed, before register adds a 0 or a prefix: "12345678" passes,
        // "1234567" fails.
        validator.put(edPhone, new QuickRule<TextView>() {
            @Override
            public boolean isValid(@NonNull TextView textView) {
                return textView.getText().toString().length() >= 8;
            }

            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_phone);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Only the first result is looked at, which is CAMERA by the order of the request; if
            // it is denied, nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage(1);
            }
        }
    }

    @Click(R.id.btnCamera)
    void onClickBtnCamera() {
        DeviceUtils.dismissKeyboard(edPhone);
        // From API 23 permissions are asked at run time; on older versions they are granted at
        // install, so the picker starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            pickImage(1);
        }
    }

    @Click(R.id.btnGallery)
    void onClickBtnGallery() {
        DeviceUtils.dismissKeyboard(edPhone);
        pickImage(0);
    }

    /**
     * The camera button passes type 1 and the gallery button 0. The received Uri is shown in img
     * and kept in profileImage; the image name and folder set here are what uploadImage later
     * renames.
     */
    protected void pickImage(int type) {
        new PickerBuilder(this, type)
                .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                    @Override
                    public void onImageReceived(Uri imageUri) {
                        img.setImageURI(imageUri);
                        profileImage = imageUri;
                    }
                })
                .setImageName("tmp")
                .setImageFolderName("simdara")
                .withTimeStamp(false)
                .setCropScreenColor(Color.BLACK)
                .start();
    }

    @EditorAction(R.id.edPhone)
    void onEdPhoneActions(TextView tv, int actionId, KeyEvent event) {
        // Done on the phone keyboard acts like the Done button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickBtnDone();
        }
    }

    @Click(R.id.btnDone)
    void onClickBtnDone() {
        DeviceUtils.dismissKeyboard(edPhone);
        validator.validate();
    }

    /**
     * Fetches the global options first, so the usage conditions are checked against the current
     * ones before the account is created.
     */
    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        // Set before the request, so its answer reaches the GET_UPDATE_GLOBAL branch.
        requestCode = GET_UPDATE_GLOBAL;
        getUpdateGlobal();
    }

    @Background
    protected void getUpdateGlobal() {
        // When no last-update option is stored, "0" is sent.
        Option lastUpdateGlobal = OptionUtil.getLastUpdateGlobal();
        final String lastUpdate = (lastUpdateGlobal != null ? lastUpdateGlobal.getValue() : "0");
        app.server.getUpdateGlobal(this, lastUpdate);
    }

    protected boolean isAcceptCondition() {
        // The user must have viewed the conditions at or after their last change: modified 5 and
        // viewed 5 passes, modified 6 and viewed 5 opens the conditions screen.
        return OptionUtil.getUsageConditionModified() <= OptionUtil.getLastUpdateCoditionViewed();
    }

    @OnActivityResult(1003)
    void onResultFromTermsAndCondition(int resultCode) {
        // An OK from the conditions screen restarts at validation, so the options are fetched
        // again and the check is made anew; any other result leaves the form as it is.
        if (resultCode == RESULT_OK) {
            onClickBtnDone();
        }
    }

    @Override
    public void onRespndSuccess(Response response) {
        if (requestCode == GET_UPDATE_GLOBAL) {
            if (isAcceptCondition()) {
                if (profileImage != null) {
                    uploadImage();
                } else {
                    // An empty string tells register to leave the profile's image unset.
                    register("");
                }
            } else {
                // The progress is closed because the conditions screen takes over; the chain
                // resumes only through onResultFromTermsAndCondition.
                Dialog.dismissProgressDialog();
                UsageAndConditionActivity_.intent(this).startForResult(1003);
            }
        } else if (requestCode == REGISTER) {
            Dialog.dismissProgressDialog();
            // A null response opens the dialog with an empty field.
            showPincodeDialog(response != null ? response.getVerificationCode() : null);
        } else if (requestCode == RESEND_PINCODE) {
            Dialog.dismissProgressDialog();
            Dialog.showToast(this, getString(R.string.resend_pincode_success));
            showPincodeDialog(null);
        } else if (requestCode == VERIFY_PINCODE) {
            OptionUtil.resetLastUpdateNotification();
            String pushToken = FirebaseInstanceId.getInstance().getToken();
            // With no push token, device registration is skipped and the chain goes straight to
            // the update.
            if (pushToken == null || pushToken.length() <= 0) {
                getUpdate();
            } else {
                requestCode = REGISTER_DEVICE;
                app.server.registerDevice(this, pushToken);
            }
        } else if (requestCode == REGISTER_DEVICE) {
            getUpdate();
        } else if (requestCode == GET_UPDATE) {
            Dialog.dismissProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(String message, int code) {
        // The PIN dialog goes under the error alert, so the user can try again once it is closed.
        if (requestCode == VERIFY_PINCODE || requestCode == RESEND_PINCODE) {
            showPincodeDialog(null);
        }
        super.onError(message, code);
        // Without push registration the account still works: go on with the update.
        if (requestCode == REGISTER_DEVICE) {
            getUpdate();
        }
    }

    protected void uploadImage() {
        // Must run first: the storage path below is built from profileImage's last path segment,
        // which renameFile changes.
        renameFile();
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        // The user has no id yet: the picture is stored under its file name.
        final StorageReference ref = storageRef.child("simdara/images/apps/profiles/")
                .child(profileImage.getLastPathSegment());
        UploadTask uploadTask = ref.putFile(profileImage);
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                // Rethrowing hands the upload failure to the completion listener instead of asking
                // for the URL of a file that was not stored.
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return ref.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // A failed upload and a failed URL request both land in the else branch: progress
                // closed, a busy toast, no account sent; pressing Done again starts the chain
                // over.
                if (task.isSuccessful()) {
                    register(task.getResult().toString());
                } else {
                    Dialog.dismissProgressDialog();
                    Dialog.showToast(RegisterProfileActivity.this, getString(R.string.server_busy_try_again_later));
                }
            }
        });
    }

    /**
     * Renames the picked file in its own folder to "<device id>-<current millis>.png".
     * profileImage is set to the new path whatever renameTo returns.
     */
    protected void renameFile() {
        File from = new File(profileImage.getPath());
        File to = new File(from.getParentFile(), DeviceUtils.getDeviceId(this) + "-" + System.currentTimeMillis() + ".png");
        from.renameTo(to);
        profileImage = Uri.fromFile(to);
    }

    /**
     * Sends the new account. The phone is normalised as the login sends it: "+855" numbers keep
     * a leading 0 and no prefix, others drop one leading 0 and get "<code> " in front.
     */
    protected void register(String image) {
        String ph = edPhone.getText().toString();
        // Worked cases: prefix "+855" with "12345678" gives "012345678"; prefix "+44" with
        // "07123456789" gives "+44 7123456789".
        if (countryPhone.equalsIgnoreCase("+855")) {
            if (!ph.startsWith("0")) {
                ph = "0" + ph;
            }
        } else {
            if (ph.startsWith("0")) {
                ph = ph.substring(1);
            }
            ph = countryPhone + " " + ph;
        }
        Userprofile userprofile = new Userprofile();
        // The normalised number is used as both user name and phone.
        userprofile.setUserName(ph);
        userprofile.setPhone(ph);
        userprofile.setName(edName.getText().toString());
        userprofile.setDeviceId(DeviceUtils.getDeviceId(this));
        if (image.length() > 0) {
            userprofile.setImage(image);
        }
        // Set before sending, so the answer opens the PIN dialog through the REGISTER branch.
        requestCode = REGISTER;
        app.server.registerProfile(this, userprofile);
    }

    /**
     * Asks for the PIN sent to the new phone; the register answer may carry it already.
     */
    protected void showPincodeDialog(String pin) {
        final EditText edPinCode = new EditText(this);
        edPinCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (pin != null) {
            edPinCode.setText(pin);
        }
        // Not cancelable, so back and outside touches leave it open; only OK, resend or cancel
        // close it, and cancel just returns to the form.
        new AlertDialog.Builder(this)
                .setTitle(R.string.register_pincode)
                .setView(edPinCode)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyPincode(edPinCode.getText().toString());
                    }
                })
                .setNeutralButton(R.string.register_resend_pincode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resendPincode();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    protected void verifyPincode(String pin) {
        // Under 4 characters nothing is sent; the dialog reopens holding what was typed, so "123"
        // stays for editing.
        if (pin.length() < 4) {
            Dialog.showToast(this, getString(R.string.error_pincode));
            showPincodeDialog(pin);
            return;
        }
        Option token = OptionUtil.getToken();
        // Without a stored, non-empty token the PIN cannot be sent; the screen closes without
        // setting a result.
        if (token != null && !token.getValue().isEmpty()) {
            requestCode = VERIFY_PINCODE;
            Dialog.showProgressDialogLoading(this);
            app.server.verifyRegisterPincode(this, pin, token.getValue());
        } else {
            // The toast uses the application context, so it is not tied to the activity that
            // finishes on the next line.
            Dialog.showToast(app, getString(R.string.server_busy_try_again_later), Gravity.CENTER, Toast.LENGTH_LONG);
            finish();
        }
    }

    protected void resendPincode() {
        Option token = OptionUtil.getToken();
        // With no token option stored, nothing is sent and the dialog, closed by its button, does
        // not come back.
        if (token != null) {
            requestCode = RESEND_PINCODE;
            Dialog.showProgressDialogLoading(this);
            app.server.resendRegisterPincode(this, token.getValue());
        }
    }

    /**
     * Loads the new account's data. Without a token or a last-update date there is nothing to
     * load and the registration is done.
     */
    protected void getUpdate() {
        Option token = OptionUtil.getToken();
        Option update = OptionUtil.getLastUpdate();
        if (token != null && token.getValue().length() > 0 && update != null) {
            requestCode = GET_UPDATE;
            app.server.getUpdate(this, update.getValue(), token.getValue());
        } else {
            // Closes the progress shown by verifyPincode, as the GET_UPDATE branch of
            // onRespndSuccess does when the update answers.
            Dialog.dismissProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * An OK from a screen started with 1002 ends the registration. Nothing in this build starts
     * one: the PIN is asked in showPincodeDialog.
     */
    @OnActivityResult(1002)
    void onResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Click(R.id.imgFlag)
    void onClickImgFlag() {
        // 2009 pairs this request with onResultFromPickFlag.
        FlagPickerActivity_.intent(this).startForResult(2009);
    }

    @OnActivityResult(2009)
    void onResultFromPickFlag(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker returns its choice as a JSON string extra named "countryCode", parsed
            // with Gson.
            CountryCode countryCode = new Gson().fromJson(data.getExtras().getString("countryCode"), CountryCode.class);
            countryPhone = countryCode.getCountryCode();
            countryKey = countryCode.getCountryKey();
            // Saved under "country_key" and "country_code" in the default preferences, so later
            // readers of those keys get the choice; the fields only serve this screen.
            SharedPrefUtils.putString(this, "country_key", countryKey);
            SharedPrefUtils.putString(this, "country_code", countryPhone);
            refeshFlag(countryKey, countryPhone);
        }
    }

    protected void refeshFlag(String countryKey, String phoneCode) {
        // A null or empty key leaves both the flag and the prefix text unchanged.
        if (countryKey != null && countryKey.length() > 0) {
            UiUtils.loadImageFromAsset(imgFlag, countryKey.toLowerCase() + ".png");
            tvCountryCode.setText(phoneCode);
        }
    }
}
