/*
 * Tests the notification screen against the backend: listing newest first, marking notifications
 * read, opening a promotion, deleting all, replacing an overfull store, and signing out on an
 * expired session. open starts the screen and waits until every stored notification has a laid-out
 * row. rows collects only the row views that exist, so the tall h1000dp screen keeps all four rows
 * laid out. unviewed reads the database and lists each notification whose createdDate is not -1.
 */
package com.ralnevo.simdara.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Notification;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.util.NotificationUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The notifications, synced from the backend. */
@Config(qualifiers = "h1000dp")
public class ProfileNotificationTest extends AppTest {
  @Test
  public void listNewestFirstAndOpenOne() {
    signIn();
    NotificationActivity_ screen = open();
    // Four notifications come from the backend.
    assertEquals(4, rows(screen).size());
    String[] messages = {"Welcome to the new version of the app.", "Two lessons for the price of one, this month.",
        "New in the store: Sales that work.", "The business growth workshop is next week."};
    List<Notification> stored = NotificationUtil.getAll();
    for (int i = 0; i < 4; i++) {
      View row = rows(screen).get(i);
      assertEquals(messages[i], ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
      // Rows are in the same order as NotificationUtil.getAll(); dates are its delivery dates as
      // dd/MM/yyyy in the default zone.
      assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(stored.get(i).getDeliveryDate())),
          ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
      // Only the first row, the news, has no arrow, since it opens nothing.
      assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.imgNext).getVisibility());
    }
    // The news is read once listed; the others wait for a tap.
    assertEquals(ids(903, 902, 901), unviewed());

    // Row 1 is notification 903; its button opens promotion 701 and takes 903 off the unviewed
    // list.
    assertTrue(rows(screen).get(1).findViewById(R.id.btn).performClick());
    Intent detail = take(screen);
    assertEquals(PromotionDetailActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals(701L, (long) ((Promotion) detail.getParcelableExtra("promotion")).getId());
    assertEquals(ids(902, 901), unviewed());
  }

  /** Deleted notifications do not come back: the next sync asks only for newer ones. */
  @Test
  public void deleteAllThenSyncSinceLast() {
    signIn();
    NotificationActivity_ screen = open();
    click(screen, R.id.btnDelete);
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    // Confirms the delete-all dialog.
    assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    idle(200);
    assertEquals(0, rows(screen).size());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoData).getVisibility());

    long synced = OptionUtil.getLastUpdateNotification();
    NotificationActivity_ again = start(NotificationActivity_.class, NotificationActivity_.intent(app).get());
    // Reopening the screen syncs again; the wait ends when the last-update time moves past the one
    // saved before.
    waitFor(() -> OptionUtil.getLastUpdateNotification() > synced);
    idle(200);
    // Nothing comes back, because the sync asks only for notifications newer than that time.
    assertEquals(0, NotificationUtil.countAll());
    assertEquals(View.VISIBLE, again.findViewById(R.id.tvNoData).getVisibility());
  }

  /** More than 25 kept: all are dropped and the whole list is synced again. */
  @Test
  public void moreThan25StoredAreReplaced() {
    signIn();
    for (int i = 1; i <= 26; i++) {
      // Inserts 26 rows with ids 16001 to 16026 and delivery dates 1 to 26.
      SugarRecord.executeQuery("INSERT INTO notification (id, message, type, payload, createdDate, deliveryDate)"
          + " VALUES (?, 'old', 'news', '', 1, ?)", String.valueOf(16000 + i), String.valueOf(i));
    }
    assertEquals(26, NotificationUtil.countAll());
    open();
    // Opening the screen drops all 26 and reloads the four from the backend.
    assertEquals(4, NotificationUtil.countAll());
  }

  /** A session the backend no longer knows is refused, and the app forgets it. */
  @Test
  public void expiredSessionSignsOut() {
    signIn();
    SugarRecord.executeQuery("UPDATE option SET value=? WHERE name='token'", "expired");
    NotificationActivity_ screen = start(NotificationActivity_.class, NotificationActivity_.intent(app).get());
    // The sign-out happens after the refused sync, so the test waits for it.
    waitFor(() -> !UserprofileUtil.isLogin());
    assertEquals("", OptionUtil.getTokenString());
    assertEquals(0, rows(screen).size());
  }

  private NotificationActivity_ open() {
    NotificationActivity_ screen = start(NotificationActivity_.class, NotificationActivity_.intent(app).get());
    // Waits for a non-empty store whose rows are all laid out, so an empty first pass cannot end
    // the wait.
    waitFor(() -> NotificationUtil.countAll() > 0 && rows(screen).size() == NotificationUtil.countAll());
    return screen;
  }

  private static List<View> rows(Activity screen) {
    RecyclerView rv = screen.findViewById(R.id.rv);
    List<View> rows = new ArrayList<>();
    // Checks the adapter for null because it may not be set yet.
    for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
      RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
      // A holder is null for a row that is not laid out; such rows are skipped.
      if (holder != null) {
        rows.add(holder.itemView);
      }
    }
    return rows;
  }

  private static List<Long> unviewed() {
    List<Long> ids = new ArrayList<>();
    for (Notification n : NotificationUtil.getAll()) {
      // createdDate of -1 is what this test reads as viewed.
      if (n.getCreatedDate() != -1) {
        ids.add(n.getId());
      }
    }
    return ids;
  }

  private static List<Long> ids(long... ids) {
    List<Long> list = new ArrayList<>();
    for (long id : ids) {
      list.add(id);
    }
    return list;
  }
}
