/*
 * Checks the PIN screen that follows the login of a known number. pinScreen runs the whole path
 * from the splash to the PIN screen, with the launch intent carrying a lesson push. It keeps the
 * login screen and the PIN request in fields, so a test can hand the PIN screen's result back to
 * login. A right PIN signs in, syncs the lessons and opens the main screen with the push. A short
 * or wrong PIN is refused, and resend reports success.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.ralnevo.fcm.Payload;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.login.LoginPincodeActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Verify the login PIN. */
public class SignInPincodeTest extends SignInScreens {
  /**
   * Receives the PIN screen's result, and that result is what opens the main screen.
   */
  private LoginPhoneActivity_ login;
  /**
   * Carries the PIN that was sent, and is also the request that login gets the result for.
   */
  private Intent pinIntent;

  /** The PIN screen the login of the known number opens, the app started by a push. */
  private LoginPincodeActivity_ pinScreen() {
    conditionsAccepted();
    login = loginFromLauncher(new Intent(Intent.ACTION_MAIN).putExtra("type", "lesson")
        .putExtra("lessonId", "201"));
    pinIntent = submitPhone(login, PHONE);
    assertScreen(LoginPincodeActivity_.class, pinIntent);
    return start(LoginPincodeActivity_.class, pinIntent);
  }

  private static void enter(LoginPincodeActivity_ screen, String pin) {
    ((EditText) screen.findViewById(R.id.edPinCode)).setText(pin);
    click(screen, R.id.btnDone);
  }

  @Test
  public void rightPinSignsInSyncsAndOpensTheMainScreen() {
    LoginPincodeActivity_ screen = pinScreen();
    // The field comes filled in with the sent code, so tapping Done alone submits the right PIN.
    assertEquals(pinIntent.getStringExtra("pin"), text(screen, R.id.edPinCode));
    click(screen, R.id.btnDone);
    // The screen finishes only after an asynchronous answer, so the test waits instead of checking
    // at once.
    waitFor(screen::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertTrue(UserprofileUtil.isLogin());
    // Having at least one lesson stored shows that the sync ran after sign-in.
    assertTrue(SugarRecord.count(Lesson.class) > 0);

    // No error on the way: the push token was taken too.
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      assertFalse(shown instanceof AlertDialog);
    }

    // Returns RESULT_OK to login for the same intent it started, as the system would.
    shadowOf(login).receiveResult(pinIntent, Activity.RESULT_OK, null);
    Intent main = take(login);
    assertScreen(MainActivity_.class, main);
    // The push the app was started with goes on to the main screen.
    assertEquals(201, ((Payload) main.getParcelableExtra("payload")).getLessonId());
  }

  @Test
  public void shortOrWrongPinIsRefused() {
    LoginPincodeActivity_ screen = pinScreen();
    // Three digits are refused with a toast. The four-digit "0000" passes that check and is
    // refused with an alert instead.
    enter(screen, "123");
    assertEquals(app.getString(R.string.error_pincode), ShadowToast.getTextOfLatestToast());
    enter(screen, "0000");
    assertEquals("Wrong PIN code", alert());
    assertFalse(screen.isFinishing());
    assertFalse(UserprofileUtil.isLogin());
  }

  @Test
  public void resendSendsANewPin() {
    LoginPincodeActivity_ screen = pinScreen();
    click(screen, R.id.btnResendPincode);
    // The success toast follows an asynchronous answer, so the test polls for it rather than
    // reading the latest toast once.
    waitFor(() -> app.getString(R.string.resend_pincode_success).equals(ShadowToast.getTextOfLatestToast()));
  }
}
