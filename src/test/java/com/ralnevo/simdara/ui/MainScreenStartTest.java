/*
 * Runs the app's start-up under Robolectric: the splash, the main screen it starts, and the
 * screens main then opens in turn (advert, changed usage conditions, member offer, purchase
 * thanks, and screens named by push payloads or deep links). Each test first sets up the sign-in,
 * the viewed usage-condition date, the preference "become_member_donzt_show_infomation" and
 * database rows. It then reads the intent an activity's shadow says it started, opens that intent,
 * and feeds results back with receiveResult, which moves main to its next step. launch and
 * awaitNext carry a launcher intent through to a main screen whose advert has already been
 * cancelled.
 */
package com.ralnevo.simdara.ui;

import static com.ralnevo.simdara.ui.MainScreenNavigationTest.open;
import static com.ralnevo.simdara.ui.MainScreenNavigationTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.fcm.Payload;
import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.advertiseFullscreen.AdvertiseFullscreenActivity_;
import com.ralnevo.simdara.ui.affirmation.AffirmationActivity_;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity_;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity_;
import com.ralnevo.simdara.ui.becomMember.WellcomNewMembershipActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.document.DocumentDetailActivity_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.motivationalQuotes.MotivationListActivity_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Dialog;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the main screen opens on its start. */
public class MainScreenStartTest extends AppTest {

  /**
   * Gives null for a null intent, so the same helper serves both class-name comparisons and
   * assertNull checks on "nothing was started".
   */
  static String name(Intent intent) {
    return intent == null ? null : intent.getComponent().getClassName();
  }

  /** The app started from its launcher with the intent, up to the main screen past its advert. */
  static MainActivity_ launch(Intent launcher) throws Exception {
    // The launcher intent's action, URI or extras are what the splash passes on to main, so push
    // and deep-link tests only vary this intent.
    SplashscreenActivity_ splash = start(SplashscreenActivity_.class, launcher);
    // The splash starts main only after it has waited, so it must be polled rather than read at
    // once.
    awaitNext(splash);
    MainActivity_ main = (MainActivity_) open(shadowOf(splash).getNextStartedActivity());
    // Main's first start is always the advert in this path; cancelling it as a user would hands
    // control back to main.
    Intent advert = shadowOf(main).getNextStartedActivity();
    assertEquals(AdvertiseFullscreenActivity_.class.getName(), name(advert));
    shadowOf(main).receiveResult(advert, Activity.RESULT_CANCELED, null);
    // Lets main run the work it posts after the advert result, so callers see the screen it opens
    // next.
    idle(200);
    return main;
  }

