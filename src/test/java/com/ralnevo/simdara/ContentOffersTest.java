/*
 * Covers the sponsor and promotion lists with their detail screens, and the affirmation pager. On
 * the pager, the last page leads to a thanks dialog and then to a pop-up that shows an active
 * promotion. Tests read list titles and dialog texts, press dialog buttons through AlertDialog,
 * and follow each new screen by starting it from the intent the previous screen left. Moving every
 * promotion's expiry date into the past in the local database empties both the list and the
 * pop-up.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.affirmation.AffirmationActivity_;
import com.ralnevo.simdara.ui.promotion.PromotionListActivity_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorDetailActivity_;
import com.ralnevo.simdara.ui.sponsor.SponsorListActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Sponsors, promotions, and the daily affirmation with the promotion pop-up that follows it. */
public class ContentOffersTest extends ContentScreens {

  /**
   * Reads tvTitle from every row in adapter order, so a list's order can be compared as one string
   * such as "[Sample Bank, Sample Bakery]".
   */
  private static List<String> titles(RecyclerView rv) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      titles.add(rowText(rv, i, R.id.tvTitle));
    }
    return titles;
  }

  private static void press(Dialog dialog, int button) {
    ((AlertDialog) dialog).getButton(button).performClick();
    idle(100);
  }

  @Test
  public void sponsorsFromTheMenuListTheCurrentOnesInOrderAndOpenTheirDetail() {
    MainActivity_ main = main(R.id.navSponsor);
    // The menu item only starts the sponsor list, so the list is started here from the intent the
    // main screen left.
    SponsorListActivity_ list = start(SponsorListActivity_.class, next(main));
    RecyclerView rv = list.findViewById(R.id.rv);
    assertEquals("[Sample Bank, Sample Bakery]", titles(rv).toString());

    row(rv, 1, R.id.btn).performClick();
    SponsorDetailActivity_ detail = start(SponsorDetailActivity_.class, next(list));
    assertEquals("Sample Bakery", text(detail, R.id.tvName));
    // Sample Bakery has two feature images, and its photo area is shown.
    assertEquals(2, ((ViewPager) detail.findViewById(R.id.vpFeature)).getAdapter().getCount());
    assertEquals(View.VISIBLE, detail.findViewById(R.id.layPhoto).getVisibility());
    assertEquals("Email: bakery@example.com", text(detail, R.id.tvContact));
    // The description is trimmed because the shown text may carry whitespace around it.
    assertEquals("Bread for every meeting.", text(detail, R.id.tvDescription).trim());
  }

  @Test
  public void promotionsListTheActiveOnesAndOpenTheirDetail() {
    signIn();
    PromotionListActivity_ list = start(PromotionListActivity_.class, PromotionListActivity_.intent(app).get());
    assertEquals("Special offers", text(list, R.id.tvTitle));
    RecyclerView rv = list.findViewById(R.id.rv);
    assertEquals("[Two lessons for the price of one, A free coaching call]", titles(rv).toString());

    row(rv, 1, R.id.btn).performClick();
    PromotionDetailActivity_ detail = start(PromotionDetailActivity_.class, next(list));
    assertEquals("A free coaching call", text(detail, R.id.tvName));
    assertEquals(2, ((ViewPager) detail.findViewById(R.id.vpFeature)).getAdapter().getCount());
    assertTrue(text(detail, R.id.tvDescription).contains("free coaching call"));
  }

  @Test
  public void affirmationsEndWithThePromotionPopUpThatClosesItself() {
    signIn();
    AffirmationActivity_ screen = start(AffirmationActivity_.class, AffirmationActivity_.intent(app).get());
    // The first opening shows a message dialog, which is accepted before the pager is used.
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    ViewPager vp = screen.findViewById(R.id.vp);
    assertEquals(3, vp.getAdapter().getCount());
    String shown = texts(vp.getChildAt(0)).toString();
    // Which affirmation comes first is not fixed, so any of the three sample texts is accepted.
    assertTrue(shown, shown.contains("I learn something new every day.") || shown.contains("I keep the promises")
        || shown.contains("I can do hard things"));
    click(screen, R.id.btnNext);
    click(screen, R.id.btnNext);
    assertEquals(2, vp.getCurrentItem());
    // Pressing next on the last page (index 2) shows the closing message instead of moving on.
    click(screen, R.id.btnNext);
    Dialog done = ShadowDialog.getLatestDialog();
    assertEquals(screen.getString(R.string.daily_affirmation_last_index_message),
        ((TextView) done.findViewById(android.R.id.message)).getText().toString());
    press(done, DialogInterface.BUTTON_POSITIVE);

    Dialog popup = ShadowDialog.getLatestDialog();
    String title = ((TextView) popup.findViewById(R.id.tv)).getText().toString();
    assertTrue(title, title.equals("Two lessons for the price of one") || title.equals("A free coaching call"));
    // The pop-up counts down from 5. Idling for 5500 ms lets it reach the end, close itself and
    // finish the screen.
    assertEquals("Closes in 5", ((TextView) popup.findViewById(R.id.tvTime)).getText().toString());
    idle(5500);
    assertTrue(!popup.isShowing() && screen.isFinishing());
  }

  @Test
  public void popUpClosedWithBackEndsItsCountdown() {
    signIn();
    AffirmationActivity_ screen = start(AffirmationActivity_.class, AffirmationActivity_.intent(app).get());
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    Dialog popup = thanks(screen);
    // Even after the pop-up is closed with back, the screen must finish once the countdown time
    // has passed, with the pop-up gone.
    popup.onBackPressed();
    idle(5500);
    assertTrue(!popup.isShowing() && screen.isFinishing());
  }

  /** Goes through the affirmations to the last and thanks; the pop-up then shown, or null. */
  private static Dialog thanks(AffirmationActivity_ screen) {
    // Next is pressed until a new dialog appears, which is the closing message on the last page.
    // Accepting it shows the pop-up, or nothing when no promotion is active; the identity check
    // turns that case into null.
    Dialog before = ShadowDialog.getLatestDialog();
    while (ShadowDialog.getLatestDialog() == before) {
      click(screen, R.id.btnNext);
    }
    Dialog done = ShadowDialog.getLatestDialog();
    press(done, DialogInterface.BUTTON_POSITIVE);
    return ShadowDialog.getLatestDialog() == done ? null : ShadowDialog.getLatestDialog();
  }

  private static String title(Dialog popup) {
    return ((TextView) popup.findViewById(R.id.tv)).getText().toString();
  }

  @Test
  public void popUpShowsTheActivePromotionsInTurnAndATapOpensTheOneShown() {
    signIn();
    AffirmationActivity_ screen = start(AffirmationActivity_.class, AffirmationActivity_.intent(app).get());
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    Dialog popup = thanks(screen);
    String first = title(popup);
    // A tap on the pop-up's root opens the detail of the promotion shown, closing the pop-up but
    // not the screen. The screen finishes only when the detail returns RESULT_CANCELED.
    popup.findViewById(R.id.root).performClick();
    idle(100);
    Intent detail = next(screen);
    assertEquals(PromotionDetailActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals(first, ((Promotion) detail.getParcelableExtra("promotion")).getTitle());
    assertTrue(!popup.isShowing() && !screen.isFinishing());
    shadowOf(screen).receiveResult(detail, android.app.Activity.RESULT_CANCELED, null);
    assertTrue(screen.isFinishing());

    AffirmationActivity_ again = start(AffirmationActivity_.class, AffirmationActivity_.intent(app).get());
    // On a later opening no first-opening message appears, so the latest dialog is still the
    // earlier pop-up.
    assertTrue("no first-opening message", ShadowDialog.getLatestDialog() == popup);
    // A second run shows the other of the two active promotions, so the pop-up takes them in turn.
    String second = title(thanks(again));
    assertNotEquals(first, second);
    assertTrue(second, second.equals("Two lessons for the price of one") || second.equals("A free coaching call"));
  }

  @Test
  public void withNoActivePromotionTheListIsEmptyAndAffirmationsEndWithoutPopUp() {
    signIn();
    // With every expiry date in the past no promotion is active. The list shows its no-data image
    // instead of its rows, and the thanks dialog is followed by no pop-up.
    SugarRecord.executeQuery("UPDATE promotion SET expiredDate=?", "2000-01-01");
    PromotionListActivity_ list = start(PromotionListActivity_.class, PromotionListActivity_.intent(app).get());
    assertEquals(View.VISIBLE, list.findViewById(R.id.imgNoData).getVisibility());
    assertEquals(View.INVISIBLE, list.findViewById(R.id.rv).getVisibility());

    AffirmationActivity_ screen = start(AffirmationActivity_.class, AffirmationActivity_.intent(app).get());
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    assertEquals(null, thanks(screen));
    // Without a pop-up, the screen finishes right after the thanks is accepted.
    assertTrue(screen.isFinishing());
  }
}
