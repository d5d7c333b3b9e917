/*
 * Lets the user change name, phone number, country prefix and profile picture, then sends the
 * edited profile to the server. The views are filled from the stored user, and two validator rules
 * check the name and phone. When validation passes, a picked image is first uploaded to Firebase
 * Storage and its download URL goes to updateProfile; with no image, updateProfile is called
 * directly. On the server reply a changed phone opens the pincode screen (request 2000), otherwise
 * the screen ends with RESULT_OK. The prefix and key fields are shared by initData, the flag
 * picker result (2009) and updateProfile.
 */
package com.ralnevo.simdara.ui.user.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.flagPicker.CountryCode;
import com.ralnevo.simdara.ui.flagPicker.FlagPickerActivity_;
import com.ralnevo.simdara.ui.flagPicker.Phone;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import imagepicker.PickerBuilder;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_profile_edit)
public class ProfileEditActivity extends BaseSubActivity {
    @ViewById
    protected ImageView img;
    @ViewById
    protected EditText edPhone;
    @ViewById
    protected EditText edName;
    @ViewById
    protected ImageView imgFlag;
    @ViewById
    protected TextView tvCountryCode;
    /**
     * The request code onRequestPermissionsResult matches before opening the camera picker.
     */
    public static int CAMERA_PERMISSION_REQUEST_CODE = 1001;
    Validator validator;
    /**
     * Snapshot of the stored user taken in initData. onRespndSuccess compares its phone with the
     * one stored after the reply, and updateProfile uses it for the id and user name.
     */
    Userprofile user;
    /**
     * Local URI of the picked image; null means no new picture, which decides between uploading
     * and updating directly.
     */
    Uri profileImage;
    /**
     * Default prefix and key, used until the stored phone or the flag picker supplies others.
     * updateProfile writes this prefix as a leading 0 rather than as a prefix.
     */
    protected String countryPhone = "+855";
    protected String countryKey = "kh";
    protected boolean isFlageSelected = false;
    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        initData();
        // Runs after initData so a prefix parsed from the stored phone is the one displayed.
        refeshFlag(countryKey, countryPhone);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The name must be longer than two characters: "ab" fails, "abc" passes.
        validator.put(edName, new QuickRule<TextView>() {
            @Override
            public boolean isValid(@NonNull TextView textView) {
                return !(textView.getText().toString().length() <=2);
            }
            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_name);
            }
        });
        // The phone must have at least 8 characters, counted without the prefix, which is shown
        // separately: "1234567" fails.
        validator.put(edPhone, new QuickRule<TextView>() {
            @Override
            public boolean isValid(@NonNull TextView textView) {
                return !(textView.getText().toString().length() < 8);
            }
            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_phone);
            }
        });
    }
    /**
     * A stored phone is either "prefix number" with one space, or a bare local number. "+66
     * 0812345678" splits into two parts, giving field "812345678", prefix "+66" and a key from
     * Phone.getCountryKey. A bare "012345678" gives "12345678" and keeps the default prefix. Any
     * other number of spaces leaves the phone field empty.
     */
    protected void initData(){
        user = UserprofileUtil.getUser();
        if(user == null) return;
        if(user.getPhone() != null && user.getPhone().length() > 0){
            String ph [] = user.getPhone().split(" ");
            if(ph.length == 2){
                String phone = ph[1];
                if(phone.startsWith("0")) {
                    phone = phone.substring(1);
                };
                Debug.log(new Exception(), phone );
                edPhone.setText(phone);
                countryPhone = ph[0];
                countryKey = Phone.getCountryKey(countryPhone);
            }else if(ph.length == 1){
                String phone = ph[0];
                if(phone.startsWith("0")) {
                    phone = phone.substring(1);
                };
                edPhone.setText(phone);
            }
        }

        edName.setText(user.getName());
        UiUtils.loadImage(img,  user.getImage());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Only the first grant result, the camera, is checked; a denial opens nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage(1);
            }
        }
    }
    @Click(R.id.btnCamera)
    protected void onClickBtnCamera() {
        DeviceUtils.dismissKeyboard(edPhone);
        // Runtime permission requests exist only from API 23; on older versions permissions are
        // granted at install, so the camera picker opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            pickImage(1);
        }
    }
    @Click(R.id.btnGallery)
    protected void onClickBtnGallery() {
        DeviceUtils.dismissKeyboard(edPhone);
        pickImage(0);
    }
    /**
     * The camera button passes 1 and the gallery button 0. A picked image only replaces the
     * preview and sets profileImage; nothing is sent until validation passes.
     */
    protected void pickImage(int type){
        new PickerBuilder(this, type)
                .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                    @Override
                    public void onImageReceived(Uri imageUri) {
                        img.setImageURI(imageUri);
                        Debug.log(new Exception(), imageUri.toString());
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
        // The Done key on the phone keyboard submits the form like the Done button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickBtnDone();
        }
    }
    @Click(R.id.btnDone)
    protected void onClickBtnDone() {
        DeviceUtils.dismissKeyboard(edPhone);
        // validate() reports its outcome through the listener set in afterViews, for example
        // onValidationSucceeded, rather than returning a value.
        validator.validate();
        Debug.log(new Exception());
    }
    @Override
    public void onRespndSuccess(Response response) {
        // Compares the snapshot's phone with the user stored now, ignoring case. A difference
        // opens the pincode screen and completion waits for onResultFromPincode; otherwise the
        // screen ends at once with RESULT_OK.
        super.onRespndSuccess(response);
        Userprofile user = UserprofileUtil.getUser();
        if(!this.user.getPhone().equalsIgnoreCase(user.getPhone())){
            ProfileEditPincodeActivity_.intent(this).startForResult(2000);
        }else {
            setResult(RESULT_OK);
            finish();
        }
    }
    @OnActivityResult(2000)
    void onResultFromPincode(int resultCode) {
        if(resultCode == RESULT_OK){
            user = UserprofileUtil.getUser();
            SharedPrefUtils.putString(this, Key.PHONE_NUMBER ,user.getPhone());
            setResult(RESULT_OK);
            finish();
        }
    }
    @UiThread
    @Override
    public void onUnauthorized(String message) {
        super.onUnauthorized(message);
        finish();
    }
    @Override
    public void onValidationSucceeded() {
        // The upload has to finish first, because its download URL is passed into updateProfile.
        if(profileImage != null){
            uploadImage();
        }else {
            updateProfile(edName.getText().toString(), edPhone.getText().toString(), "");
        }
    }
    /**
     * Renames the picked file in its own directory to "<deviceId>-<millis>.png" and points
     * profileImage at the new path.
     */
    protected void renameFile(){
        File directory = new File(profileImage.getPath()).getParentFile();
        File from      = new File(directory,profileImage.getLastPathSegment());
        File to      = new File(directory, DeviceUtils.getDeviceId(this) + "-" + System.currentTimeMillis() + ".png");
        from.renameTo(to);
        profileImage = Uri.fromFile(to);
    }
    protected void uploadImage(){
        renameFile();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        // The object path is "simdara/images/apps/profiles/<userId>.jpg", so a new upload for the
        // same user replaces the previous picture at that path.
        StorageReference mountainsRef = storageRef.child("simdara/images/apps/profiles/");

        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("image/jpg").build();
        final StorageReference ref = mountainsRef.child(user.getId() + ".jpg" );
        UploadTask uploadTask = ref .putFile(profileImage);
        uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@android.support.annotation.NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    // Rethrowing fails the chained task, so the completion listener takes its else
                    // branch for an upload error as well as a URL error.
                    throw task.getException();
                }
                // Continue with the task to get the download URL
                return ref.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@android.support.annotation.NonNull Task<Uri> task) {
                if (task.isSuccessful()) {
                    // Name and phone are read from the fields again here, when the upload
                    // completes.
                    Uri downloadUri = task.getResult();
                    String image = downloadUri.toString();
                    String name = edName.getText().toString();
                    String phone = edPhone.getText().toString();
                    updateProfile(name, phone, image);
                } else {
                    // On failure no profile update is sent; the user sees a busy message and can
                    // try again.
                    Dialog.dismissProgressDialog();
                    Dialog.showToast(ProfileEditActivity.this, getString(R.string.server_busy_try_again_later));
                }
            }
        });
    }
    protected void updateProfile(String name, String phone, String image){
        // A missing or empty stored token stops here with a toast, before any dialog or request.
        Option opToken = OptionUtil.getToken();
        if(opToken == null){
            Dialog.showToast(this, "token null");
            return;
        }
        String token = opToken.getValue();
        if(token.length() <= 0){
            Dialog.showToast(this, "token null");
            return;
        }
        // With any prefix other than +855, a leading 0 is dropped and the prefix added with a
        // space: "+66" and "0812345678" give "+66 812345678". With +855 no prefix is written and a
        // leading 0 is ensured: "12345678" gives "012345678". These are the two formats initData
        // parses back.
        String ph = phone;
        if(!countryPhone.equalsIgnoreCase("+855")){
            if(ph.startsWith("0")) {
                ph = ph.substring(1);
            };
            ph = countryPhone + " " + ph;
        }else {
            if(!ph.startsWith("0")) {
                ph = "0" + ph;
            };
        }
        Userprofile userprofile = new Userprofile();
        // The user name is the phone stored before this edit; the new number goes only into phone.
        userprofile.setUserName(user.getPhone());
        userprofile.setPhone(ph);
        userprofile.setName(name);
        userprofile.setDeviceId(DeviceUtils.getDeviceId(this));
        userprofile.setAccessToken(token);
        // An empty image string, which is what a save without a new picture passes, leaves the
        // image field unset.
        if(image.length() > 0 ){
            userprofile.setImage(image);
        }

        Dialog.showProgressDialogLoading(this);
        // The reply arrives through the base activity's callbacks, such as onRespndSuccess or
        // onUnauthorized.
        app.server.editProfile(this, userprofile);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteTmpFile();
    }
    /**
     * Deletes every file in the directory that holds the picked image, not only that file; does
     * nothing when no image was picked.
     */
    protected void deleteTmpFile(){
        if(profileImage == null) return;
        File directory = new File(profileImage.getPath()).getParentFile();
        if (directory.isDirectory())
        {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++)
            {
                File file      = new File(directory, children[i]);
                Debug.log(new Exception(), file.getAbsolutePath());
                file.delete();
            }
        }
    }
    @Click(R.id.imgFlag)
    protected void onClickImgFlag() {
        FlagPickerActivity_.intent(this).startForResult(2009);
    }
    @OnActivityResult(2009)
    void onResultFromPickFlag(int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            isFlageSelected = true;
            // The picker returns a CountryCode as JSON under the extra "countryCode". Its prefix
            // and key replace the fields, are saved to shared prefs and are shown.
            CountryCode countryCode = new Gson().fromJson(data.getExtras().getString("countryCode"), CountryCode.class);
            countryPhone = countryCode.getCountryCode();
            countryKey = countryCode.getCountryKey();
            saveFlage(countryCode.getCountryKey(), countryCode.getCountryCode());
            refeshFlag(countryKey, countryPhone);
        }
    }
    protected void saveFlage(String countryKey, String phoneCode){
        SharedPrefUtils.putString(this, "country_key", countryKey);
        SharedPrefUtils.putString(this, "country_code", phoneCode);
    }
    protected void refeshFlag(String countryKey, String phoneCode){
        // A null or empty key leaves the flag and prefix text unchanged. The asset name is the
        // lowercased key plus ".png", so "TH" loads "th.png".
        if(countryKey != null && countryKey.length() > 0){
            UiUtils.loadImageFromAsset(imgFlag, countryKey.toLowerCase() + ".png");
            tvCountryCode.setText(phoneCode);
        }
    }
}
