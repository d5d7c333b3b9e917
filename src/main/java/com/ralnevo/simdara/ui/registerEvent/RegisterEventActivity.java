/*
 * Collects a name, a phone number and an optional email to register for the event given by the
 * eventId extra, prefilling them from the stored user profile and the last saved email. The Done
 * button and the keyboard's done action on the email field both run the validator. When validation
 * passes, the email is saved and the payment option screen opens for a result. This screen
 * finishes with RESULT_OK when that screen returns RESULT_OK or when a server response succeeds.
 * init loads the event before any submission, and openRegisterOption reads its price and
 * registration flag.
 */
package com.ralnevo.simdara.ui.registerEvent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.SharedPrefUtils;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.Validator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register_event)
public class RegisterEventActivity extends BaseSubActivity {

   /**
    * Read from the intent extra "eventId" before the views are bound. It is used to look up the
    * event and is passed on to the payment screen.
    */
   @Extra
   protected long eventId;

   @ViewById
   protected EditText edName, edPhone,edEmail;

   Validator validator;
   protected Event event;

   @AfterViews
   @Override protected void afterViews() {
      super.afterViews();
      // init runs before initValidator, so the prefilled text is already in the fields when the
      // rules are attached.
      init();
      initValidator();
   }

   /**
    * The rules count raw characters, spaces included. A name needs at least 2 characters and a
    * phone at least 9, so "12345678" fails the phone rule and "123456789" passes it.
    */
   protected void initValidator() {
      validator = new Validator(this);
      validator.setValidationListener(this);

      validator.put(edName, new QuickRule<TextView>() {
         @Override public boolean isValid(TextView view) {
            return view.getText().toString().length() >= 2;
         }

         @Override public String getMessage(Context context) {
            return getString(R.string.error_name);
         }
      });

      validator.put(edPhone, new QuickRule<TextView>() {
         @Override public boolean isValid(TextView view) {
            return view.getText().toString().length() >= 9;
         }

         @Override public String getMessage(Context context) {
            return getString(R.string.error_phone);
         }
      });

      // email is optional, but must be well-formed when given
      validator.put(edEmail, new QuickRule<TextView>() {
         @Override
         public boolean isValid(TextView view) {
            String email = view.getText().toString();
            if (email != null && email.length()>0) {
               boolean val = isValidEmail(email);
               if (val) {
                  return true;
               } else {
                  return false;
               }
            }else{
               return true;
            }
         }

         @Override
         public String getMessage(Context context) {
            return getString(R.string.error_email);
         }
      });


   }

   /**
    * Name and phone are filled only when a user profile exists. The email is filled only when the
    * stored "email" value is non-empty.
    */
   protected void init(){
      event = EventUtil.getEventById(eventId);

      Userprofile user= UserprofileUtil.getUser();
      if (user!=null){
         edName.setText(user.getName());
         edPhone.setText(user.getPhone());
      }

      String email = SharedPrefUtils.getString(this, "email");
      if (email!=null && email.length()>0){
         edEmail.setText(email);
      }
   }

   /**
    * Bound to edEmail despite the method's name, so pressing done on the keyboard takes the same
    * path as the Done button.
    */
   @EditorAction(R.id.edEmail)
   void onEdPhoneActions(TextView textView, int actionId, KeyEvent keyEvent) {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         onClickBtnDone();
      }
   }

   @Click(R.id.btnDone)
   protected void onClickBtnDone() {
      // The keyboard is hidden before validating. The validator reports success to
      // onValidationSucceeded.
      DeviceUtils.dismissKeyboard(edPhone);
      validator.validate();
   }

   @Override public void onRespndSuccess(Response response) {
      super.onRespndSuccess(response);
      // Any successful server response closes this screen with RESULT_OK.
      setResult(RESULT_OK);
      finish();
   }

   @Override public void onValidationSucceeded() {
      String name = edName.getText().toString();
      String phone = edPhone.getText().toString();
      String email = edEmail.getText().toString();

      // The email is stored even when empty, which means init shows no email next time.
      SharedPrefUtils.setString(this, "email", email);

      sendRegistration(name, phone,email);
   }

   protected void sendRegistration(String name, String phone, String email) {
      // The parameters are not passed on; openRegisterOption reads the field texts again itself.
      openRegisterOption();
   }

   private static boolean isValidEmail(String target) {
      return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
   }



   /**
    * The same code is matched by onResultFromRegister to pick up the payment screen's answer.
    */
   protected static final int REQ_REGISTER_PAY_OPTION = 100;
   protected void openRegisterOption() {
      String title = getString(R.string.register_event_pay_option_title);

      // The money sign resource is put in front of the sale price, and the result fills the
      // message's format placeholder.
      String priceUSD = getString(R.string.money_sign) + event.getSalePrice();
      String msg  = String.format(getString(R.string.register_event_pay_with_price_message),priceUSD) ;

      // True only when the event's registered flag equals 1; it is passed to the payment screen as
      // noButtonPayLatter.
      boolean showGode = event.getIsRegistered() == 1 ? true : false;


      SelectOnlinePaymentGetwayActivity_.intent(this)
            .title(title)
            .message(msg)
            .eventId(eventId)
            .name(edName.getText().toString())
            .phone(edPhone.getText().toString())
            .email(edEmail.getText().toString())
            .buyWhat(2).noButtonPayLatter(showGode)
            .startForResult(REQ_REGISTER_PAY_OPTION);
   }

   @OnActivityResult(REQ_REGISTER_PAY_OPTION)
   protected void onResultFromRegister(int resultCode, Intent data){
      // Only RESULT_OK closes this screen. Any other result leaves the form open for another try.
      if (resultCode == RESULT_OK){
         setResult(resultCode);
         finish();
      }
   }



}
