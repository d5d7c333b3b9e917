/*
 * Walks the membership and payment jobs as a user would: the member benefits page and its
 * don't-show-again box, choosing a plan, buying a lesson through a gateway that returns a
 * reference and payment URL, a payment page left unpaid, a refused PIN code, bank transfer
 * details, and the purchase thanks main shows once. Each step opens the intent the current screen
 * started. Outcomes are checked through screen text, started intents, shared preferences, options
 * and the stored membership.
 */
package com.ralnevo.simdara.ui.becomMember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Subscription;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Bank.BankInfoActivity_;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectPaymentMethodActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.payment.PaymentWebActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The membership and payment jobs, each as a user runs it. */
public class PaymentJobsTest extends PaymentScreens {
  @Test
  public void benefitsPageOfferedUntilDontShowAgain() {
    MainActivity_ main = home();
    // Waiting 10.5 s passes main's delay for the member offer, which opens the benefits page.
    idle(10500);
    PaymentInformationActivityV2_ page = follow(main, PaymentInformationActivityV2_.class);
    assertEquals("Member benefits", text(page, R.id.tvTitle));
    assertTrue(html(page, R.id.wv).contains("Members watch every lesson"));
    RecyclerView lessons = page.findViewById(R.id.rv0);
    // The lesson list fills after the page opens, so it is polled before counting.
    waitFor(() -> lessons.getChildCount() > 0);
    assertEquals(2, lessons.getAdapter().getItemCount());
    assertEquals("Leading a team", ((TextView) lessons.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    assertEquals("For members only", ((TextView) lessons.getChildAt(0).findViewById(R.id.tvPriceTag)).getText().toString());
    assertEquals("Register as a member now", text(page, R.id.btnClose));

    // Ticking the box stores true, so a new main waiting just as long opens no benefits page.
    page.findViewById(R.id.chb).performClick();
    assertTrue(SharedPrefUtils.getBoolean(app, "become_member_donzt_show_infomation"));
    MainActivity_ again = start(MainActivity_.class, MainActivity_.intent(app).get());
    idle(10500);
    assertNull(started(again, PaymentInformationActivityV2_.class));
  }

  @Test
  public void choosePlanThenPayOnline() {
    MainActivity_ main = home();
    SelectPaymentMethodActivity_ method = paymentMethod(main);
    // The Visa choice goes back to main as the method screen's result, and main then opens the
    // plan list.
    click(method, R.id.btnVisa);
    back(main, method);
    MemberSubscriptionOptionsActivity_ plans = follow(main, MemberSubscriptionOptionsActivity_.class);
    assertEquals("Choose a membership plan", text(plans, R.id.tvTitle));

    RecyclerView rows = plans.findViewById(R.id.rv);
    waitFor(() -> rows.getChildCount() == 2);
    View monthly = rows.getChildAt(0);
    View yearly = rows.getChildAt(1);
    assertEquals("Monthly ($10.0)", ((TextView) monthly.findViewById(R.id.tvSubscription)).getText().toString());
    assertEquals("Yearly ($100.0)", ((TextView) yearly.findViewById(R.id.tvSubscription)).getText().toString());
    // Next with no plan picked starts nothing.
    click(plans, R.id.btnSubscriptionOptionNext);
    assertNull(next(plans));
    // Tapping monthly's label and then yearly's box leaves only yearly checked, so one plan is
    // picked at a time.
    monthly.findViewById(R.id.tvSubscription).performClick();
    yearly.findViewById(R.id.cbSubscription).performClick();
    idle(200);
    assertFalse(((CheckBox) monthly.findViewById(R.id.cbSubscription)).isChecked());
    assertTrue(((CheckBox) yearly.findViewById(R.id.cbSubscription)).isChecked());
    click(plans, R.id.btnSubscriptionOptionNext);
    Intent gateway = opened(plans, SelectOnlinePaymentGetwayActivity_.class);
    // The picked yearly plan, id 1202, reaches the gateway as the parcelable "subscription" extra.
    assertEquals(1202L, (long) ((Subscription) gateway.getParcelableExtra("subscription")).getId());
  }

  @Test
  public void buyLessonOpensGatewayPageWithReference() {
    signIn();
    LessonDetailActivity_ lesson = start(LessonDetailActivity_.class,
        LessonDetailActivity_.intent(app).lessonId(204).get());
    click(lesson, R.id.btnRegister);
    SelectOnlinePaymentGetwayActivity_ gateway = follow(lesson, SelectOnlinePaymentGetwayActivity_.class);
    assertEquals("Buy lesson", text(gateway, R.id.tvTitle));
    // The code option's layout is hidden when buying a lesson.
    assertEquals(View.GONE, gateway.findViewById(R.id.layCode).getVisibility());
    choose(gateway, R.id.cbAba);
    Intent pay = opened(gateway, PaymentWebActivity_.class);
    // The lesson purchase page gets buyWhat 1, while the membership payment below uses 0. The
    // reference REF100001 is also appended to the backend's "pay/" path to form the page URL.
    assertEquals(1, pay.getIntExtra("buyWhat", -1));
    assertEquals("REF100001", pay.getStringExtra("code"));
    assertEquals(backend.url() + "pay/REF100001", pay.getStringExtra("paymentUrl"));
  }

  @Test
  public void gatewayPageStaysUnpaid() {
    signIn();
    Call buy = call();
    // Asks the backend directly for a payment on plan 1202 and waits for its reply, whose
    // reference and URL fill the page's intent.
    app.server.getSubscribeMembership(buy, OptionUtil.getTokenString(), "WING", "1202", null);
    Response.PaymentInfo info = buy.await().getPaymentInfo();
    ActivityController<PaymentWebActivity_> c = run(PaymentWebActivity_.class, PaymentWebActivity_
        .intent(app).buyWhat(0).code(info.getReferenceNo()).paymentUrl(info.getUrl()).get());
    PaymentWebActivity_ page = c.get();
    assertEquals("Payment", text(page, R.id.tvTitle));
    WebView web = page.findViewById(R.id.webview);
    assertEquals(info.getUrl(), shadowOf(web).getLastLoadedUrl());
    WebViewClient client = shadowOf(web).getWebViewClient();
    // A finished page with nothing paid leaves the screen open 3 s later.
    client.onPageFinished(web, info.getUrl());
    idle(3000);
    assertFalse(page.isFinishing());

    // The user pays in the bank's app and comes back; the app checks the payment.
    client.shouldOverrideUrlLoading(web, "abamobilebank://ababank.com/pay?ref=" + info.getReferenceNo());
    // The bank app's URL is handed on as an ACTION_VIEW intent instead of loading in the web view.
    assertEquals(Intent.ACTION_VIEW, next(page).getAction());
    // Coming back through restart and resume triggers the payment check.
    c.pause().stop().restart().start().resume();
    // The check shows a dialog and hides it when done, so the test waits for a dialog that is no
    // longer showing.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    idle(1000);
    assertFalse(page.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    assertNull(MembershipUtil.getMembership());
  }

  @Test
  public void secretCodeRefused() {
    signIn();
    SelectOnlinePaymentGetwayActivity_ gateway = membershipGateway();
    choose(gateway, R.id.cbCode);
    BecomeMemberActivity_ code = follow(gateway, BecomeMemberActivity_.class);
    EditText pin = code.findViewById(R.id.edPinCode);
    // Three digits fail the length check, with a toast and no dialog.
    pin.setText("123");
    click(code, R.id.btnDone);
    assertEquals("The PIN code has 4 to 6 digits", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());

    // Six digits pass the length check, and the code is then refused by an alert, leaving the
    // screen open and no membership stored.
    pin.setText("123456");
    click(code, R.id.btnDone);
    assertEquals("This code is not valid", alert());
    assertFalse(code.isFinishing());
    assertNull(MembershipUtil.getMembership());
  }

  @Test
  public void bankTransferInfo() {
    signIn();
    SelectOnlinePaymentGetwayActivity_ gateway = membershipGateway();
    choose(gateway, R.id.cbBank);
    BankInfoActivity_ bank = follow(gateway, BankInfoActivity_.class);
    assertEquals("Pay to a bank account", text(bank, R.id.tvTitle));
    assertTrue(html(bank, R.id.wv).contains("Account number: 000 111 222"));
    assertFalse(gateway.isFinishing());
  }

  @Test
  public void buyLessonSuccessShownOnceByMainScreen() {
    MainActivity_ main = home();
    LessonDetailActivity_ lesson = start(LessonDetailActivity_.class,
        LessonDetailActivity_.intent(main).lessonId(204).get());
    click(lesson, R.id.btnRegister);
    Intent gateway = opened(lesson, SelectOnlinePaymentGetwayActivity_.class);
    // Test only: the gateway screen answers as after a paid purchase.
    shadowOf(lesson).receiveResult(gateway, Activity.RESULT_OK, null);
    // A paid result makes the lesson screen finish with "restartApp" in its result data.
    assertTrue(lesson.isFinishing());
    assertTrue(shadowOf(lesson).getResultIntent().getBooleanExtra("restartApp", false));

    // Starting main here stands for the restart that result asks for.
    MainActivity_ restarted = start(MainActivity_.class, MainActivity_.intent(app).get());
    idle(300);
    BuyLessonSuccesActivity_ done = follow(restarted, BuyLessonSuccesActivity_.class);
    assertTrue(shows(done, "The lesson is now yours"));
    click(done, R.id.btnClose);
    assertTrue(done.isFinishing());
    // A later main opens no thanks screen, so the thanks is shown once.
    MainActivity_ later = start(MainActivity_.class, MainActivity_.intent(app).get());
    assertNull(started(later, BuyLessonSuccesActivity_.class));
  }
}
