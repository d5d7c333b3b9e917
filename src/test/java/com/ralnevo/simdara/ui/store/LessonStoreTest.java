/*
 * Opens the lesson store after signIn() and checks it through its RecyclerView rows: the texts a
 * row shows, the detail screen a tap opens, the favourite and purchase actions of the row menu,
 * and how the sort spinner and the bought-only box reorder and filter the list. Rows are read by
 * position, so every assertion relies on the order the adapter gives.
 */
package com.ralnevo.simdara.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ralnevo.simdara.LessonScreens;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LessonStoreTest extends LessonScreens {

  /**
   * Starts the store from its generated intent builder with a title extra; both tests call it only
   * after signIn().
   */
  private LessonStoreActivity_ open() {
    return start(LessonStoreActivity_.class,
        LessonStoreActivity_.intent(RuntimeEnvironment.getApplication()).title("Store").get());
  }

  @Test
  public void storeListsOpensFavouritesAndBuys() {
    signIn();
    LessonStoreActivity_ a = open();
    RecyclerView rv = a.findViewById(R.id.rv);
    // Two lessons plus the closing "More lessons coming soon" row also seen in
    // sortAndBoughtOnlyBox, so row 2 is that closing row, which shows no more button.
    assertEquals(3, rv.getAdapter().getItemCount());
    View first = row(rv, 0);
    assertEquals("Sales that work", text(first, R.id.tvName));
    assertEquals("Buy for $20, now $15", text(first, R.id.tvPriceAfterDiscount));
    View paid = row(rv, 1);
    assertEquals("Paid", text(paid, R.id.tvPriceTag));
    assertFalse(shown(row(rv, 2), R.id.btnMore));

    first.performClick();
    Intent detail = shadowOf(a).getNextStartedActivity();
    assertEquals(LessonDetailActivity_.class.getName(), detail.getComponent().getClassName());
    // Zero is the default, so a missing lessonId extra fails here instead of passing.
    assertEquals(204, detail.getLongExtra("lessonId", 0));

    menu(first, "Favourite");
    // The favourite flag is read back from the local database, and the test waits for it instead
    // of asserting at once; the second Favourite turns it back to 0.
    waitFor(() -> LessonUtil.getLessonById(204).getIsFavorite() == 1);
    menu(row(rv, 0), "Favourite");
    waitFor(() -> LessonUtil.getLessonById(204).getIsFavorite() == 0);

    menu(first, "Buy now");
    ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(2008, started.requestCode);
    Intent buy = started.intent;
    assertEquals(SelectOnlinePaymentGetwayActivity_.class.getName(), buy.getComponent().getClassName());
    assertEquals(204, buy.getLongExtra("lessonId", 0));
    assertEquals(1, buy.getIntExtra("buyWhat", 0));
  }

  /**
   * Joins each row's tvName with a trailing ';', so a list holding only the lesson "Speaking in
   * public" gives "Speaking in public;".
   */
  private static String names(RecyclerView rv) {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      s.append(text(row(rv, i), R.id.tvName)).append(';');
    }
    return s.toString();
  }

  @Test
  public void sortAndBoughtOnlyBox() {
    // The added lesson's fields are set before signIn() and open(), so the store first shows it
    // with this title, a modifiedDate one day back (86,400,000 ms) and numbSold 2.
    JsonObject lesson = addLesson(204, 11001);
    lesson.addProperty("title", "Negotiation basics");
    lesson.addProperty("modifiedDate", System.currentTimeMillis() - 86400000L);
    lesson.addProperty("numbSold", 2);
    signIn();
    LessonStoreActivity_ a = open();
    RecyclerView rv = a.findViewById(R.id.rv);
    String soon = "More lessons coming soon;";
    assertEquals("Negotiation basics;Sales that work;Speaking in public;" + soon, names(rv));
    ((Spinner) a.findViewById(R.id.spn)).setSelection(1);
    idle(100);
    // Spinner position 1 moves Negotiation basics from first to last; the closing row stays at the
    // end in either order.
    assertEquals("Sales that work;Speaking in public;Negotiation basics;" + soon, names(rv));
    CheckBox bought = a.findViewById(R.id.chbShowVideosBuy);
    bought.performClick();
    idle(100);
    // Ticking the box leaves only the lesson that the first test sees tagged Paid, and drops the
    // closing row as well.
    assertEquals("Speaking in public;", names(rv));
    bought.performClick();
    idle(100);
    assertEquals("Sales that work;Speaking in public;Negotiation basics;" + soon, names(rv));
    assertTrue(shown(row(rv, 0), R.id.tvPriceAfterDiscount));
  }
}
