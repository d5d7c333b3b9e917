/*
 * Checks the lesson lists against a backend whose content each test changes before signing in.
 * These changes are an extra lesson, a paid lesson or a membership, and the sync during sign-in
 * brings them into the app. The main list holds snaps, each a title over its own list of lessons.
 * `snap` lays out the outer list and returns the inner one. Rows are taken with `row`, which
 * measures and lays out the list first. Clicks on rows or menus are then checked through the
 * screen each one starts or the dialog each one shows.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.memberShipVideos.MembershipVideosActivityV3_;
import com.ralnevo.simdara.ui.myvideos.MyVideoListActivity_;
import com.ralnevo.simdara.ui.spacialLesson.SpacialLessonActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LessonListsTest extends LessonScreens {

  /** The lesson rows of the snap at the position (a title over a row of lessons). */
  private static RecyclerView snap(RecyclerView snaps, int position, String title) {
    // `row` forces a layout, so the snap's view holder exists even though the list was never
    // drawn.
    View s = row(snaps, position);
    assertEquals(title, text(s, R.id.snapTextView));
    return s.findViewById(R.id.recyclerView);
  }

  @Test
  public void myVideosListFreeAndPurchasedRows() {
    // A copy of lesson 202 as 11003, made non-free and bought by the user, must be changed before
    // signIn so that the sync carries it.
    JsonObject bought = addLesson(202, 11003);
    bought.addProperty("title", "Morning routine, the long version");
    bought.addProperty("isFree", 0);
    makePaid(11003);
    signIn();
    MyVideoListActivity_ a = start(MyVideoListActivity_.class, MyVideoListActivity_.intent(
        RuntimeEnvironment.getApplication()).categoryId(-1).title("My videos").get());
    RecyclerView snaps = a.findViewById(R.id.rv);
    // Two snaps: free lessons and purchased lessons.
    assertEquals(2, snaps.getAdapter().getItemCount());
    RecyclerView free = snap(snaps, 0, "Free videos");
    assertEquals(2, free.getAdapter().getItemCount());
    assertEquals("Free", text(row(free, 0), R.id.tvPriceTag));
    // The row's menu button carries its Lesson as the tag under key1, which gives the id to poll
    // in the database.
    long first = ((Lesson) row(free, 0).findViewById(R.id.btnMore).getTag(R.string.key1)).getId();
    menu(row(free, 0), "Favourite");
    waitFor(() -> LessonUtil.getLessonById(first).getIsFavorite() == 1);
    // The favourite choice is a toggle: the first pick sets 1 and this second pick sets 0. The
    // snap and row are fetched again because the list may have rebound after the change.
    menu(row(snap(snaps, 0, "Free videos"), 0), "Favourite");
    waitFor(() -> LessonUtil.getLessonById(first).getIsFavorite() == 0);
    RecyclerView purchased = snap(snaps, 1, "Purchased videos");
    View row = row(purchased, 0);
    assertEquals("Morning routine, the long version", text(row, R.id.tvName));
    assertEquals("Paid", text(row, R.id.tvPriceTag));
    row.findViewById(R.id.btn).performClick();
    Intent detail = shadowOf(a).getNextStartedActivity();
    assertEquals(LessonDetailActivity_.class.getName(), detail.getComponent().getClassName());
    // The detail screen gets the lesson id as a long extra, here the copied lesson 11003.
    assertEquals(11003, detail.getLongExtra("lessonId", 0));
  }

  @Test
  public void membershipVideosForAMember() {
    makeMember();
    signIn();
    MembershipVideosActivityV3_ a = start(MembershipVideosActivityV3_.class, MembershipVideosActivityV3_
        .intent(RuntimeEnvironment.getApplication()).title("Membership").get());
    RecyclerView lessons = snap((RecyclerView) a.findViewById(R.id.rv), 0, "Membership package");
    assertEquals(2, lessons.getAdapter().getItemCount());
    View row = row(lessons, 0);
    assertEquals("For members: what a team needs from its leader.", text(row, R.id.tvName));
    // Member lessons show no price tag.
    assertFalse(shown(row, R.id.tvPriceTag));
    row.findViewById(R.id.btn).performClick();
    assertEquals(203, shadowOf(a).getNextStartedActivity().getLongExtra("lessonId", 0));
  }

  @Test
  public void specialLessonFromTheMembershipPage() {
    signIn();
    LessonDetailActivity_ detail = start(LessonDetailActivity_.class,
        LessonDetailActivity_.intent(RuntimeEnvironment.getApplication()).lessonId(203).get());
    // Row 1 of the detail list raises a dialog, and its negative button leads to the payment
    // information screen opened next.
    row((RecyclerView) detail.findViewById(R.id.rv), 1).performClick();
    idle(100);
    clickAlertButton(DialogInterface.BUTTON_NEGATIVE);
    PaymentInformationActivityV2_ info = open(detail, PaymentInformationActivityV2_.class);
    RecyclerView lessons = info.findViewById(R.id.rv0);
    row(lessons, 1).findViewById(R.id.btn).performClick();
    SpacialLessonActivity_ special = open(info, SpacialLessonActivity_.class);
    assertEquals("One idea a day", text(special, R.id.tvTitle));
    RecyclerView sections = special.findViewById(R.id.rv);
    assertEquals(3, sections.getAdapter().getItemCount());
    assertEquals("Ask better questions", text(row(sections, 0), R.id.tvSectionLatest));

    // Section 0 is locked for this non-member: a dialog explains it, and no screen starts.
    row(sections, 0).findViewById(R.id.btn).performClick();
    idle(100);
    assertEquals("Become a member to watch this lesson.", alert());
    assertNull(next(special));
    row(sections, 2).findViewById(R.id.btn).performClick();
    // Section 2 starts the player once its data is ready, with a video id and no key.
    waitFor(() -> next(special) != null);
    Intent play = next(special);
    assertEquals(PlayYoutubeActivity_.class.getName(), play.getComponent().getClassName());
    assertEquals("simdara3001", play.getStringExtra("videoId"));
    assertNull(play.getStringExtra("videoKey"));
  }
}
