/*
 * Tests the lesson detail screen against the backend: the lesson, coach and section rows it shows,
 * the gate that decides whether a tapped section plays, the prompts for locked sections, prices,
 * favourites, sharing, and sign-out when the backend refuses the session. open starts the screen
 * for a lesson id. tap taps one section row and waits until either a player intent or an alert
 * exists, then returns the intent or null. Member and store rules are checked by comparing lessons
 * 202 to 205, with and without makeMember before signIn.
 */
package com.ralnevo.simdara.ui.lessonDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orm.SugarRecord;
import com.ralnevo.simdara.LessonScreens;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.LessonCoach;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.coach.CoachDetailActivity_;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LessonDetailTest extends LessonScreens {

  /**
   * The application comes from RuntimeEnvironment because this helper is static and has no test
   * instance.
   */
  private static LessonDetailActivity_ open(long lessonId) {
    return start(LessonDetailActivity_.class,
        LessonDetailActivity_.intent(RuntimeEnvironment.getApplication()).lessonId(lessonId).get());
  }

  /** Taps the section row; the player's intent when the gate lets it play, else null. */
  private static Intent tap(LessonDetailActivity_ a, int row) {
    forgetStarted();
    row((RecyclerView) a.findViewById(R.id.rv), row).performClick();
    idle(300);
    // A locked section starts nothing and only shows an alert, so either outcome ends the wait.
    waitFor(() -> next(a) != null || alert() != null);
    return next(a);
  }

  /**
   * Joins class name and request code so one assertEquals checks both.
   */
  private static String started(ShadowActivity.IntentForResult i) {
    return i.intent.getComponent().getClassName() + " " + i.requestCode;
  }

  @Test
  public void showsLessonCoachAndSectionStates() {
    signIn();
    // Progress and viewed flags are read from options keyed by the section's video key plus a
    // suffix; the same key comes back as videoKey when row 0 plays.
    OptionUtil.setValueInt("1001v2031progress", 40);
    OptionUtil.setValueInt("1001v2031viewed", 1);
    LessonDetailActivity_ a = open(203);
    assertEquals("Leading a team", text(a, R.id.tvTitleSub));
    assertEquals("For members: what a team needs from its leader.", text(a, R.id.tvDescription));
    // A lesson that is free to members prices at $0.
    assertEquals("Buy for $0", text(a, R.id.tvPriceCaption));
    assertEquals("Lim Vanna", text(a, R.id.tvCoachName));
    RecyclerView rv = a.findViewById(R.id.rv);
    View free = row(rv, 0);
    assertEquals("What a team needs from you", text(free, R.id.tvTitle));
    assertEquals("Free preview", text(free, R.id.tvDescription));
    assertTrue(shown(free, R.id.tvViewed));
    assertTrue(shown(free, R.id.pgb));
    View locked = row(rv, 1);
    assertEquals("For members only", text(locked, R.id.tvDescription));
    assertFalse(shown(locked, R.id.tvViewed));
    // Opening the screen marks the lesson as seen.
    assertEquals(1, LessonUtil.getLessonById(203).getSeen());

    click(a, R.id.layCoach);
    // Tapping the coach block opens the coach's detail with the coach as a parcelable.
    Intent coach = next(a);
    assertEquals(CoachDetailActivity_.class.getName(), coach.getComponent().getClassName());
    assertEquals("Lim Vanna", ((LessonCoach) coach.getParcelableExtra("coach")).getName());
  }

  @Test
  public void freeSectionPlaysWhatTheBackendAnswers() {
    signIn();
    LessonDetailActivity_ a = open(203);
    Intent play = tap(a, 0);
    assertEquals(PlayYoutubeActivity_.class.getName(), play.getComponent().getClassName());
    // The video id comes from the backend's answer for the tapped section.
    assertEquals("simdara2031", play.getStringExtra("videoId"));
    assertEquals("1001v2031", play.getStringExtra("videoKey"));
    assertEquals(203, play.getLongExtra("lessonId", 0));
    // The player is started for a result with request code 1200.
    assertEquals(1200, shadowOf(a).getNextStartedActivityForResult().requestCode);
  }

  @Test
  public void gateOpensFreeAndPaidLessons() {
    signIn();
    // Row 0 of free lesson 202 and row 1 of bought lesson 205 both play.
    assertEquals("simdara2021", tap(open(202), 0).getStringExtra("videoId"));
    assertEquals("simdara2052", tap(open(205), 1).getStringExtra("videoId"));
  }

  @Test
  public void memberWatchesPackageSectionsButBuysStoreLessons() {
    makeMember();
    signIn();
    // A member plays row 1 of lesson 203, which the same row refuses to a non-member below.
    assertEquals("simdara2032", tap(open(203), 1).getStringExtra("videoId"));
    LessonDetailActivity_ store = open(204);
    assertNull(tap(store, 1));
    // Store lesson 204 still asks a member to buy, quoting $15.0 where a non-member is quoted
    // $20.0.
    assertEquals("This lesson costs $15.0. Buy it to watch all its parts.", alert());
  }

  @Test
  public void lockedSectionsPromptAndPlayNothing() {
    signIn();
    LessonDetailActivity_ pack = open(203);
    assertNull(tap(pack, 1));
    assertEquals("Become a member to watch this lesson.", alert());
    // Confirming the membership prompt opens the subscription options for request code 293.
    clickAlertButton(DialogInterface.BUTTON_POSITIVE);
    assertEquals(MemberSubscriptionOptionsActivity_.class.getName() + " 293",
        started(shadowOf(pack).getNextStartedActivityForResult()));

    LessonDetailActivity_ store = open(204);
    assertNull(tap(store, 1));
    assertEquals("This lesson costs $20.0. Buy it to watch all its parts.", alert());
    clickAlertButton(DialogInterface.BUTTON_POSITIVE);
    ShadowActivity.IntentForResult buy = shadowOf(store).getNextStartedActivityForResult();
    // Confirming the purchase prompt opens the payment gateway for request code 2007, with the
    // lesson id and buyWhat 1.
    assertEquals(SelectOnlinePaymentGetwayActivity_.class.getName() + " 2007", started(buy));
    assertEquals(204, buy.intent.getLongExtra("lessonId", 0));
    assertEquals(1, buy.intent.getIntExtra("buyWhat", 0));
  }

  @Test
  public void backendRefusalShowsItsMessage() {
    signIn();
    // The app counts a membership that the backend does not know.
    SugarRecord.executeQuery("INSERT INTO membership (id, expiredDate) VALUES (11002, ?)",
        String.valueOf(System.currentTimeMillis() + 86400000L));
    LessonDetailActivity_ a = open(203);
    assertNull(tap(a, 1));
    assertEquals("This video is for members or buyers of its lesson", alert());
  }

  @Test
  public void priceBuyAndShareFollowPaidFreeAndStore() {
    signIn();
    LessonDetailActivity_ store = open(204);
    // The store lesson shows its full and reduced price, and its share action is hidden.
    assertEquals("Buy for $20, now $15", text(store, R.id.tvPriceCaption));
    assertTrue(shown(store.getWindow().getDecorView(), R.id.layPrice));
    assertFalse(store.menuShare.isVisible());
    click(store, R.id.btnRegister);
    assertEquals(SelectOnlinePaymentGetwayActivity_.class.getName() + " 2007",
        started(shadowOf(store).getNextStartedActivityForResult()));
    LessonDetailActivity_ paid = open(205);
    assertFalse(shown(paid.getWindow().getDecorView(), R.id.layPrice));
    // A bought lesson hides both the price and the buy button.
    assertFalse(shown(paid.getWindow().getDecorView(), R.id.btnRegister));
    LessonDetailActivity_ free = open(202);
    assertFalse(shown(free.getWindow().getDecorView(), R.id.layPrice));
    assertTrue(free.menuShare.isVisible());
  }

  @Test
  public void favouriteAndShareALesson() throws Exception {
    signIn();
    LessonDetailActivity_ a = open(202);
    click(a, R.id.menuFavorite);
    waitFor(() -> LessonUtil.getLessonById(202).getIsFavorite() == 1);
    idle(200);
    assertEquals(R.drawable.ic_favorite, shadowOf(a.menuFavorite.getIcon()).getCreatedFromResId());
    // The favourite is stored on the lesson, in the user's favoriteLessons map, and adds one to
    // the favourite list, which already held one.
    assertTrue(((Map<?, ?>) get(user(), "favoriteLessons")).containsKey(202L));
    assertEquals(2, LessonUtil.getLessonFavorite().size());

    click(a, R.id.menuShare);
    waitFor(() -> next(a) != null);
    Intent share = next(a);
    assertEquals("com.facebook.katana", share.getComponent().getPackageName());
    String shortLink = share.getStringExtra(Intent.EXTRA_TEXT);
    HttpURLConnection c = (HttpURLConnection) new URL(shortLink).openConnection();
    // Redirects are not followed so the 302 and its Location header can be read directly.
    c.setInstanceFollowRedirects(false);
    assertEquals(302, c.getResponseCode());
    // The Location header is the failure message, and it must hold the lesson's view path in
    // URL-encoded form.
    assertTrue(c.getHeaderField("Location"),
        c.getHeaderField("Location").contains("deeplink-host.example%2Flessons%2F202%2Fview.html"));
  }

  @Test
  public void signedOutByTheBackendClosesTheScreen() {
    signIn();
    LessonDetailActivity_ a = open(202);
    // The token is replaced so the next backend call is refused; the screen then finishes and the
    // user is signed out.
    SugarRecord.executeQuery("UPDATE option SET value = 'expired' WHERE name = 'token'");
    click(a, R.id.menuFavorite);
    waitFor(a::isFinishing);
    assertFalse(signedIn());
  }
}
