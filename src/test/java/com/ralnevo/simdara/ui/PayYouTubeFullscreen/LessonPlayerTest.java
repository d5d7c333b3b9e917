/*
 * Tests the lesson video player reached from a lesson's detail screen: playback, pause, seeking,
 * progress kept in options, the fullscreen switch, playing other sections, and the video path from
 * a document. playFromLesson opens the detail, taps a section row and builds the player from the
 * intent the detail started. It keeps both in fields so a test can send the player's result back
 * to the detail and check that the row shows the new progress or viewed mark. Progress and viewed
 * state are read from option keys such as "1001v2031progress".
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.ralnevo.simdara.LessonScreens;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.document.DocumentDetailActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LessonPlayerTest extends LessonScreens {
  /**
   * Replaced by each playFromLesson call, so it always holds the detail of the latest player.
   */
  private LessonDetailActivity_ detail;
  /**
   * Kept so receiveResult can be given the very intent the detail started.
   */
  private Intent played;

  /** Opens the lesson, taps the section row and starts the player it asks for. */
  private ActivityController<PlayYoutubeActivity_> playFromLesson(long lessonId, int row) {
    detail = start(LessonDetailActivity_.class,
        LessonDetailActivity_.intent(RuntimeEnvironment.getApplication()).lessonId(lessonId).get());
    forgetStarted();
    row((RecyclerView) detail.findViewById(R.id.rv), row).performClick();
    // The row click starts the player only after its own work, so the test polls instead of
    // reading at once.
    waitFor(() -> next(detail) != null);
    played = next(detail);
    // setup runs the player through create, start and resume; the 500 ms idle lets playback begin.
    ActivityController<PlayYoutubeActivity_> c = Robolectric.buildActivity(PlayYoutubeActivity_.class, played).setup();
    idle(500);
    return c;
  }

  private static String source(Activity a) {
    // Reads the text of the player's first child, which in these tests shows the source being
    // played.
    return ((TextView) ((EasyVideoPlayer) a.findViewById(R.id.player)).getChildAt(0)).getText().toString();
  }

  private static void seekRight(SeekBar sb, int steps) {
    for (int i = 0; i < steps; i++) {
      // Each key press moves the bar by one keyboard step, so the step count sets how far playback
      // jumps.
      sb.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }
  }

  @Test
  public void playsPausesSeeksAndKeepsProgressForTheLesson() {
    signIn();
    ActivityController<PlayYoutubeActivity_> c = playFromLesson(203, 0);
    PlayYoutubeActivity_ p = c.get();
    EasyVideoPlayer player = p.findViewById(R.id.player);
    assertEquals("https://www.youtube.com/watch?v=simdara2031", source(p));
    assertTrue(player.isPlaying());
    assertEquals(2, ((RecyclerView) p.findViewById(R.id.rv)).getAdapter().getItemCount());

    // Ten steps land at 00:30 with a stored progress from 50 to 54. The scale is out of 100, as
    // playing to the end stores 100.
    seekRight((SeekBar) p.findViewById(R.id.sb), 10);
    click(p, R.id.btnPause);
    assertFalse(player.isPlaying());
    assertTrue(shown(p.getWindow().getDecorView(), R.id.btnPlay));
    int progress = OptionUtil.getValueInt("1001v2031progress");
    assertEquals("00:30", text(p, R.id.tvCurrentPosition));
    assertTrue(progress >= 50 && progress < 55);
    click(p, R.id.btnPlay);
    assertTrue(player.isPlaying());

    // Fullscreen asks for sensor landscape; the qualifier plus configurationChange stand for the
    // rotation, and the landscape layout shows the exit button and position label without the
    // section list.
    click(p, R.id.btnFullScreen);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, p.getRequestedOrientation());
    RuntimeEnvironment.setQualifiers("+land");
    c.configurationChange();
    View root = p.getWindow().getDecorView();
    assertTrue(shown(root, R.id.btnExitFullScreen));
    assertTrue(shown(root, R.id.tvCurrentPositionL));
    assertFalse(shown(root, R.id.rv));
    click(p, R.id.btnExitFullScreen);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());

    click(p, R.id.btnBack);
    assertTrue(p.isFinishing());
    // Progress is read again after back, since leaving can store a newer value. The detail's row
    // must show that value once it gets the result.
    progress = OptionUtil.getValueInt("1001v2031progress");
    shadowOf(detail).receiveResult(played, Activity.RESULT_CANCELED, null);
    View row = row((RecyclerView) detail.findViewById(R.id.rv), 0);
    assertEquals(progress, ((ProgressBar) row.findViewById(R.id.pgb)).getProgress());
  }

  @Test
  public void playedToTheEndIsViewed() {
    signIn();
    PlayYoutubeActivity_ p = playFromLesson(203, 0).get();
    // Twenty steps reach the end, and a second of idle lets the completion stop playback and store
    // viewed 1 and progress 100.
    seekRight((SeekBar) p.findViewById(R.id.sb), 20);
    idle(1000);
    assertFalse(((EasyVideoPlayer) p.findViewById(R.id.player)).isPlaying());
    assertEquals(1, OptionUtil.getValueInt("1001v2031viewed"));
    assertEquals(100, OptionUtil.getValueInt("1001v2031progress"));
    shadowOf(detail).receiveResult(played, Activity.RESULT_CANCELED, null);
    assertTrue(shown(row((RecyclerView) detail.findViewById(R.id.rv), 0), R.id.tvViewed));
  }

  @Test
  public void sectionsInThePlayerPlayInPlaceOrPrompt() {
    signIn();
    PlayYoutubeActivity_ p = playFromLesson(201, 0).get();
    RecyclerView sections = p.findViewById(R.id.rv);
    // In lesson 201 the second section plays in place in the same player, and its row is marked
    // with the sea5 colour.
    row(sections, 1).performClick();
    waitFor(() -> source(p).endsWith("simdara2012"));
    assertTrue(((EasyVideoPlayer) p.findViewById(R.id.player)).isPlaying());
    assertEquals(ContextCompat.getColor(p, R.color.sea5),
        ((ColorDrawable) row(sections, 1).findViewById(R.id.vSeleted).getBackground()).getColor());

    // In lesson 203 the second section is locked: tapping it brings the membership alert, and the
    // first video keeps playing.
    PlayYoutubeActivity_ locked = playFromLesson(203, 0).get();
    row((RecyclerView) locked.findViewById(R.id.rv), 1).performClick();
    idle(300);
    assertEquals("Become a member to watch this lesson.", alert());
    assertTrue(source(locked).endsWith("simdara2031"));
  }

  @Test
  public void videoIdAloneKeepsNoProgress() {
    signIn();
    // With only a video id there is no lesson, so there is no section list, and pausing adds no
    // option rows, which the equal counts check.
    PlayYoutubeActivity_ p = start(PlayYoutubeActivity_.class,
        PlayYoutubeActivity_.intent(RuntimeEnvironment.getApplication()).videoId("simdaraS801").get());
    idle(1500);
    assertEquals("https://www.youtube.com/watch?v=simdaraS801", source(p));
    assertFalse(shown(p.getWindow().getDecorView(), R.id.rv));
    int options = OptionUtil.get().size();
    click(p, R.id.btnPause);
    assertFalse(((EasyVideoPlayer) p.findViewById(R.id.player)).isPlaying());
    assertEquals(options, OptionUtil.get().size());
  }

  @Test
  public void documentVideoPlaysInTheYouTubePlayer() {
    signIn();
    DocumentDetailActivity_ doc = start(DocumentDetailActivity_.class, DocumentDetailActivity_
        .intent(RuntimeEnvironment.getApplication()).document(DocumentUtil.getDocumentById(401)).get());
    // A document's video row starts the fullscreen player, whose view's first child shows the bare
    // video id rather than a full URL.
    row((RecyclerView) doc.findViewById(R.id.rv), 0).performClick();
    waitFor(() -> next(doc) != null);
    PlayYoutubeFullscreenActivity_ yt = open(doc, PlayYoutubeFullscreenActivity_.class);
    ViewGroup pv = yt.findViewById(R.id.pv);
    assertEquals("simdara2061", ((TextView) pv.getChildAt(0)).getText().toString());
  }
}
