/*
 * Drives the membership and payment screens under Robolectric and checks what each one shows,
 * starts or returns. Each test signs in, either alone or through home(). Some tests then change
 * the local database with SQL, and some register backend handlers with backendTakes so that one
 * reference or code counts as paid. A screen's started intent is opened with follow or opened. A
 * finished child's result code goes back to its parent with back, so a chain of screens is
 * replayed one step at a time. Errors are read from the latest alert dialog or toast.
 */
package com.ralnevo.simdara.ui.becomMember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ListView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectPaymentMethodActivity_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.payment.PaymentWebActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that membership and payments rest on. */
public class PaymentRulesTest extends PaymentScreens {
  /**
   * Tests add a status to this return address and pass it to the web view client's onPageFinished,
   * as if the gateway page had just loaded it.
   */
  private static final String WING_RETURN = "https://payments-app.example/payments/wing/return?status=";

  /** Test only: the user holds a running membership, as after a paid one and a sync. */
  private static void member() {
    // The expiry is now plus 86400000 ms, which is 24 hours. Id 2 is the same id that the
    // subscribe answer in backendTakes inserts.
    SugarRecord.executeQuery("INSERT INTO membership (id, expiredDate) VALUES (2, ?)",
        String.valueOf(System.currentTimeMillis() + 86400000L));
  }

  /**
   * With a running membership, the benefits page hides its close button and leaves the price tags
   * empty. A second start while it is open makes the new page finish at once. With the
   * guide_membership option empty, startForResult starts nothing.
   */
  @Test
  public void benefitsPageFollowsMembershipAndOpensOnce() {
    MainActivity_ main = home();
    member();
    PaymentInformationActivityV2.startForResult(main, null);
    PaymentInformationActivityV2_ page = follow(main, PaymentInformationActivityV2_.class);
    assertEquals(View.GONE, page.findViewById(R.id.btnClose).getVisibility());
    RecyclerView lessons = page.findViewById(R.id.rv0);
    // Lesson rows appear only after the list is bound, so the test waits for them before it reads
    // the first price tag.
    waitFor(() -> lessons.getChildCount() > 0);
    assertEquals("", ((TextView) lessons.getChildAt(0).findViewById(R.id.tvPriceTag)).getText().toString());

    PaymentInformationActivityV2.startForResult(main, null);
    assertTrue(follow(main, PaymentInformationActivityV2_.class).isFinishing());

    // An empty value for this option is enough to stop the page from being started at all;
    // next(main) is null.
    SugarRecord.executeQuery("UPDATE option SET value='' WHERE name='guide_membership'");
    PaymentInformationActivityV2.startForResult(main, null);
    assertNull(next(main));
  }

  /**
   * The payment-way screen for a membership shows the code section and hides pay-later. Next with
   * no way ticked starts nothing.
   */
  @Test
  public void paymentWayFormRules() {
    signIn();
    SelectOnlinePaymentGetwayActivity_ gateway = membershipGateway();
    assertEquals("Become a member", text(gateway, R.id.tvTitle));
    assertEquals(View.VISIBLE, gateway.findViewById(R.id.layCode).getVisibility());
    assertEquals(View.GONE, gateway.findViewById(R.id.layPayLatter).getVisibility());
    click(gateway, R.id.btnBecomeMember);
    click(gateway, R.id.btnNext);
    assertNull(next(gateway));

    CheckBox wing = gateway.findViewById(R.id.cbWing);
    CheckBox aba = gateway.findViewById(R.id.cbAba);
    // The ways exclude each other: ticking ABA after Wing leaves only ABA checked.
    wing.performClick();
    aba.performClick();
    assertFalse(wing.isChecked());
    assertTrue(aba.isChecked());
    // Even with ABA and the yearly plan ticked, Next after a 500 ms wait has started no screen and
    // shown no dialog.
    gateway.findViewById(R.id.cbYearly).performClick();
    click(gateway, R.id.btnNext);
    idle(500);
    assertNull(next(gateway));
    assertNull(ShadowDialog.getLatestDialog());

    // The contact numbers come from the membership_contacts option. Tapping the first number hands
    // a tel: intent for it to the dialer.
    assertTrue(text(gateway, R.id.tvPhone2).startsWith("098333444"));
    click(gateway, R.id.tvPhone1);
    assertEquals("tel:012111222", take(gateway).getDataString());

    // With an empty JSON list of contacts, tapping the phone row starts nothing.
    SugarRecord.executeQuery("UPDATE option SET value='[]' WHERE name='membership_contacts'");
    SelectOnlinePaymentGetwayActivity_ noContacts = membershipGateway();
    click(noContacts, R.id.tvPhone1);
    assertNull(next(noContacts));
  }

