package com.ralnevo.simdara.ui.event;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.MainActivity_;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.robolectric.shadows.ShadowDialog;

/** What the event tests do as the user: find started screens, tap actions, read alerts. */
abstract class EventScreens extends AppTest {
  /** Takes the started screens in order until one of the given class, and returns its intent. */
  static Intent take(Activity a, String className) {
    waitFor(() -> {
      for (Intent i = next(a); i != null && (i.getComponent() == null
          || !className.equals(i.getComponent().getClassName())); i = next(a)) {
        shadowOf(a).getNextStartedActivity();
      }
      return next(a) != null;
    });
    return shadowOf(a).getNextStartedActivity();
  }

  static Intent take(Activity a, Class<?> type) {
    return take(a, type.getName());
  }

  /** Taps a toolbar action as the user does. */
  static void menu(Activity a, int id) {
    Toolbar toolbar = a.findViewById(R.id.toolbar);
    assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    idle(100);
  }

  static int icon(Activity a, int id) {
    Toolbar toolbar = a.findViewById(R.id.toolbar);
    return shadowOf(toolbar.getMenu().findItem(id).getIcon()).getCreatedFromResId();
  }

  static int icon(ImageView v) {
    return shadowOf(v.getDrawable()).getCreatedFromResId();
  }

  /** The message of the alert on screen, which is then closed. */
  static String alert() {
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    dialog.dismiss();
    idle(50);
    return message;
  }

  static String utc(long millis, String pattern) {
    SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(millis);
  }

  EventDetailActivity_ detail(long id) {
    return start(EventDetailActivity_.class, EventDetailActivity_.intent(app).event(EventUtil.getEventById(id)).get());
  }

  static RecyclerView eventList(MainActivity_ main) {
    assertTrue(shadowOf(main).clickMenuItem(R.id.navEvent));
    idle(300);
    EventListFragment_ list = (EventListFragment_) main.getSupportFragmentManager().findFragmentById(R.id.container);
    return list.getView().findViewById(R.id.rv);
  }

  static String rowText(RecyclerView rv, int row, int id) {
    return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
  }

  /** Takes the whole feed again from the backend, as after a new sign-in. */
  void syncAll() {
    Call update = call();
    app.server.getUpdate(update, "0", OptionUtil.getTokenString());
    update.await();
  }
}
