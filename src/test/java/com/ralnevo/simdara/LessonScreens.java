package com.ralnevo.simdara;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevo.simdara.db.util.UserprofileUtil;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the lesson and video tests share: the known user's state in the backend, rows and prompts. */
public abstract class LessonScreens extends AppTest {

  /** The backend's own record of the known user (a test alone sets it paid or member). */
  protected Object user() {
    Map<?, ?> users = (Map<?, ?>) get(get(backend, "content"), "users");
    return users.get(PHONE);
  }

  /** Makes the known user a member for 30 days in the backend; signIn() brings it to the app. */
  @SuppressWarnings("unchecked")
  protected void makeMember() {
    JsonObject m = new JsonObject();
    m.addProperty("id", 11001);
    m.addProperty("expiredDate", System.currentTimeMillis() + 30 * 86400000L);
    ((Collection<JsonObject>) get(user(), "memberships")).add(m);
  }

  @SuppressWarnings("unchecked")
  protected void makePaid(long lessonId) {
    ((Collection<Long>) get(user(), "paidLessons")).add(lessonId);
  }

  /** Adds to the backend's lessons a copy of one of them under a new id (before the sync). */
  @SuppressWarnings("unchecked")
  protected JsonObject addLesson(long copyOf, long id) {
    Map<String, List<JsonObject>> tables = (Map<String, List<JsonObject>>) get(get(backend, "content"), "tables");
    for (JsonObject lesson : tables.get("lesson")) {
      if (lesson.get("id").getAsLong() == copyOf) {
        JsonObject copy = lesson.deepCopy();
        copy.addProperty("id", id);
        tables.get("lesson").add(copy);
        return copy;
      }
    }
    throw new AssertionError("no lesson " + copyOf);
  }

  protected static Object get(Object o, String name) {
    try {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The row view at the position of a list, once laid out. */
  protected static View row(RecyclerView rv, int position) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
    assertNotNull("no row " + position, holder);
    return holder.itemView;
  }

  protected static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  protected static boolean shown(View view, int id) {
    return view.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** Opens the row's menu and picks the item with the title. */
  protected static void menu(View row, String title) {
    assertTrue(row.findViewById(R.id.btnMore).performClick());
    idle(100);
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView list = find((ViewGroup) popup.getContentView());
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i).toString().equals(title)) {
        list.performItemClick(null, i, i);
        idle(100);
        return;
      }
    }
    throw new AssertionError("no menu item " + title);
  }

  private static ListView find(ViewGroup g) {
    if (g instanceof ListView) return (ListView) g;
    for (int i = 0; i < g.getChildCount(); i++) {
      if (g.getChildAt(i) instanceof ViewGroup) {
        ListView l = find((ViewGroup) g.getChildAt(i));
        if (l != null) return l;
      }
    }
    return null;
  }

  /** The message of the dialog shown last, or null (also while the progress dialog shows). */
  protected static String alert() {
    android.app.Dialog d = ShadowDialog.getLatestDialog();
    if (d == null || !d.isShowing() || d instanceof android.app.ProgressDialog) {
      return null;
    }
    TextView message = (TextView) d.findViewById(android.R.id.message);
    return message == null ? null : message.getText().toString();
  }

  protected static void clickAlertButton(int which) {
    android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    d.getButton(which).performClick();
    idle(100);
  }

  /** Forgets the screens started so far (the record is the app's, not one screen's). */
  protected static void forgetStarted() {
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // drained
    }
  }

  /** Starts the screen that the activity started, as the system would. */
  protected static <T extends Activity> T open(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("nothing started", intent);
    if (!type.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("started " + intent.getComponent().getClassName());
    }
    T a = Robolectric.buildActivity(type, intent).setup().get();
    idle(200);
    return a;
  }

  protected static boolean signedIn() {
    return UserprofileUtil.getUser() != null;
  }
}
