/*
 * Checks the usage conditions screen in two modes. Before the first login it must be accepted with
 * its checkbox, and the acceptance is stored and returned to the login. From help it is read only.
 * `showsTheConditions` waits for the HTML to load and checks its text.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.help.HelpListActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.login.LoginPincodeActivity_;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;

import org.junit.Test;

/** Read and accept the usage conditions. */
public class SignInConditionsTest extends SignInScreens {

  /** Waits until the screen shows the conditions text. */
  private static void showsTheConditions(UsageAndConditionActivity_ screen) {
    WebView text = (WebView) screen.findViewById(R.id.wv);
    // The conditions HTML is loaded asynchronously, so the test waits for loadDataWithBaseURL.
    waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
    assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
  }

  @Test
  public void conditionsFromTheGlobalFeedAreAcceptedBeforeTheFirstLogin() {
    LoginPhoneActivity_ login = loginFromLauncher();
    // No conditions accepted yet, so submitting a phone number opens the conditions screen first.
    Intent conditions = submitPhone(login, "012345678");
    assertScreen(UsageAndConditionActivity_.class, conditions);
    UsageAndConditionActivity_ screen = start(UsageAndConditionActivity_.class, conditions);
    showsTheConditions(screen);

    View next = screen.findViewById(R.id.btnClose);
    // The close button stays unclickable, and a click leaves the screen open, until the box is
    // ticked.
    assertFalse(next.isClickable());
    click(screen, R.id.btnClose);
    assertFalse(screen.isFinishing());
    ((CheckBox) screen.findViewById(R.id.chb)).setChecked(true);
    assertTrue(next.isClickable());
    click(screen, R.id.btnClose);
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    // Accepting stores the conditions' modified time as the last viewed time, here the value from
    // the backend's options.
    assertEquals(OptionUtil.getUsageConditionModified(), OptionUtil.getLastUpdateCoditionViewed());
    assertEquals(1704067200000L, OptionUtil.getLastUpdateCoditionViewed());

    // The login goes on.
    shadowOf(login).receiveResult(conditions, Activity.RESULT_OK, null);
    assertScreen(LoginPincodeActivity_.class, take(login));
  }

  @Test
  public void helpShowsTheConditionsWithoutTheButtons() {
    signIn();
    HelpListActivity_ help = start(HelpListActivity_.class, HelpListActivity_.intent(app).get());
    click(help, R.id.btnUserUsagAndCondition);
    UsageAndConditionActivity_ screen = start(UsageAndConditionActivity_.class, take(help));
    showsTheConditions(screen);
    // Opened from help, both the checkbox and the button are hidden.
    assertEquals(View.GONE, screen.findViewById(R.id.chb).getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.btnClose).getVisibility());
  }
}
