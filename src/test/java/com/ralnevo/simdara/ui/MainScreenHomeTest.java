/*
 * Tests the main screen's home feed with its rows, cards and popup menus, the lesson store tab,
 * the membership footer and the sign-out after a lost session. The static helpers walk view trees:
 * find locates a view by its id and a descendant's text, and card narrows that to home cards. pick
 * chooses a popup menu item by title, opens clicks a view and returns the intent it started, and
 * footer finds a list's become-member footer. Each test signs in, opens the main screen through
 * MainScreenNavigationTest.openMain, and may change the database with SQL first. The tall-screen
 * qualifier lets whole lists be laid out, so every item has a view.
 */
package com.ralnevo.simdara.ui;

import static com.ralnevo.simdara.ui.MainScreenNavigationTest.openMain;
import static com.ralnevo.simdara.ui.MainScreenNavigationTest.shows;
import static com.ralnevo.simdara.ui.MainScreenStartTest.id;
import static com.ralnevo.simdara.ui.MainScreenStartTest.name;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.affirmation.AffirmationActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.home.HomeFragment_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.myvideos.MyVideoListActivity_;
import com.ralnevo.simdara.ui.promotion.PromotionListActivity_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorDetailActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorListActivity_;
import com.ralnevo.simdara.ui.store.LessonStoreActivity_;
import com.ralnevo.tools.Dialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home feed, the lesson lists by category, a lost session. */
@Config(qualifiers = "h4000dp")
public class MainScreenHomeTest extends AppTest {

