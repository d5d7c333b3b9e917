/*
 * Screen where the user picks a plan (monthly or yearly) and a payment option (Wing, ABA, PiPay,
 * bank, code or pay later) to buy a membership, a lesson or an event registration, as selected by
 * the buyWhat extra. afterViews sets the title, price text and contact numbers and shows or hides
 * the code and pay-later rows by buyWhat. The checkbox handlers keep the options mutually
 * exclusive and fade the Next button through the shared isChecked flag. Next validates the form
 * and then calls app.server or opens another screen; onRespndSuccess opens PaymentWebActivity for
 * result, and a child returning RESULT_OK is passed up before this screen finishes.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Subscription;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Bank.BankInfoActivity_;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.becomMember.BecomeMemberActivity_;
import com.ralnevo.simdara.ui.payment.PaymentWebActivity_;
import com.ralnevo.simdara.utils.StringUtils;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_online_payment_getway)
public class SelectOnlinePaymentGetwayActivity extends BaseSubActivity {

    /**
     * Request code used by the static startForResult helper; the caller receives this activity's
     * result under it.
     */
    public static final int REQUEST_CODE_PAYMENT = 620;


    @ViewById
    protected CheckBox cbMonthly, cbYearly;

    @ViewById
    protected CheckBox cbWing, cbAba, cbCode, cbBank, cbPiPay, cbPayLatter;

    @ViewById
    protected TextView lbPrice, tvPhone1, tvPhone2;

    @ViewById
    protected View btnBecomeMember, layCardPayment, btnNext, layCode, lineCode, layPayLatter, linePayLatter;

    @Extra String title;
    @Extra boolean noButtonPayLatter;
    @Extra String message;
    @Extra Subscription subscription;

    /**
     * Set to true by both animScaleShow and animShake and never reset here, so only the first
     * Become Member press scales the payment card in.
     */
    protected boolean isShowLayCardPayment = false;


    /**
     * Defaults to BUY_MEMBERSHIP when the extra is absent; compared against the three constants
     * below throughout.
     */
    @Extra
    int buyWhat = 0;
    public static final int BUY_MEMBERSHIP = 0;
    public static final int BUY_LESSON     = 1;
    public static final int REGISTER_EVENT     = 2;

    @Extra
    long lessonId;

    public static final int REQ_REGISTER_EVENT = 2004;

    /**
     * eventId, name, phone and email are sent only by registerEvent.
     */
    @Extra
    long eventId;
    @Extra
    String name;
    @Extra
    String phone;
    @Extra
    String email;

    public static final int SCREEN_BECOME_MEMBER = 2003;

    /**
     * Filled from the stored contacts JSON in initMembershipContacts; the phone click handlers
     * index into it.
     */
    String[] phones;

    public static void startForResult(Activity activity, Subscription subscriptionExtra){
        SelectOnlinePaymentGetwayActivity_.intent(activity)
                .subscription(subscriptionExtra)
                .startForResult(REQUEST_CODE_PAYMENT);
    }

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        // An empty or missing title extra falls back to the become_member_title string.
        if(this.title != null && this.title.length() > 0){
            setTitle(this.title);
        }else{
            setTitle(getString(R.string.become_member_title));
        }
        Debug.log(new Exception());

        if(this.message != null && this.message.length() > 0){
            lbPrice .setText(this.message);
        }
        tvTitle.setSelected(true);
        // Yearly starts checked, so a plan is already picked and isValideForm needs only a payment
        // option.
        cbYearly.setChecked(true);

        initMembershipContacts ();

        // Duration 0 dims Next at once; it stays tappable, and isValideForm is what blocks an
        // incomplete selection.
        btnNext .animate().alpha(0.1f).setDuration(0).start();

        if(lessonId > 0){
            layCode.setVisibility(View.GONE);
            lineCode.setVisibility(View.GONE);
        }

        // Resulting visibility: REGISTER_EVENT hides the code row and shows pay later unless
        // noButtonPayLatter is set; BUY_LESSON hides both rows; any other value shows the code row
        // and hides pay later.
        if(buyWhat == REGISTER_EVENT){
            layCode.setVisibility(View.GONE);
            lineCode.setVisibility(View.GONE);

            layPayLatter.setVisibility(View.VISIBLE);
            linePayLatter.setVisibility(View.VISIBLE);
            if(noButtonPayLatter){
                layPayLatter    .setVisibility(View.GONE);
                linePayLatter    .setVisibility(View.GONE);
            }
        }else{
            if (buyWhat == BUY_LESSON) {
                layCode.setVisibility(View.GONE);
                lineCode.setVisibility(View.GONE);
            }else{
                layCode.setVisibility(View.VISIBLE);
                lineCode.setVisibility(View.VISIBLE);
            }

            layPayLatter.setVisibility(View.GONE);
            linePayLatter.setVisibility(View.GONE);
        }

    }

    protected void initMembershipContacts(){
        String membershipContacts = OptionUtil.getMembershipContacts ();
        // stored as a JSON array of phone number strings
        Gson gson   = new Gson ();
        // Parses the stored option as a JSON string array; with two entries both phone rows are
        // filled, with one the second row is hidden, and with none tvPhone2 keeps its layout
        // visibility.
        phones = gson.fromJson (membershipContacts,String[].class);
        if(phones.length > 0){
            // Each number needs at least three characters, since its first three are passed to
            // StringUtils.getMobileProvider and the result is shown after two spaces.
            tvPhone1.setText(phones[0]+"  "+ StringUtils.getMobileProvider (phones[0].substring(0, 3)));
        }

        if(phones.length == 1){
            tvPhone2.setVisibility(View.GONE);
        }else if(phones.length > 1){
            tvPhone2    .setVisibility(View.VISIBLE);
            tvPhone2.setText(phones[1]+"  "+ StringUtils.getMobileProvider (phones[1].substring(0, 3)));
        }
    }

    /**
     * Checked in this order and the first match wins; pay later maps to "CODE", while a bank or
     * code selection yields an empty string.
     */
    protected String getPaymentGetWay(){
        if(cbWing.isChecked ()){
            return "WING";
        }
        if(cbAba.isChecked ()){
            return "ABA";
        }
        if(cbPiPay.isChecked ()){
            return "PIPAY";
        }
        if(cbPayLatter.isChecked ()){
            return "CODE";
        }
        return "";
    }

    @Click(R.id.tvPhone1)
    protected void onClickPhone1(){
        if(phones.length > 0){
            makeCall (phones[0]);
        }
    }

    @Click(R.id.tvPhone2)
    protected void onClickPhone2(){
        // Reads phones[1] without a length check; it relies on tvPhone2 being hidden when only one
        // number was parsed.
        makeCall (phones[1]);
    }

    protected void makeCall(String phone){
        DeviceUtils.call (this,phone);
    }

    @Click(R.id.btnNext)
    protected void onClickBtnNext(){
        // Wing, ABA and PiPay go through getPaymentInfoWing with their gateway name, bank opens
        // BankInfoActivity, pay later registers the event directly, and the remaining valid case,
        // the code option, opens BecomeMemberActivity.
        if(isValideForm()){
            if(cbWing.isChecked ()){
                getPaymentInfoWing ("WING");
            }else if(cbAba.isChecked ()){
                getPaymentInfoWing ("ABA");
            }else if(cbPiPay.isChecked ()){
                getPaymentInfoWing ("PIPAY");
            }else if(cbBank.isChecked ()){
                openPayViaBankAccount ();
            }else if(cbPayLatter.isChecked()){
                registerEvent();
            }else{
                openBecomeMemberWithCode();
            }
        }
    }

    /**
     * via comes from getPaymentGetWay, so pay later sends "CODE" and Wing sends "WING";
     * onRespndSuccess repeats that call to decide between finishing and opening the payment page.
     */
    protected void registerEvent(){
        String token    = OptionUtil.getTokenString ();
        String via      = getPaymentGetWay ();
        app.server  .getBuyEnent (this,token,eventId,via,name,phone,email);
    }

    protected void openPayViaBankAccount(){
        // Started without a request code, so nothing comes back and this screen stays open.
        BankInfoActivity_.intent (this)
                .start ();
    }

    protected void openBecomeMemberWithCode(){
        Debug.log(new Exception());
        BecomeMemberActivity_.intent (this) .startForResult (SCREEN_BECOME_MEMBER);
    }

    @OnActivityResult(SCREEN_BECOME_MEMBER)
    protected void onResultFromBecomeMember(int resultCode){
        // Only RESULT_OK is forwarded; any other result leaves the user here to choose again.
        if(resultCode == RESULT_OK){
            setResult (resultCode);
            finish ();
        }
    }

    @Click(R.id.btnBecomeMember)
    protected void onClickBecomeMember(){
        showLaySelectPayment ();
    }

    protected void getPaymentInfoWing(String paymentWay){
        String token = OptionUtil.getTokenString ();
        // For events the paymentWay argument is not passed on: registerEvent recomputes the
        // gateway from the checkboxes, which gives the same name for Wing, ABA and PiPay.
        if(buyWhat == BUY_LESSON){
            app.server  .getBuyLesson (this,token,lessonId,paymentWay);
        }else if(buyWhat == REGISTER_EVENT){
            registerEvent();
        }else{
            String subscriptionId   = null;
            // Without a subscription extra the id is sent as null.
            if(subscription != null){
                subscriptionId = String.valueOf (subscription.getId ());
            }
            app.server  .getSubscribeMembership (this,token,paymentWay,subscriptionId,null);
        }
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response res) {
        super.onRespndSuccess (res);
        if(buyWhat == REGISTER_EVENT){
            // Pay later for an event needs no web payment, so success alone finishes with
            // RESULT_OK; a WING event registration instead opens PaymentWebActivity with the
            // reference number and URL from res.getPaymentInfo().
            if(getPaymentGetWay ().equals ("CODE")){
                Dialog.dismissProgressDialog();
                setResult (RESULT_OK);
                finish ();
            }else{
                Dialog.dismissProgressDialog();
                PaymentWebActivity_.intent (this)
                        .buyWhat    (buyWhat)
                        .code       (res.getPaymentInfo ().getReferenceNo ())
                        .paymentUrl (res.getPaymentInfo ().getUrl ())
                        .startForResult (REQ_REGISTER_EVENT);
            }
        }else{
            Dialog.dismissProgressDialog();
            // Non-event purchases use request code 1111, so their web payment result reaches
            // onResultFromPayment rather than the event handler.
            PaymentWebActivity_.intent (this)
                    .buyWhat    (buyWhat)
                    .code       (res.getPaymentInfo ().getReferenceNo ())
                    .paymentUrl (res.getPaymentInfo ().getUrl ())
                    .startForResult (1111);
        }
    }

    @OnActivityResult(1111)
    protected void onResultFromPayment(int resultCode){
        if(resultCode == RESULT_OK){
            setResult (resultCode);
            finish ();
        }
    }

    @OnActivityResult(REQ_REGISTER_EVENT)
    protected void onResultFromPaymentRegisterEvent(int resultCode){
        if(resultCode == RESULT_OK){
            setResult (resultCode);
            finish ();
        }
    }

    /**
     * Shared by all six gateway handlers to record whether Next is at full opacity, so a handler
     * starts a fade only when that state actually changes.
     */
    boolean isChecked = false;

    @CheckedChange(R.id.cbWing)
    protected void onCheckChangeCbWing(CompoundButton btn, boolean isCheck){
        // Unchecking the others fires their handlers synchronously: with ABA checked, checking
        // Wing first runs ABA's false branch, which clears isChecked and fades Next to 0.1, then
        // this branch sets it true again and fades to 1.0.
        if(isCheck){
            cbAba   .setChecked (false);
            cbCode  .setChecked (false);
            cbBank .setChecked (false);
            cbPiPay .setChecked (false);
            cbPayLatter    .setChecked (false);
            if(!isChecked){
                isChecked = true;
                btnNext .animate().alpha(1.0f).setDuration(500).start();
            }
        }else{
            // Reached when the user unchecks Wing, or when another gateway handler unchecks it; in
            // that second case the other handler restores full opacity right afterwards.
            if(isChecked){
                isChecked   = false;
                btnNext .animate().alpha(0.1f).setDuration(500).start();;
            }
        }
    }

    @CheckedChange(R.id.cbPiPay)
    protected void onCheckChangeCbPiPay(CompoundButton btn, boolean isCheck){
        if(isCheck){
            cbAba   .setChecked (false);
            cbCode  .setChecked (false);
            cbBank .setChecked (false);
            cbWing  .setChecked (false);
            cbPayLatter .setChecked (false);

            if(!isChecked){
                isChecked   = true;
                btnNext .animate().alpha(1.0f).setDuration(500).start();
            }
        }else{
            if(isChecked){
                isChecked   = false;
                btnNext .animate().alpha(0.1f).setDuration(500).start();
            }
        }
    }

    @CheckedChange(R.id.cbBank)
    protected void onCheckChangeCbBank(CompoundButton btn, boolean isCheck){
        if(isCheck){
            cbAba   .setChecked (false);
            cbCode  .setChecked (false);
            cbWing  .setChecked (false);
            cbPiPay .setChecked (false);
            cbPayLatter  .setChecked (false);

            if(!isChecked){
                isChecked   = true;
                btnNext .animate().alpha(1.0f).setDuration(500).start();
            }
        }else{
            if(isChecked){
                isChecked   = false;
                btnNext .animate().alpha(0.1f).setDuration(500).start();;
            }
        }
    }

    @CheckedChange(R.id.cbAba)
    protected void onCheckChangeCbAba(CompoundButton btn, boolean isCheck){
        if(isCheck){
            cbWing  .setChecked (false);
            cbCode  .setChecked (false);
            cbBank  .setChecked (false);
            cbPiPay .setChecked (false);
            cbPayLatter .setChecked (false);

            if(!isChecked){
                isChecked   = true;
                btnNext .animate().alpha(1.0f).setDuration(500).start();
            }
        }else{
            if(isChecked){
                isChecked   = false;
                btnNext .animate().alpha(0.1f).setDuration(500).start();
            }
        }
    }

    @CheckedChange(R.id.cbCode)
    protected void onCheckChangeCbCode(CompoundButton btn, boolean isCheck){
        if(isCheck){
            cbWing  .setChecked (false);
            cbAba   .setChecked (false);
            cbBank  .setChecked (false);
            cbPiPay .setChecked (false);
            cbPayLatter.setChecked (false);

            if(!isChecked){
                isChecked   = true;
                btnNext .animate().alpha(1.0f).setDuration(500).start();
            }
        }else{
            if(isChecked){
                isChecked   = false;
                btnNext .animate().alpha(0.1f).setDuration(500).start();
            }
        }
    }

    @CheckedChange(R.id.cbPayLatter)
    protected void onCheckChangeCbPayLatter(CompoundButton btn, boolean isCheck){
        // Pay later also clears every gateway choice; isValideForm accepts it even with no plan
        // checked.
        if(isCheck){
            cbAba   .setChecked (false);
            cbCode  .setChecked (false);
            cbWing  .setChecked (false);
            cbPiPay .setChecked (false);
            cbBank .setChecked (false);

            if(!isChecked){
                isChecked   = true;
                btnNext .animate().alpha(1.0f).setDuration(500).start();
            }
        }else{
            if(isChecked){
                isChecked   = false;
                btnNext .animate().alpha(0.1f).setDuration(500).start();;
            }
        }
    }

    @CheckedChange(R.id.cbMonthly)
    protected void onCheckChangeCbMonthly(CompoundButton btn, boolean isCheck){
        // Monthly and yearly only exclude each other; unchecking one does not check the other, so
        // both can end up unchecked.
        if(isCheck){
            cbYearly    .setChecked (false);
        }
    }

    @CheckedChange(R.id.cbYearly)
    protected void onCheckChangeCbYearly(CompoundButton btn, boolean isCheck){
        if(isCheck){
            cbMonthly   .setChecked (false);
        }
    }

    protected boolean isValideForm(){

        // && binds tighter than ||, so the test is (plan and gateway) or pay later; no plan with
        // pay later checked passes, while no plan with Wing checked fails.
        if((cbMonthly.isChecked () || cbYearly.isChecked ()) &&
                (cbWing.isChecked ()||cbAba.isChecked ()||cbCode.isChecked () ||cbPiPay.isChecked ()||cbBank.isChecked ())
                || cbPayLatter.isChecked ()){
            return true;
        }
        return false;
    }

    protected void showLaySelectPayment() {
        // The first call scales the card and Next in; later calls shake the already visible card.
        if (!isShowLayCardPayment) {
            animScaleShow(layCardPayment);
            animScaleShow(btnNext);
        } else {
            animShake(layCardPayment);
        }
    }

    public void animShake(View v) {
        // Both animation methods also force the view visible and set isShowLayCardPayment, so
        // either one marks the card as shown.
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        v.startAnimation(shake);
        v.setVisibility(View.VISIBLE);
        isShowLayCardPayment = true;
    }

    public void animScaleShow(View v) {
        final Animation show = AnimationUtils.loadAnimation(this, R.anim.scall_center_alpha);
        v.startAnimation(show);
        v.setVisibility(View.VISIBLE);
        isShowLayCardPayment = true;
    }
}
