package com.ralnevo.simdara.ui.becomMember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.SubscriptionUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectPaymentMethodActivity_;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the membership and payment tests share: reaching screens and reading what they show. */
public abstract class PaymentScreens extends AppTest {
  static final String API = "/_ah/api/simdara/v2.4/";

  /** Signed in through the backend, the usage conditions accepted before, on the main screen. */
  protected MainActivity_ home() {
    signIn();
    OptionUtil.setUsageConditionViewed(OptionUtil.getUsageConditionModified());
    return start(MainActivity_.class, MainActivity_.intent(app).get());
  }

  /** The intent of the last screen of this type that the activity started, or null. */
  static Intent started(Activity from, Class<?> type) {
    Intent found = null;
    for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
      if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
        found = i;
      }
    }
    return found;
  }

  /** Opens the screen of this type that the activity started. */
  static <T extends Activity> T follow(Activity from, Class<T> type) {
    return run(type, opened(from, type)).get();
  }

  static Intent opened(Activity from, Class<?> type) {
    waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent i = started(from, type);
    assertNotNull(type.getSimpleName() + " not started", i);
    return i;
  }

  static <T extends Activity> ActivityController<T> run(Class<T> type, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
    idle(200);
    return c;
  }

  /** Hands the result of the closed screen back to the screen that started it. */
  static void back(Activity parent, Activity child) {
    assertTrue(child.isFinishing());
    shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
        shadowOf(child).getResultIntent());
    idle(300);
  }

  /** The way to pay, as the main screen opens it after the benefits page's button. */
  static SelectPaymentMethodActivity_ paymentMethod(MainActivity_ main) {
    click(main, R.id.btnBecomeMember);
    PaymentInformationActivityV2_ page = follow(main, PaymentInformationActivityV2_.class);
    click(page, R.id.btnClose);
    back(main, page);
    SelectPaymentMethodActivity_ method = follow(main, SelectPaymentMethodActivity_.class);
    assertEquals("Become a member", text(method, R.id.tvTitle));
    return method;
  }

  /** The payment-way screen for the yearly plan, as the plan screen opens it. */
  protected SelectOnlinePaymentGetwayActivity_ membershipGateway() {
    return start(SelectOnlinePaymentGetwayActivity_.class, SelectOnlinePaymentGetwayActivity_
        .intent(app).subscription(SubscriptionUtil.getAll().get(1)).get());
  }

  /** Chooses a payment way as the user does: shows the ways, ticks one, goes on. */
  static void choose(Activity gateway, int way) {
    click(gateway, R.id.btnBecomeMember);
    gateway.findViewById(way).performClick();
    click(gateway, R.id.btnNext);
  }

  /** The message of the alert shown, which the user then closes. */
  static String alert() {
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
        && ShadowDialog.getLatestDialog().isShowing());
    android.app.Dialog alert = ShadowDialog.getLatestDialog();
    String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    alert.dismiss();
    idle(100);
    return message;
  }

  /** Whether a text on the screen holds the words. */
  static boolean shows(Activity activity, String words) {
    return shows(activity.getWindow().getDecorView(), words);
  }

  private static boolean shows(View v, String words) {
    if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
      return true;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      if (shows(((ViewGroup) v).getChildAt(i), words)) {
        return true;
      }
    }
    return false;
  }

  static String html(Activity activity, int webView) {
    return shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL().data;
  }

  /**
   * Test only: the stand-in takes this reference or code as paid: the payment check of it answers
   * success, and the membership request that sends it as code makes the user a member for 30 days.
   */
  protected void backendTakes(String reference) throws Exception {
    Field f = Backend.class.getDeclaredField("server");
    f.setAccessible(true);
    HttpServer server = (HttpServer) f.get(backend);
    long expires = System.currentTimeMillis() + 30L * 86400000L;
    server.createContext(API + "query/check.json", x -> answer(x, "refNo", reference,
        "{\"status\":\"success\"}"));
    server.createContext(API + "memberships/subscribe.sql", x -> answer(x, "secretCode", reference,
        "{\"queries\":[\"INSERT INTO membership (id,expiredDate) VALUES (2," + expires + ")\"]}"));
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    for (int n; (n = in.read(b)) > 0; ) {
      out.write(b, 0, n);
    }
    return out.toByteArray();
  }

  /** Answers the JSON when the request's field holds the value, else refuses as unpaid. */
  private static void answer(HttpExchange x, String field, String value, String json) throws IOException {
    String body = new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8);
    boolean paid = body.contains("\"" + field + "\":\"" + value + "\"");
    byte[] bytes = (paid ? json : "{\"error\":{\"message\":\"Not paid\"}}").getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    x.sendResponseHeaders(paid ? 200 : 400, bytes.length);
    x.getResponseBody().write(bytes);
    x.close();
  }
}