  /** The view with the id below the root that holds a text view with the id and text. */
  static View find(View v, int id, int textId, String text) {
    // A match needs the id on the view itself and the text on a descendant with textId, so cards
    // that share a layout are told apart by their titles.
    if (v.getId() == id) {
      // findViewById also matches the view itself, so textId may equal id;
      // rowHeadsAndSectionsOpenWhatTheyName relies on this with snapTextView.
      TextView tv = v.findViewById(textId);
      if (tv != null && tv.getText().toString().equals(text)) return v;
    }
    // The search is depth-first in child order and the first match wins, so with repeated titles
    // the earliest one in layout order is returned.
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), id, textId, text);
        if (found != null) return found;
      }
    }
    // Returns null when nothing matches; callers that use the result directly then fail with a
    // NullPointerException.
    return null;
  }

  /** The item of a home row (a card) with the name. */
  static View card(Activity main, String name) {
    // Cards are the btn views under the container whose tvName shows the name.
    return find(main.findViewById(R.id.container), R.id.btn, R.id.tvName, name);
  }

  /** Picks the item with the title in the popup menu shown last. */
  static void pick(String title) {
    // This is the latest popup shown anywhere in the application, so pick must follow the click
    // that opened it.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView list = (ListView) popup.getContentView();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i).toString().equals(title)) {
        // Clicks by position with no view; the position doubles as the id.
        list.performItemClick(null, i, i);
        idle(100);
        return;
      }
    }
    // Fails the test when the menu has no such title, rather than clicking nothing.
    throw new AssertionError("no " + title);
  }

  /** Clicks the view and takes the screen it started. */
  static Intent opens(Activity main, View v) {
    // performClick returns false for a view with no click listener, which fails here.
    assertTrue(v.performClick());
    idle(200);
    // Consumes the started intent; returns null if the click started nothing.
    return shadowOf(main).getNextStartedActivity();
  }

  /**
   * Clears the static isAlertShow field of the tools Dialog class by reflection; tests call it
   * before an action whose dialog they then inspect.
   */
  static void noAlertShowing() throws Exception {
    Field shown = Dialog.class.getDeclaredField("isAlertShow");
    shown.setAccessible(true);
    shown.set(null, false);
  }

  @Test
  public void feedShowsTheSyncAndItsItemsOpenTheirDetail() throws Exception {
    signIn();
    MainActivity_ main = openMain();
    View home = main.findViewById(R.id.container);
    for (String row : new String[] {main.getString(R.string.my_membership), main.getString(R.string.success_store),
        main.getString(R.string.daily_affirmation), main.getString(R.string.one_idea_), main.getString(R.string.my_videos),
        main.getString(R.string.upcomming_event), main.getString(R.string.special_offer), main.getString(R.string.sponsor),
        "Sales that work", "Start small", "A morning routine", "Business growth workshop", "Sample Bank"}) {
      // The row title is the assertion message, so a failure names the missing row.
      assertTrue(row, shows(home, row));
    }
    // The featured lesson is found in the pager by its title; its image, not the card, starts the
    // lesson.
    View feature = find(main.findViewById(R.id.vpFeature), R.id.cardView, R.id.tvTitle, "Sales that work");
    Intent featured = opens(main, feature.findViewById(R.id.imgFeature));
    assertEquals(204L, featured.getLongExtra("lessonId", 0));

    Intent lesson = opens(main, card(main, "Speaking in public"));
    assertEquals(LessonDetailActivity_.class.getName(), name(lesson));
    assertEquals(205L, lesson.getLongExtra("lessonId", 0));
    // Back from the lesson the rows are loaded again.
    shadowOf(main).receiveResult(lesson, Activity.RESULT_CANCELED, null);
    idle(300);
    // The card is found again after the cancelled result is delivered and the rows reload.
    assertNotNull(card(main, "Speaking in public"));

    Intent event = opens(main, card(main, "Business growth workshop"));
    assertEquals(EventDetailActivity_.class.getName(), name(event));
    // The event travels as a parcelable; its id is read with MainScreenStartTest.id.
    assertEquals(501L, id(event.getExtras().get("event")));
    Intent promotion = opens(main, card(main, "Two lessons for the price of one"));
    assertEquals(PromotionDetailActivity_.class.getName(), name(promotion));
    assertEquals(701L, id(promotion.getExtras().get("promotion")));
    Intent sponsor = opens(main, card(main, "Sample Bank"));
    assertEquals(SponsorDetailActivity_.class.getName(), name(sponsor));
    assertEquals(AffirmationActivity_.class.getName(), name(opens(main, main.findViewById(R.id.imgAfm))));
  }

  @Test
  public void homeWithoutTheOneIdeaLessonShowsItsOtherRows() {
    signIn();
    // With that lesson deleted, only the one-idea row disappears and the other rows still show.
    SugarRecord.executeQuery("DELETE FROM lesson WHERE id=5697705342926848");
    MainActivity_ main = openMain();
    View home = main.findViewById(R.id.container);
    assertTrue(shows(home, main.getString(R.string.my_videos)));
    assertFalse(shows(home, main.getString(R.string.one_idea_)));
  }

  @Test
  public void favouriteFromARowCallsTheBackendAndShowsTheNewState() {
    signIn();
    MainActivity_ main = openMain();
    String favourite = main.getString(R.string.menu_title_favorite);
    // The lesson starts as a favourite: the first pick turns it off (0) and the second turns it
    // back on (1).
    for (int expected : new int[] {0, 1}) {
      card(main, "Getting started with goals").findViewById(R.id.btnMore).performClick();
      pick(favourite);
      // The stored flag changes asynchronously, so the test polls the database before it checks
      // the view.
      waitFor(() -> LessonUtil.getLessonById(201L).getIsFavorite() == expected);
      idle(300);
      // The featured card is looked up again after the reload, rather than reusing an earlier
      // reference, and its heart drawable's resource shows the state.
      View feature = find(main.findViewById(R.id.vpFeature), R.id.cardView, R.id.tvTitle, "Getting started with goals");
      ImageView heart = feature.findViewById(R.id.imgFavorite);
      assertEquals(expected == 1 ? R.drawable.ic_favorite : R.drawable.ic_unfavorite,
          shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
  }

  @Test
  public void rowHeadsAndSectionsOpenWhatTheyName() throws Exception {
    signIn();
    MainActivity_ main = openMain();
    View home = main.findViewById(R.id.container);
    // Each pair is a row's title string and the screen its More link opens.
    Object[][] rows = {
        {R.string.success_store, LessonStoreActivity_.class},
        {R.string.one_idea_, LessonDetailActivity_.class},
        {R.string.my_videos, MyVideoListActivity_.class},
        {R.string.special_offer, PromotionListActivity_.class},
        {R.string.sponsor, SponsorListActivity_.class},
    };
    for (Object[] r : rows) {
      // Passing snapTextView as both ids matches the title view itself, since find checks the view
      // itself for textId.
      View title = find(home, R.id.snapTextView, R.id.snapTextView, main.getString((Integer) r[0]));
      // The More link is a sibling of the title, inside the title's parent.
      View more = ((View) title.getParent()).findViewById(R.id.tvMore);
      assertEquals(((Class<?>) r[1]).getName(), name(opens(main, more)));
    }
    assertEquals(PaymentInformationActivityV2_.class.getName(),
        name(opens(main, home.findViewById(R.id.imgMemberShipPackage))));

    // A free section plays; the others are for members.
    card(main, "Start small").performClick();
    // The free section's player starts asynchronously, so the test waits for a started intent.
    waitFor(() -> next(main) != null);
    Intent play = shadowOf(main).getNextStartedActivity();
    assertEquals(PlayYoutubeActivity_.class.getName(), name(play));
    assertEquals("simdara3001", play.getStringExtra("videoId"));
    // Clears the alert flag so the member-only tap below can show its dialog.
    noAlertShowing();
    card(main, "Keep a promise to yourself").performClick();
    idle(300);
    // The member-only section shows the become-member message in a dialog and starts nothing.
    assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        main.getString(R.string.become_member_to_access_the_lession)));
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  /** The store tab of the lesson lists by category, hosted in the main screen. */
  static View storeList(MainActivity_ main) {
    // showSection puts the category fragment into the main screen directly, without the menu.
    main.showSection(HomeFragment_.builder().build());
    idle(300);
    TabLayout tabs = main.findViewById(R.id.tab);
    assertEquals("Free videos", tabs.getTabAt(0).getText().toString());
    // Tab 0 is checked too, to confirm the order before tab 2, the store, is selected.
    assertEquals("Store", tabs.getTabAt(2).getText().toString());
    tabs.getTabAt(2).select();
    idle(300);
    return find(main.findViewById(R.id.viewpager), R.id.btn, R.id.tvTitle, "Speaking in public");
  }

  /** The become-member footer under the list of the lesson row, or null. */
  static View footer(View lessonRow) {
    ViewGroup list = (ViewGroup) lessonRow.getParent();
    // The last child of the list is taken as the footer; if it has no btn view, the next line
    // throws.
    View last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn);
    // Returns null when the last row is a lesson, which has a title, or when the footer is hidden.
    return last.findViewById(R.id.tvTitle) == null && last.isShown() ? last : null;
  }

  @Test
  public void lessonListsByCategory() {
    signIn();
    MainActivity_ main = openMain();
    View lesson = storeList(main);
    assertEquals(205L, opens(main, lesson).getLongExtra("lessonId", 0));
    assertEquals(PaymentInformationActivityV2_.class.getName(), name(opens(main, footer(lesson))));
  }

  @Test
  public void membersListKeepsNoFooterAfterARefresh() {
    signIn();
    // A membership that expires 86400000 ms (one day) after now makes the user a member.
    SugarRecord.executeQuery("INSERT INTO membership (id, expiredDate) VALUES (2, ?)",
        String.valueOf(System.currentTimeMillis() + 86400000L));
    MainActivity_ main = openMain();
    View lesson = storeList(main);
    // Members get no footer, both here and after the refresh that the favourite click causes.
    assertNull(footer(lesson));
    lesson.findViewById(R.id.imgFavorite).performClick();
    waitFor(() -> LessonUtil.getLessonById(205L).getIsFavorite() == 1);
    idle(300);
    // The row is found again because the list is redrawn after the favourite changes.
    lesson = find(main.findViewById(R.id.viewpager), R.id.btn, R.id.tvTitle, "Speaking in public");
    assertEquals(R.drawable.ic_favorite,
        shadowOf(((ImageView) lesson.findViewById(R.id.imgFavorite)).getDrawable()).getCreatedFromResId());
    assertNull(footer(lesson));
  }

  @Test
  public void lostSessionLandsOnLoginWithTheMessage() throws Exception {
    signIn();
    MainActivity_ main = openMain();
    // The stored token is replaced, so the next backend call, the favourite from the card menu, is
    // rejected.
    SugarRecord.executeQuery("UPDATE option SET value='expired' WHERE name='token'");
    card(main, "A morning routine").findViewById(R.id.btnMore).performClick();
    pick(main.getString(R.string.menu_title_favorite));
    waitFor(() -> next(main) != null);
    Intent login = shadowOf(main).getNextStartedActivity();
    assertEquals(LoginPhoneActivity_.class.getName(), name(login));
    // The rejected call finishes the main screen and clears both the user and the token.
    assertTrue(main.isFinishing());
    assertNull(UserprofileUtil.getUser());
    assertEquals("", OptionUtil.getTokenString());
    noAlertShowing();
    // Login, opened from the intent, shows the server's message in its dialog.
    Activity screen = MainScreenNavigationTest.open(login);
    assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please sign in again"));
  }
}
