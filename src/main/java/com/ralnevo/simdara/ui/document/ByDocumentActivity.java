/*
 * Screen where the user types a pin code of 4 to 6 characters to obtain the document whose id
 * arrives as an intent extra. On first creation it may open DialogInfomation with HTML taken from
 * an option, unless the user ticked that dialog's checkbox. The Done button or the keyboard Done
 * action validates the code. On success the code is sent to the server with the document id and
 * the stored token, and a success reply to that request closes the screen with RESULT_OK. The Get
 * Code button offers to call a contact number read from a JSON option.
 */
package com.ralnevo.simdara.ui.document;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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
import com.ralnevo.simdara.ui.dialogInfomation.DialogInfomation;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_by_document)
public class ByDocumentActivity extends BaseSubActivity{
    /**
     * Filled from the intent extra; it stays 0 when the extra is absent.
     */
    @Extra
    protected long documentId;
    @ViewById
    protected EditText edPinCode;
    @ViewById
    protected CardView btnDone, btnGetCode;
    /**
     * Set just before a request is sent so that onRespndSuccess can tell which call answered.
     */
    protected int requestCode;
    Validator validator;
    protected int REQ_BY_DOCUMENT = 1;
    @AfterViews
    @Override
    protected  void afterViews(){
        super.afterViews();
        validator = new Validator(this);
        validator.setValidationListener(this);
        // A code is valid at 4 to 6 characters inclusive: "1234" passes, while "123" and "1234567"
        // fail with error_pincode_length.
        validator.put(edPinCode, new QuickRule<TextView>() {
            @Override
            public boolean isValid(TextView view) {
                String value = view.getText().toString();
                return value.length() >= 4 && value.length() <= 6;
            }

            @Override
            public String getMessage(Context context) {
                return ByDocumentActivity.this.getString(R.string.error_pincode_length);
            }
        });
        // The starting colors mark Get Code as the active choice until a full code is typed.
        btnGetCode.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        btnDone.setCardBackgroundColor(ContextCompat.getColor(this, R.color.gray_dark));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the screen is recreated from saved state, because the fragment manager
        // restores an open dialog on its own; the preference is the checkbox in DialogInfomation.
        if(savedInstanceState == null && !SharedPrefUtils.getBoolean(this, "become_member_dont_show_infomation")){
            showDialog();
        }
    }
    public void showDialog() {
        Option option = OptionUtil.getGuidTraining();
        // Nothing is shown when the guide option is missing or its value is empty.
        if(option != null && option.getValue() != null && option.getValue().length() > 0){
            FragmentManager fm = getSupportFragmentManager();
            DialogInfomation dialog = new DialogInfomation();
            dialog.setHtml(option.getValue());
            dialog.setTitle(getString(R.string.benefit_document));
            dialog.setActionText(getString(R.string.buy_document_now));
            dialog.show(fm, "dialog");
        }
    }
    @AfterTextChange(R.id.edPinCode)
    void afterTextChangedOnEdPinCode() {
        // The colors swap to highlight Done only at 6 or more characters, although a 4- or
        // 5-character code still passes validation when Done is pressed.
        if(edPinCode.getText().toString().length() >= 6){
            btnGetCode.setCardBackgroundColor(ContextCompat.getColor(this, R.color.gray_dark));
            btnDone.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }else{

            btnGetCode.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            btnDone.setCardBackgroundColor(ContextCompat.getColor(this, R.color.gray_dark));
        }
    }
    @EditorAction(R.id.edPinCode)
    protected void onEdPhoneActions(TextView textView, int actionId, KeyEvent event){
        // Other editor actions are ignored here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickBtnDone();
        }
    }
    @Click(R.id.btnDone)
    protected void onClickBtnDone(){
        DeviceUtils.dismissKeyboard(edPinCode);
        // The Validator checks the rule added in afterViews and reports back through
        // onValidationSucceeded or the failure callback.
        validator.validate();
    }
    @Click(R.id.btnGetCode)
    protected void onClickBtnGetCode(){
        final String str = OptionUtil.getDocumentContacts();
        // The button does nothing when no contact option is stored.
        if(str != null && str.length()>0){
            Dialog.alert(this, getString(R.string.contact_to_get_pincode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The option holds a JSON array of strings: a single number is called at once,
                    // several numbers open a chooser, and an empty array does nothing.
                    String[] phones = new Gson().fromJson(str, String[].class);
                    if(phones.length ==1){
                        makeCall(phones[0]);
                    }else if(phones.length>1){
                        selectPhone(phones);
                    }
                }
            }, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getString(R.string.no));
        }
    }
    protected void selectPhone(final String[] phones){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_phone_number))
                .setItems(phones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        makeCall(phones[which]);
                    }
                });
        builder.create().show();
    }
    protected void makeCall(String phone){
        DeviceUtils.call(this, phone);
    }
    @Override
    public void onRespndSuccess(Response res) {
        super.onRespndSuccess(res);
        Debug.log(new Exception(), new Gson().toJson(res));
        // Replies to other requests get only the base handling; only the pin-code request closes
        // the screen with RESULT_OK.
        if(requestCode == REQ_BY_DOCUMENT){
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onValidationSucceeded() {
        // Without a stored token the request is not sent; the user sees a busy message and the
        // screen closes.
        Option option = OptionUtil.getToken();
        if(option !=null && option.getValue() != null && option.getValue().length() > 0){
            ByDocument();
        }else{
            Dialog.showToast(app,getString(R.string.server_busy_try_again_later), Gravity.CENTER, Toast.LENGTH_LONG);
            finish();
        }
    }
    public void ByDocument(){
        // The progress dialog opens before the request, and requestCode is set before the call so
        // the reply can be matched; documentId+"" turns 42 into "42".
        Dialog.showProgressDialogLoading(this);
        requestCode = REQ_BY_DOCUMENT;
        app.server.byDocument(this, edPinCode.getText().toString(), documentId+"", OptionUtil.getTokenString());
    }
}
