/*
 * Collects a pin code of 4 to 6 characters and submits it as a membership subscription, then
 * refreshes the account data and closes with RESULT_OK. The get-code button reads a JSON array of
 * contact numbers from the stored options. It calls the number directly when there is one, or
 * offers a picker dialog when there are several. The Done button or the keyboard's done action
 * runs the validator. When validation succeeds and a token exists, getBecomemember sends the
 * request. The shared requestCode field tells onRespndSuccess whether to chain getLastUpdate or to
 * finish.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralnevo.simdara.utils.StringUtils;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_become_member)
public class BecomeMemberActivity extends BaseSubActivity {

    @ViewById()
    protected EditText edPinCode;
    @ViewById()
    protected CardView btnDone;
    @ViewById()
    protected CardView btnGetCode;
    /**
     * Numbers parsed on the latest get-code click; the picker's listener indexes into this array,
     * so dialog positions 0..n-1 must match these indices.
     */
    protected String[] phones;
    Validator validator;

    /**
     * Marks a subscription request in flight; onRespndSuccess answers it by chaining the update
     * request.
     */
    protected int REQ_BECOME_MEMBER = 1;
    /**
     * Marks an update request in flight; onRespndSuccess answers it by finishing with RESULT_OK.
     */
    protected int REQ_GET_UPDATE = 2;
    /**
     * Written just before each server call and read when the response arrives; while it is still
     * 0, a success response triggers neither branch.
     */
    protected int requestCode;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        validator = new Validator(this);
        // Validation results come back to this activity through onValidationSucceeded, or through
        // the base class's failure handling.
        validator.setValidationListener(this);

        // The rule checks the raw text length, inclusive at both ends: "12345" passes, while "123"
        // and "1234567" fail and show error_pincode_length.
        validator.put(edPinCode, new QuickRule<TextView>() {
            @Override
            public boolean isValid(TextView view) {
                String pinCode = view.getText().toString();
                if (pinCode.length() >= 4 && pinCode.length() <= 6) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getMessage(Context context) {
                return getString(R.string.error_pincode_length);
            }
        });

        // The starting colours match the short-text branch of afterTextChangedOnEdPinCode:
        // get-code is highlighted and Done is grey.
        btnGetCode.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        btnDone.setCardBackgroundColor(ContextCompat.getColor(this, R.color.gray_dark));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterTextChange(R.id.edPinCode)
    void afterTextChangedOnEdPinCode() {
        // The highlight moves to Done only at 6 or more characters, although validation accepts 4.
        // With 5 characters, get-code stays highlighted but Done still validates. Only the colours
        // change; both buttons stay clickable.
        if (edPinCode.getText().toString().length() >= 6) {
            btnGetCode.setCardBackgroundColor(ContextCompat.getColor(this, R.color.gray_dark));
            btnDone.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            btnGetCode.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            btnDone.setCardBackgroundColor(ContextCompat.getColor(this, R.color.gray_dark));
        }
    }

    @EditorAction(R.id.edPinCode)
    protected void onEdPhoneActions(TextView v, int actionId, KeyEvent event) {
        // Only the done action submits; every other editor action is ignored here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickBtnDone();
        }
    }

    @Click(R.id.btnGetCode)
    protected void onClickBtnGetCode() {
        // The stored option is expected to be a JSON array of strings, parsed into phones.
        String contacts = OptionUtil.getMembershipContacts();
        Gson gS = new Gson();
        phones = gS.fromJson(contacts, String[].class);

        // An empty array does nothing: no call and no dialog.
        if (phones.length == 1) {
            makeCall(phones[0]);
        } else if (phones.length > 1) {
            // show dialog to select phone number
            String phoneList[] = new String[phones.length + 1];
            for (int i = 0; i < phones.length; i++) {
                // The first three characters of each number are passed to getMobileProvider, and
                // the label is appended after two spaces, e.g. "0971234567  <provider>".
                String network = StringUtils.getMobileProvider(phones[i].substring(0, 3));
                phoneList[i] = phones[i] + "  " + network;
            }

            phoneList[phones.length] = getString(R.string.thanks);
            selectPhone(phoneList);
        }
    }

    protected void selectPhone(final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_phone_number))
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // the last item is the "thanks" entry and places no call
                        if (which < items.length - 1) {
                            Debug.log(new Exception(), phones[which]);
                            makeCall(phones[which]);
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every dial from this screen goes through here, from the single-number path and from the
     * picker.
     */
    protected void makeCall(String numb) {
        DeviceUtils.call(this, numb);
    }

    @Click(R.id.btnDone)
    protected void onClickBtnDone() {
        // The keyboard is hidden before validation, so errors shown by the validator are not
        // covered.
        DeviceUtils.dismissKeyboard(edPinCode);
        validator.validate();
    }

    @Override
    public void onRespndSuccess(Response res) {
        // Base handling runs first, then the response is routed by requestCode.
        super.onRespndSuccess(res);

        Debug.log(new Exception(), new Gson().toJson(res));

        if (requestCode == REQ_BECOME_MEMBER) {
        /*
        *   registered to be member but still not update account status yet
        *   must update after that
        * */
            getLastUpdate();
        } else if (requestCode == REQ_GET_UPDATE) {
            // Reached only after the update that follows a subscription succeeds, so the caller
            // sees RESULT_OK only after both requests succeed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // check token
        Option token = OptionUtil.getToken();
        // Sends only when a token option exists and its value is non-empty; otherwise it shows a
        // busy toast and closes without sending.
        if (token != null && token.getValue().length() > 0) {
            getBecomemember();
        } else {
            Dialog.showToast(app, getString(R.string.server_busy_try_again_later), Gravity.CENTER, Toast.LENGTH_LONG);
            finish();
        }
    }

    public void getLastUpdate() {
        Dialog.showProgressDialogLoading(this);
        // Set before the request so that the response is routed to the finishing branch.
        requestCode = REQ_GET_UPDATE;

        // req data
        Option lastUpdate = OptionUtil.getLastUpdate();
        // Sends the stored last-update value together with the current token string.
        app.server.getUpdate(this, lastUpdate.getValue(), OptionUtil.getTokenString());
    }

    public void getBecomemember() {
        Dialog.showProgressDialogLoading(this);
        requestCode = REQ_BECOME_MEMBER;
        // "CODE" and null are fixed arguments. The pin is trimmed here, although the validator
        // measured untrimmed text: " 1234 " passes as length 6 and is sent as "1234".
        app.server.getSubscribeMembership(
                this,
                OptionUtil.getTokenString(),
                "CODE",
                null,
                edPinCode.getText().toString().trim());
    }
}
