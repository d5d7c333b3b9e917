package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void startsAtLoginOnEmptyDatabase() {
    ActivityController<SplashscreenActivity_> c = Robolectric.buildActivity(SplashscreenActivity_.class).setup();
    for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); }
    Intent next = shadowOf(c.get()).getNextStartedActivity();
    assertEquals(LoginPhoneActivity_.class.getName(), next.getComponent().getClassName());
  }
}
