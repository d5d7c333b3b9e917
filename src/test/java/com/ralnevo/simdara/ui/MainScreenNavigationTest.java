/*
 * Tests the main screen's toolbar menu, its sections and its become-member button. openMain sets
 * the preferences that would otherwise interrupt the start and opens the main screen without the
 * advertisement. shows searches visible text and web views, open starts the screen an intent
 * names, and menu and shown read the toolbar menu and the fragment in the container. Sections that
 * replace the home fragment are checked for content and for Back, screens started from the menu
 * are opened and checked, and the settings and the membership change what the menu and the button
 * offer. MainScreenHomeTest reuses these helpers.
 */
package com.ralnevo.simdara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.home.HomeFragmentV2_;
import com.ralnevo.simdara.ui.memberShipVideos.MembershipVideosActivityV3_;
import com.ralnevo.simdara.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The main screen, its navigation and its become-member button. A tall screen
 * shows whole lists.
 */
@Config(qualifiers = "h4000dp")
public class MainScreenNavigationTest extends AppTest {

  /** Signed in, the usage conditions accepted and the become-member offer turned off: main shows. */
  static MainActivity_ openMain() {
    // Marking the current conditions as viewed stops the conditions screen from opening first.
    OptionUtil.setUsageConditionViewed(OptionUtil.getUsageConditionModified());
    // Setting this preference keeps the become-member information from showing when main opens.
    SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "become_member_donzt_show_infomation", true);
    // showAdvertise(false) skips the full-screen advertisement, so the first started activity a
    // test sees comes from its own action.
    MainActivity_ main = start(MainActivity_.class,
        MainActivity_.intent(RuntimeEnvironment.getApplication()).showAdvertise(false).get());
    idle(300);
    return main;
  }

  /** Whether a text or web view below the view shows the text. */
  static boolean shows(View v, String text) {
    // A hidden view ends the search of its whole subtree, so text under a GONE or INVISIBLE parent
    // never counts.
    if (v.getVisibility() != View.VISIBLE) return false;
    // The check uses contains, so text inside a longer label also matches.
    if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
    if (v instanceof WebView) {
      // A web view's text is read from the data last loaded with a base URL, as the shadow records
      // it; content loaded any other way is not seen.
      ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
      if (data != null && data.data.contains(text)) return true;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Starts the screen the intent names, as the system would. */
  @SuppressWarnings("unchecked")
  static Activity open(Intent intent) throws Exception {
    // Class.forName needs an explicit component in the intent; an implicit intent has none and
    // throws here.
    Activity a = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    idle(300);
    return a;
  }

  static Menu menu(Activity main) {
    return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
  }

  static Fragment shown(MainActivity main) {
    // The fragment in the container tells home apart from a section.
    return main.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  @Test
  public void navigationOpensEachSectionAndBackReturnsHome() throws Exception {
    signIn();
    MainActivity_ main = openMain();
    assertTrue(shown(main) instanceof HomeFragmentV2_);
    assertTrue(shows(main.findViewById(R.id.container), "Sales that work"));

    // Sections shown in the main screen, each with its content; Back returns home.
    Object[][] sections = {
        {R.id.navEvent, "Business growth workshop"},
        {R.id.navFavorite, "Getting started with goals"},
        {R.id.navOnlineCoaching, "Planning workbook"},
        {R.id.navStory, "From market stall to shop"},
        {R.id.navQuote, "Listen twice as much as you speak."},
        {R.id.navPromotion, "Two lessons for the price of one"},
        {R.id.btnDocument, "Budget sheet"},
    };
    for (Object[] s : sections) {
      int id = (Integer) s[0];
      // Documents is a button on the main screen, not a menu item, so it is clicked directly.
      if (id == R.id.btnDocument) {
        click(main, id);
      } else {
        assertTrue(menu(main).findItem(id).isVisible());
        // performIdentifierAction runs the item as if it were tapped and returns true only if it
        // was handled.
        assertTrue(menu(main).performIdentifierAction(id, 0));
      }
      idle(300);
      assertFalse(s[1].toString(), shown(main) instanceof HomeFragmentV2_);
      assertTrue(s[1].toString(), shows(main.findViewById(R.id.container), (String) s[1]));
      // A section replaces the fragment inside the main screen and starts no other activity.
      assertNull(next(main));
      main.onBackPressed();
      idle(300);
      assertTrue(shown(main) instanceof HomeFragmentV2_);
      // Back from a section returns home without finishing the main screen.
      assertFalse(main.isFinishing());
    }

    // Screens started from the main screen, each with its content.
    Object[][] screens = {
        {R.id.navSponsor, "Sample Bank"},
        {R.id.navStore, "Speaking in public"},
        {R.id.navMyVideo, "A morning routine"},
        {R.id.navProfile, "Sok Dara"},
        {R.id.navNotification, "The business growth workshop is next week."},
        {R.id.navHelp, main.getString(R.string.contact_us)},
        {R.id.navAbout, "Lessons, events and documents from coaches"},
        {R.id.navMembership, "Members watch every lesson of the membership package"},
    };
    for (Object[] s : screens) {
      assertTrue(menu(main).findItem((Integer) s[0]).isVisible());
      assertTrue(menu(main).performIdentifierAction((Integer) s[0], 0));
      // Each of these entries starts an activity, which is opened as the system would and then
      // polled for its content.
      Intent intent = shadowOf(main).getNextStartedActivity();
      Activity screen = open(intent);
      waitFor(() -> shows(screen.getWindow().getDecorView(), (String) s[1]));
    }
    main.onBackPressed();
    // Back on the home fragment finishes the main screen.
    assertTrue(main.isFinishing());
  }

  @Test
  public void onlineCoachingAndMembershipFollowTheSettings() {
    signIn();
    // With both settings off, the online coaching and membership entries and the button are
    // hidden, while events stay.
    SugarRecord.executeQuery("UPDATE option SET value='false' WHERE name IN ('app_settings_membership','app_settings_online_coaching')");
    MainActivity_ main = openMain();
    assertFalse(menu(main).findItem(R.id.navOnlineCoaching).isVisible());
    assertFalse(menu(main).findItem(R.id.navMembership).isVisible());
    assertEquals(View.GONE, main.findViewById(R.id.btnBecomeMember).getVisibility());
    assertTrue(menu(main).findItem(R.id.navEvent).isVisible());
    // The main menu is inflated once, so each entry stands once.
    assertEquals(15, menu(main).size());
  }

  @Test
  public void becomeMemberButtonFollowsMembership() throws Exception {
    signIn();
    MainActivity_ main = openMain();
    assertEquals(main.getString(R.string.become_member_), text(main, R.id.btnBecomeMember));
    click(main, R.id.btnBecomeMember);
    // A user who is not a member is sent to payment.
    assertEquals(PaymentInformationActivityV2_.class.getName(), next(main).getComponent().getClassName());
    // Finished, so the next openMain builds a fresh main screen that reads the membership again.
    main.finish();

    // A membership that runs (set by the test, as a payment would) makes the user a member.
    SugarRecord.executeQuery("INSERT INTO membership (id, expiredDate) VALUES (2, ?)",
        String.valueOf(System.currentTimeMillis() + 86400000L));
    // The fresh main screen sees the membership inserted one day ahead of now.
    MainActivity_ member = openMain();
    assertEquals(member.getString(R.string.vip_member), text(member, R.id.btnBecomeMember));
    click(member, R.id.btnBecomeMember);
    // A member is sent to the membership videos instead of payment.
    assertEquals(MembershipVideosActivityV3_.class.getName(), next(member).getComponent().getClassName());
  }
}
