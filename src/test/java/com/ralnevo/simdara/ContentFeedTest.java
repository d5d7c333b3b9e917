/*
 * Exercises the main screen's favourites, stories and quotes tabs and the quote pager against the
 * sample data. Each test taps views inside list rows and reads the intent of the screen that the
 * tap starts. Each tab's list is taken from the fragment in the main container, and rows and their
 * texts are read through the ContentScreens helpers. The favourites tests also change data behind
 * the screen, through the server client or the database, to see how the list and the sign-in
 * react.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orm.SugarRecord;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.motivationalQuotes.MotivationListActivity_;

import java.util.List;

import org.junit.Test;

/** Favourites, success stories and motivational quotes. */
public class ContentFeedTest extends ContentScreens {

  @Test
  public void favouritesListNewestFirstOpenTheirDetailAndUnfavouriteThroughTheBackend() {
    signIn();
    Call add = call();
    // Lesson 202 is favourited through the backend before the screen opens, so it joins the
    // favourites the sample data already holds and the list has three rows.
    app.server.favoriteLesson(add, "202", OptionUtil.getTokenString());
    add.await();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    shadowOf(main).clickMenuItem(R.id.navFavorite);
    idle(300);
    RecyclerView rv = list(main);
    assertEquals(3, rv.getAdapter().getItemCount());
    // Newest first: the lesson added just now is at the top, ahead of the older event and lesson.
    assertEquals("A morning routine", rowText(rv, 0, R.id.tvTitle));
    assertEquals("Business growth workshop", rowText(rv, 1, R.id.tvTitle));
    assertEquals("Getting started with goals", rowText(rv, 2, R.id.tvTitle));

    // Row 1 is an event, so its button opens the event detail with the whole event as a parcel.
    // Row 0 is a lesson, so its button starts a screen that carries only lessonId.
    row(rv, 1, R.id.btn).performClick();
    Intent event = next(main);
    assertEquals(EventDetailActivity_.class.getName(), event.getComponent().getClassName());
    assertEquals(501L, (long) ((Event) event.getParcelableExtra("event")).getId());
    row(rv, 0, R.id.btn).performClick();
    assertEquals(202L, next(main).getLongExtra("lessonId", 0));

    // Unfavouriting goes through the backend, so the test waits until the list drops to two rows.
    // The short idle gives the rows time to rebind before row 0 is read again.
    row(rv, 0, R.id.imgFavorite).performClick();
    waitFor(() -> rv.getAdapter().getItemCount() == 2);
    idle(100);
    assertEquals("Business growth workshop", rowText(rv, 0, R.id.tvTitle));
  }

  @Test
  public void storiesShowInOrderAndAStoryVideoPlays() {
    MainActivity_ main = main(R.id.navStory);
    RecyclerView rv = list(main);
    assertEquals(3, rv.getAdapter().getItemCount());
    assertEquals("Vanny", rowText(rv, 0, R.id.tvName));
    assertEquals("Srey Mom", rowText(rv, 1, R.id.tvName));
    assertEquals("Dara", rowText(rv, 2, R.id.tvName));
    // Row 0 keeps its image area but hides the play icon, while row 2 drops the image area
    // altogether.
    assertEquals(View.INVISIBLE, row(rv, 0, R.id.imgPlay).getVisibility());
    assertEquals(View.GONE, row(rv, 2, R.id.layImage).getVisibility());

    row(rv, 1, R.id.imgPlay).performClick();
    Intent play = next(main);
    assertEquals(PlayYoutubeActivity_.class.getName(), play.getComponent().getClassName());
    assertEquals("simdaraS801", play.getStringExtra("videoId"));
  }

  @Test
  public void quotesListAndAQuoteVideoPlays() {
    MainActivity_ main = main(R.id.navQuote);
    RecyclerView rv = list(main);
    assertEquals(3, rv.getAdapter().getItemCount());
    // The quotes' order is not asserted, so the row with the video quote is found by its text. If
    // no row matched, withVideo would stay -1 and the click below would fail.
    int withVideo = -1;
    for (int i = 0; i < 3; i++) {
      if (rowText(rv, i, R.id.tvTitle).equals("Small steps every day add up to big changes.")) {
        withVideo = i;
      }
    }
    row(rv, withVideo, R.id.imgPlay).performClick();
    Intent play = next(main);
    assertEquals(PlayYoutubeActivity_.class.getName(), play.getComponent().getClassName());
    assertEquals("simdaraQ851", play.getStringExtra("videoId"));
  }

  private static RecyclerView list(MainActivity_ main) {
    // The tab's fragment sits in R.id.container, and its list is the R.id.rv view inside that
    // fragment.
    Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
    return f.getView().findViewById(R.id.rv);
  }

  @Test
  public void quotePagerOpensAtTheGivenQuote() {
    signIn();
    // Opening at quote 852 leaves the pager on page 0, and that page holds quote 852's text, so
    // the given quote is placed first instead of being scrolled to. With three pages, next then
    // moves to page 1.
    MotivationListActivity_ screen = start(MotivationListActivity_.class,
        MotivationListActivity_.intent(app).motivationId(852).get());
    ViewPager vp = screen.findViewById(R.id.vp);
    assertEquals(3, vp.getAdapter().getCount());
    assertEquals(0, vp.getCurrentItem());
    List<String> page = texts(vp.getChildAt(0));
    assertTrue(page.toString(), page.contains("Listen twice as much as you speak."));
    click(screen, R.id.btnNext);
    assertEquals(1, vp.getCurrentItem());
  }

  @Test
  public void favouritesFollowADetailThatAnswersOkAndAGoneSignInLeadsToLogin() {
    MainActivity_ main = main(R.id.navFavorite);
    RecyclerView rv = list(main);
    assertEquals(2, rv.getAdapter().getItemCount());
    Call remove = call();
    // Event 501 is unfavourited behind the screen, so the list keeps both rows. It reloads to one
    // row only when the detail screen answers RESULT_OK.
    app.server.unfavoriteEvent(remove, "501", OptionUtil.getTokenString());
    remove.await();
    row(rv, 0, R.id.btn).performClick();
    Intent detail = next(main);
    assertEquals(2, rv.getAdapter().getItemCount());
    shadowOf(main).receiveResult(detail, android.app.Activity.RESULT_OK, null);
    idle(100);
    assertEquals(1, rv.getAdapter().getItemCount());
    assertEquals("Getting started with goals", rowText(rv, 0, R.id.tvTitle));

    // The stored token is overwritten, so the backend refuses the next favourite call. The screen
    // then finishes and starts the login screen.
    SugarRecord.executeQuery("UPDATE option SET value=? WHERE name=?", "stale", "token");
    row(rv, 0, R.id.imgFavorite).performClick();
    waitFor(main::isFinishing);
    assertEquals(LoginPhoneActivity_.class.getName(), next(main).getComponent().getClassName());
  }
}
