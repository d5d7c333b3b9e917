package com.ralnevo.simdara.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainScreenScratchTest extends AppTest {
  static void dump(View v, String indent, StringBuilder out) {
    String id = v.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "";
    out.append(indent).append(v.getClass().getSimpleName()).append(" ").append(id)
        .append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)");
    if (v instanceof TextView) out.append(" '").append(((TextView) v).getText()).append("'");
    out.append('\n');
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ", out);
    }
  }

  @Test
  public void explore() {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).showAdvertise(false).get());
    idle(500);
    StringBuilder sb = new StringBuilder();
    dump(main.getWindow().getDecorView(), "", sb);
    System.out.println(sb);
    System.out.println("NEXT " + next(main));
    for (int id : new int[] {R.id.navEvent, R.id.navFavorite, R.id.navOnlineCoaching, R.id.navStory, R.id.navQuote,
        R.id.navPromotion, R.id.navSponsor, R.id.navStore, R.id.navMyVideo, R.id.navProfile, R.id.navNotification,
        R.id.navHelp, R.id.navAbout}) {
      boolean r = shadowOf(main).clickMenuItem(id);
      idle(500);
      Intent n = shadowOf(main).getNextStartedActivity();
      android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
      System.out.println("MENU " + main.getResources().getResourceEntryName(id) + " " + r + " -> " + (n == null ? null : n.getComponent().getShortClassName()) + " frag=" + f.getClass().getSimpleName());
    }
  }
}