  /**
   * Waits for the splash to start the next screen, with the clock no faster than real time: the
   * advert's image loads on real threads before the splash's 8 s fallback.
   */
  static void awaitNext(Activity splash) throws InterruptedException {
    // Up to 2000 rounds of 20 ms, about 40 s, and it stops as soon as the splash has started
    // something. Each round moves the virtual clock 20 ms and also sleeps 20 ms, so the 8 s
    // fallback comes after about 400 rounds and background loading keeps pace with it.
    for (int i = 0; i < 2000 && next(splash) == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
  }

  private void acceptConditions() {
    // Stores the current modified date as the viewed one, so main finds nothing changed and skips
    // the conditions screen.
    OptionUtil.setUsageConditionViewed(OptionUtil.getUsageConditionModified());
  }

  @Test
  public void advertThenChangedConditionsThenMemberOffer() throws Exception {
    signIn();
    SplashscreenActivity_ splash = start(SplashscreenActivity_.class, new Intent(Intent.ACTION_MAIN));
    awaitNext(splash);
    Intent mainIntent = shadowOf(splash).getNextStartedActivity();
    // A launcher start makes the splash ask main for its advert through this extra.
    assertTrue(mainIntent.getBooleanExtra("showAdvertise", false));
    MainActivity_ main = (MainActivity_) open(mainIntent);

    Intent advertIntent = shadowOf(main).getNextStartedActivity();
    Activity advert = open(advertIntent);
    // Four seconds let the advert close itself, and its own result code is then passed back to
    // main.
    idle(4000);
    assertTrue(advert.isFinishing());
    shadowOf(main).receiveResult(advertIntent, shadowOf(advert).getResultCode(), null);

    // Conditions were never accepted in this test, so main asks for them right after the advert.
    Intent conditionsIntent = shadowOf(main).getNextStartedActivity();
    assertEquals(UsageAndConditionActivity_.class.getName(), name(conditionsIntent));
    Activity conditions = open(conditionsIntent);
    assertTrue(shows(conditions.findViewById(R.id.wv), "Terms of use"));
    // The box is ticked before closing, which gives RESULT_OK; main is then fed OK and must stay
    // open.
    tick(conditions);
    click(conditions, R.id.btnClose);
    assertEquals(Activity.RESULT_OK, shadowOf(conditions).getResultCode());
    shadowOf(main).receiveResult(conditionsIntent, Activity.RESULT_OK, null);
    assertTrue(!main.isFinishing());

    // The member offer is delayed: nothing at 9 s after the conditions, and the payment
    // information screen by 10.1 s.
    idle(9000);
    assertNull(next(main));
    idle(1100);
    assertEquals(PaymentInformationActivityV2_.class.getName(), name(next(main)));
  }

  @Test
  public void conditionsOnlyWhenChangedAndRefusingClosesTheApp() throws Exception {
    signIn();
    acceptConditions();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    // With conditions accepted and no advert flag, main opens nothing at once.
    assertNull(next(main));

    // A later sync brings changed conditions.
    SugarRecord.executeQuery("UPDATE option SET value=? WHERE name='usage_condition_modified_date'",
        String.valueOf(OptionUtil.getUsageConditionModified() + 1000));
    // The modified date is now 1000 above the viewed one, so this new main asks for the conditions
    // again.
    MainActivity_ again = start(MainActivity_.class, MainActivity_.intent(app).get());
    Intent conditionsIntent = next(again);
    assertEquals(UsageAndConditionActivity_.class.getName(), name(conditionsIntent));
    Activity conditions = open(conditionsIntent);
    // Leaving with back gives a result that main treats as refusal, so main finishes.
    conditions.onBackPressed();
    shadowOf(again).receiveResult(conditionsIntent, shadowOf(conditions).getResultCode(), null);
    assertTrue(again.isFinishing());
  }

  @Test
  public void memberOfferOnlyForNonMembersUntilTurnedOff() throws Exception {
    signIn();
    acceptConditions();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    // 10100 ms is past the offer's delay, so the offer is the next started screen.
    idle(10100);
    Activity offer = open(shadowOf(main).getNextStartedActivity());
    // Ticking the offer's box stores true under the preference, and a new main waiting as long
    // then starts nothing.
    tick(offer);
    assertTrue(SharedPrefUtils.getBoolean(app, "become_member_donzt_show_infomation"));
    MainActivity_ turnedOff = start(MainActivity_.class, MainActivity_.intent(app).get());
    idle(10100);
    assertNull(next(turnedOff));

    // The preference is reset so only the membership row decides. An expiry 86400000 ms, one day,
    // ahead makes the user a current member, and the offer stays off.
    SharedPrefUtils.putBoolean(app, "become_member_donzt_show_infomation", false);
    SugarRecord.executeQuery("INSERT INTO membership (id, expiredDate) VALUES (2, ?)",
        String.valueOf(System.currentTimeMillis() + 86400000L));
    MainActivity_ member = start(MainActivity_.class, MainActivity_.intent(app).get());
    idle(10100);
    assertNull(next(member));
  }

  /** After a purchase the app starts again past its splash, and main shows the thanks once. */
  private static void restartsWithThanks(MainActivity_ main, Class<?> thanks) throws Exception {
    // A paid result makes main finish and restart the splash with "withoutSplashcreen". That
    // splash starts main at once with no wait, and main's first start is the thanks screen.
    assertTrue(main.isFinishing());
    Intent restart = shadowOf(main).getNextStartedActivity();
    assertEquals(SplashscreenActivity_.class.getName(), name(restart));
    assertTrue(restart.getBooleanExtra("withoutSplashcreen", false));
    Activity splash = open(restart);
    MainActivity_ again = (MainActivity_) open(shadowOf(splash).getNextStartedActivity());
    Intent shown = shadowOf(again).getNextStartedActivity();
    assertEquals(thanks.getName(), name(shown));
    open(shown);
    // Another main start follows the shown thanks, then the restarted main must have started
    // nothing more, so the thanks appears once.
    start(MainActivity_.class, MainActivity_.intent(RuntimeEnvironment.getApplication()).get());
    assertNull(shadowOf(again).getNextStartedActivity());
  }

  @Test
  public void boughtLessonScreenAfterBuyingFromHome() throws Exception {
    signIn();
    acceptConditions();
    // The member offer is turned off so its delayed start cannot interleave with the screens under
    // test.
    SharedPrefUtils.putBoolean(app, "become_member_donzt_show_infomation", true);
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    // The card's more button opens a menu, and its buy-now item starts the gateway for lesson 204.
    MainScreenHomeTest.card(main, "Sales that work").findViewById(R.id.btnMore).performClick();
    MainScreenHomeTest.pick(main.getString(R.string.buy_now));
    Intent buy = shadowOf(main).getNextStartedActivity();
    assertEquals(SelectOnlinePaymentGetwayActivity_.class.getName(), name(buy));
    assertEquals(204L, buy.getLongExtra("lessonId", 0));
    // The gateway answers OK once paid: the test stands in for a paid purchase.
    shadowOf(main).receiveResult(buy, Activity.RESULT_OK, null);
    restartsWithThanks(main, BuyLessonSuccesActivity_.class);
  }

  @Test
  public void welcomeScreenAfterBecomingAMember() throws Exception {
    signIn();
    acceptConditions();
    SharedPrefUtils.putBoolean(app, "become_member_donzt_show_infomation", true);
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    // The become-member button opens an information screen; OK on it leads main to the payment
    // method screen.
    click(main, R.id.btnBecomeMember);
    Intent info = shadowOf(main).getNextStartedActivity();
    shadowOf(main).receiveResult(info, Activity.RESULT_OK, null);
    Intent methodIntent = shadowOf(main).getNextStartedActivity();
    Activity method = open(methodIntent);
    click(method, R.id.btnVisa);
    // The method screen's own result code and data after choosing Visa go back to main, which then
    // opens the plan choice.
    shadowOf(main).receiveResult(methodIntent, shadowOf(method).getResultCode(), shadowOf(method).getResultIntent());
    Intent subscribe = shadowOf(main).getNextStartedActivity();
    assertEquals(MemberSubscriptionOptionsActivity_.class.getName(), name(subscribe));
    // The subscription answers OK once paid: the test stands in for a paid membership.
    shadowOf(main).receiveResult(subscribe, Activity.RESULT_OK, null);
    restartsWithThanks(main, WellcomNewMembershipActivity_.class);
  }

  @Test
  public void pushPayloadOpensItsScreenOnce() throws Exception {
    signIn();
    acceptConditions();
    SharedPrefUtils.putBoolean(app, "become_member_donzt_show_infomation", true);
    // Each row holds the push type, the id extra name, the id, the screen expected, and the extra
    // on that screen's intent that carries the id or an object with getId. A null id name means no
    // id is sent or checked.
    Object[][] payloads = {
        {"lesson", "lessonId", 201L, LessonDetailActivity_.class, "lessonId"},
        {"event", "eventId", 501L, EventDetailActivity_.class, "event"},
        {"document", "documentId", 401L, DocumentDetailActivity_.class, "document"},
        {"promotion", "promotionId", 701L, PromotionDetailActivity_.class, "promotion"},
        {"motivation", "motivationId", 851L, MotivationListActivity_.class, "motivationId"},
        {"dailyAff", null, null, AffirmationActivity_.class, null},
    };
    for (Object[] p : payloads) {
      Intent push = new Intent().putExtra("type", (String) p[0]);
      // Ids travel as strings, as push data does, and the opened screen's extra is compared
      // against the Long.
      if (p[1] != null) push.putExtra((String) p[1], p[2].toString());
      MainActivity_ main = launch(push);
      Intent opened = shadowOf(main).getNextStartedActivity();
      assertEquals((String) p[0], ((Class<?>) p[3]).getName(), name(opened));
      if (p[4] != null) assertEquals(p[2], id(opened.getExtras().get((String) p[4])));
      // 300 ms later main has started nothing more, so the payload screen opens once.
      idle(300);
      assertNull(shadowOf(main).getNextStartedActivity());
    }

    // A message opens as an alert with its text.
    Field shown = Dialog.class.getDeclaredField("isAlertShow");
    shown.setAccessible(true);
    shown.set(null, false);
    MainActivity_ main = launch(new Intent().putExtra("type", "news").putExtra("msg", "New lessons this week"));
    android.app.Dialog alert = ShadowDialog.getLatestDialog();
    assertTrue(alert.isShowing());
    assertEquals("New lessons this week", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    alert.dismiss();
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void recreatedMainScreenDoesNotRunItsStartAgain() {
    signIn();
    acceptConditions();
    SharedPrefUtils.putBoolean(app, "become_member_donzt_show_infomation", true);
    Payload payload = new Payload();
    payload.setType("lesson");
    payload.setLessonId(201);
    // Built through a controller so the same activity can be recreated; the intent carries the
    // advert flag and the payload directly, skipping the splash.
    ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class,
        MainActivity_.intent(app).showAdvertise(true).payload(payload).get()).setup();
    idle(300);
    Intent advert = shadowOf(c.get()).getNextStartedActivity();
    assertEquals(AdvertiseFullscreenActivity_.class.getName(), name(advert));
    shadowOf(c.get()).receiveResult(advert, Activity.RESULT_CANCELED, null);
    idle(300);
    assertEquals(LessonDetailActivity_.class.getName(), name(shadowOf(c.get()).getNextStartedActivity()));
    // After recreation neither the advert nor the payload screen is started again.
    c.recreate();
    idle(300);
    assertNull(shadowOf(c.get()).getNextStartedActivity());
  }

  @Test
  public void deepLinkOpensItsScreenOnce() throws Exception {
    signIn();
    acceptConditions();
    SharedPrefUtils.putBoolean(app, "become_member_donzt_show_infomation", true);
    Object[][] links = {
        {"lessons", 201L, LessonDetailActivity_.class, "lessonId"},
        {"events", 501L, EventDetailActivity_.class, "event"},
        {"document", 401L, DocumentDetailActivity_.class, "document"},
    };
    for (Object[] l : links) {
      // The link path is the content type, the id, then "view.html", e.g. "lessons/201/view.html"
      // opens lesson 201.
      Uri link = Uri.parse("https://deeplink-host.example/" + l[0] + "/" + l[1] + "/view.html");
      MainActivity_ main = launch(new Intent(Intent.ACTION_VIEW, link));
      Intent opened = shadowOf(main).getNextStartedActivity();
      assertEquals(((Class<?>) l[2]).getName(), name(opened));
      assertEquals(l[1], id(opened.getExtras().get((String) l[3])));
    }
    // A later plain start of main must not replay the link.
    MainActivity_ later = start(MainActivity_.class, MainActivity_.intent(app).get());
    assertNull(next(later));
  }

  /** Ticks the screen's check box. */
  static void tick(Activity screen) {
    // The 100 ms idle lets the click's posted work, such as storing a preference, finish before
    // the caller checks.
    screen.findViewById(R.id.chb).performClick();
    idle(100);
  }

  static Object id(Object o) throws Exception {
    // A Long is returned as it is; any other object is asked for its id through a reflective getId
    // call, so both kinds compare with a Long.
    return o instanceof Long ? o : o.getClass().getMethod("getId").invoke(o);
  }
}
