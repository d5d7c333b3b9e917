package com.ralnevo.simdara;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;

import org.junit.Test;

/**
 * The README's start command (mvn -q test -Dtest=ShowApp): starts the stand-in backend and the app
 * from its launcher, follows it to the screen it opens, and prints what each screen shows.
 */
public class ShowApp extends AppTest {
  @Test
  public void show() throws ClassNotFoundException {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Activity screen = start(SplashscreenActivity_.class, launch);
    print(screen);
    waitFor(() -> next(screen) != null);
    Intent intent = next(screen);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    print(start(type, intent));
  }

  private static void print(Activity screen) {
    System.out.println("== " + screen.getClass().getSimpleName());
    print(screen.getWindow().getDecorView());
  }

  private static void print(View view) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
