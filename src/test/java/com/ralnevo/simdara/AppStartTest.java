/*
 * Checks that starting the app with no one signed in leads from the splash screen to the phone
 * login screen.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;

import org.junit.Test;

public class AppStartTest extends AppTest {
  @Test
  public void startsAtLoginOnEmptyDatabase() {
    SplashscreenActivity_ splash = start(SplashscreenActivity_.class, new Intent());
    // The splash screen moves on only after background work, so the main looper runs until it has
    // started its next screen.
    waitFor(() -> next(splash) != null);
    Intent login = next(splash);
    assertEquals(LoginPhoneActivity_.class.getName(), login.getComponent().getClassName());
  }
}
