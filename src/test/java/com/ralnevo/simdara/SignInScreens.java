package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;

import org.robolectric.shadows.ShadowDialog;

/** The ways of the sign-in tests through the start and sign-in screens. */
abstract class SignInScreens extends AppTest {

  static void assertScreen(Class<?> screen, Intent intent) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  /** Waits for an alert; returns its message and closes it. */
  static String alert() {
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
        && ShadowDialog.getLatestDialog().isShowing());
    Dialog alert = ShadowDialog.getLatestDialog();
    String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    alert.dismiss();
    idle(100);
    return message;
  }

  /** The device has the backend's usage conditions, which the user once accepted. */
  void conditionsAccepted() {
    Call global = call();
    app.server.getUpdateGlobal(global, "0");
    global.await();
    OptionUtil.setUsageConditionViewed(OptionUtil.getUsageConditionModified());
  }

  /** The login screen, reached from the launcher with no one signed in. */
  static LoginPhoneActivity_ loginFromLauncher() {
    return loginFromLauncher(new Intent(Intent.ACTION_MAIN));
  }

  static LoginPhoneActivity_ loginFromLauncher(Intent launch) {
    Intent login = take(start(SplashscreenActivity_.class, launch));
    assertScreen(LoginPhoneActivity_.class, login);
    return start(LoginPhoneActivity_.class, login);
  }

  /** Types the phone number, taps Next and returns the screen that opens. */
  static Intent submitPhone(LoginPhoneActivity_ login, String phone) {
    ((EditText) login.findViewById(R.id.edPhone)).setText(phone);
    click(login, R.id.btnNext);
    return take(login);
  }
}