  /**
   * Buying lesson 205 (buyWhat 1) sends the request to the backend, which refuses it. Its message
   * is shown as an alert and no payment page opens.
   */
  @Test
  public void lessonOwnedIsRefusedByBackend() {
    signIn();
    SelectOnlinePaymentGetwayActivity_ gateway = start(SelectOnlinePaymentGetwayActivity_.class,
        SelectOnlinePaymentGetwayActivity_.intent(app).lessonId(205).buyWhat(1).get());
    choose(gateway, R.id.cbWing);
    assertEquals("You have this lesson already", alert());
    assertNull(next(gateway));
  }

  @Test
  public void gatewayReturnIsCheckedByBackend() {
    signIn();
    SelectOnlinePaymentGetwayActivity_ gateway = membershipGateway();
    choose(gateway, R.id.cbWing);
    PaymentWebActivity_ page = follow(gateway, PaymentWebActivity_.class);
    WebView web = page.findViewById(R.id.webview);
    WebViewClient client = shadowOf(web).getWebViewClient();

    // A success page that the gateway did not send: the backend refuses its reference.
    client.onPageFinished(web, WING_RETURN + "success");
    // The test idles 2600 ms before it reads the result, the same wait it uses after each return
    // address below.
    idle(2600);
    assertEquals("This code is not valid", alert());
    // The refused success leaves the page open and stores no membership.
    assertFalse(page.isFinishing());
    assertNull(MembershipUtil.getMembership());

    // A failed status closes the page with RESULT_CANCELED and does not touch the backend's
    // answer.
    client.onPageFinished(web, WING_RETURN + "failed");
    idle(2600);
    assertTrue(page.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
  }

  @Test
  public void unknownReferenceIsNotFound() {
    signIn();
    ActivityController<PaymentWebActivity_> c = run(PaymentWebActivity_.class,
        PaymentWebActivity_.intent(app).code("REF999").paymentUrl(backend.url() + "pay/REF999").get());
    WebView web = c.get().findViewById(R.id.webview);
    // The bank-app link goes to shouldOverrideUrlLoading, and a pause and resume then play out
    // leaving for the bank app and coming back. The test expects the backend's not-found message
    // after the resume.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "abamobilebank://ababank.com/pay");
    c.pause().resume();
    assertEquals("refNo Not Found!", alert());
  }

  @Test
  public void paidReferenceMakesMember() throws Exception {
    signIn();
    SelectOnlinePaymentGetwayActivity_ gateway = membershipGateway();
    choose(gateway, R.id.cbAba);
    // opened, not follow, is used so the paid handlers exist before the page is created and checks
    // its code extra.
    Intent pay = opened(gateway, PaymentWebActivity_.class);
    // The handlers read the code extra from the intent, so the payment check answers success and
    // the subscribe request inserts a membership that lasts 30 days.
    backendTakes(pay.getStringExtra("code"));
    ActivityController<PaymentWebActivity_> c = run(PaymentWebActivity_.class, pay);
    WebView web = c.get().findViewById(R.id.webview);
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "abamobilebank://ababank.com/pay");
    c.pause().resume();
    waitFor(c.get()::isFinishing);
    assertNotNull(MembershipUtil.getMembership());
    // The page finishes once paid. Handing its result back makes the gateway close with RESULT_OK.
    back(gateway, c.get());
    assertTrue(gateway.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
  }

  /**
   * The path runs from main to the payment method screen, then to the code screen. The code 123456
   * is accepted, main finishes and restarts through the splash screen, and the new main opens the
   * welcome screen.
   */
  @Test
  public void paidCodeWelcomesNewMember() throws Exception {
    MainActivity_ main = home();
    SelectPaymentMethodActivity_ method = paymentMethod(main);
    click(method, R.id.btnCode);
    back(main, method);
    // The method screen finishes after btnCode, and main only starts the code screen once it gets
    // that result.
    BecomeMemberActivity_ code = follow(main, BecomeMemberActivity_.class);
    backendTakes("123456");
    ((EditText) code.findViewById(R.id.edPinCode)).setText("123456");
    click(code, R.id.btnDone);
    waitFor(code::isFinishing);
    back(main, code);
    assertTrue(main.isFinishing());

    SplashscreenActivity_ splash = follow(main, SplashscreenActivity_.class);
    WellcomNewMembershipActivity_ welcome = follow(follow(splash, MainActivity_.class),
        WellcomNewMembershipActivity_.class);
    assertTrue(shows(welcome, "You are now a member"));
    // The flag for a bought membership reads false once the welcome screen is up.
    assertFalse(WellcomNewMembershipActivity.getBuyMemberSuccess(app));
  }

  @Test
  public void codeScreenContactsAndSignedOut() {
    signIn();
    BecomeMemberActivity_ code = start(BecomeMemberActivity_.class, BecomeMemberActivity_.intent(app).get());
    click(code, R.id.btnGetCode);
    // The list holds the two contact numbers plus a refusal entry at index 2.
    ListView numbers = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    assertEquals(3, numbers.getCount());
    assertEquals("No, thanks", numbers.getAdapter().getItem(2));
    shadowOf(numbers).performItemClick(1);
    // Item 1 dials the second contact, the same number the gateway screen shows on tvPhone2.
    assertEquals("tel:098333444", next(code).getDataString());

    // With no token, submitting a valid-length code shows the busy toast and closes the screen.
    OptionUtil.clearToken();
    ((EditText) code.findViewById(R.id.edPinCode)).setText("123456");
    click(code, R.id.btnDone);
    assertEquals("The server is busy. Please try again later.", ShadowToast.getTextOfLatestToast());
    assertTrue(code.isFinishing());
  }

  @Test
  public void eventPaidAtGatewayShowsSuccess() {
    signIn();
    Call registration = call();
    // Registers for event 501 through the server with code "CODE", and await blocks until that
    // call completes, before the event is read from the database.
    app.server.getBuyEnent(registration, OptionUtil.getTokenString(), 501, "CODE", "Sok Dara", PHONE, "");
    registration.await();
    EventDetailActivity_ event = start(EventDetailActivity_.class,
        EventDetailActivity_.intent(app).event(EventUtil.getEventById(501)).get());
    click(event, R.id.btnRegister);
    SelectOnlinePaymentGetwayActivity_ gateway = follow(event, SelectOnlinePaymentGetwayActivity_.class);
    choose(gateway, R.id.cbWing);
    PaymentWebActivity_ page = follow(gateway, PaymentWebActivity_.class);
    WebView web = page.findViewById(R.id.webview);
    // Test only: the gateway reports the payment made.
    shadowOf(web).getWebViewClient().onPageFinished(web, WING_RETURN + "success");
    // After the success return, results are handed up from the page to the gateway and then to the
    // event screen, which opens the success screen.
    idle(2600);
    back(gateway, page);
    back(event, gateway);
    BuyEventSuccesActivity_ done = follow(event, BuyEventSuccesActivity_.class);
    assertTrue(shows(done, "Your place at the event is booked"));
  }
}
