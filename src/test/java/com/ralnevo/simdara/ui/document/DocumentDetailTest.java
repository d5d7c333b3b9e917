/*
 * Checks the document detail screen: which rows its list shows, which video id the player
 * receives, and what the backend refuses when the local purchase flag is set. It also checks that
 * a queued download is not queued twice. Tests edit the document table with SQL where needed, then
 * open the screen through detail().
 */
package com.ralnevo.simdara.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orm.SugarRecord;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.DownloadUtil;

import java.io.File;
import java.util.Collections;

import org.junit.Test;

/** The rules of the document screen: which video plays how, the backend's purchase checks, the queue. */
public class DocumentDetailTest extends DocumentScreens {

  @Test
  public void freeSectionsPlayThroughBackendAndIntroPlaysAsItIs() {
    signIn();
    // Giving free document 402 an intro video must not change what it shows. Its section still
    // lists and plays its own video id.
    SugarRecord.executeQuery("UPDATE document SET introVideo=? WHERE id=402", "simdaraI401");
    DocumentDetailActivity_ free = detail(402);
    RecyclerView sections = free.findViewById(R.id.rv);
    assertEquals(Collections.singletonList("Walkthrough"), titles(sections));
    tapRow(sections, 0);
    assertEquals("simdara2071", played(free));

    // Unpaid document 403 lists only its intro row once loaded, and tapping it plays the intro id
    // as stored.
    DocumentDetailActivity_ unpaid = detail(403);
    RecyclerView intro = unpaid.findViewById(R.id.rv);
    waitFor(() -> titles(intro).size() == 1);
    tapRow(intro, 0);
    assertEquals("simdaraI403", played(unpaid));
    // The free document's own intro does not take the place of its sections.
    assertEquals(Collections.singletonList("Walkthrough"), titles(sections));
  }

  @Test
  public void paidOnTheDeviceAloneIsRefusedByTheBackend() {
    signIn();
    // Builds a download address for 403 by swapping the id in 401's address, then marks 403 paid
    // on the device only.
    String url = DocumentUtil.getDocumentById(401).getDownloadedUrl().replace("document-401", "document-403");
    SugarRecord.executeQuery("UPDATE document SET hasPaid=1, downloadedUrl=? WHERE id=403", url);
    DocumentDetailActivity_ screen = detail(403);
    RecyclerView sections = screen.findViewById(R.id.rv);
    assertEquals(Collections.singletonList("Walkthrough"), titles(sections));
    tapRow(sections, 0);
    // The backend still refuses the section video, so the alert shows and no player starts.
    assertEquals("This video is for members or buyers of its lesson", alert());
    assertNull(next(screen));

    // The download runs until the queue empties, yet the label resets, the progress bar hides and
    // no file is written.
    download(screen);
    runServicesUntil(() -> DownloadUtil.get().isEmpty());
    assertEquals(app.getString(R.string.download), text(screen, R.id.tvDownload));
    assertEquals(View.INVISIBLE, screen.findViewById(R.id.pgb).getVisibility());
    assertFalse(new File(downloads(), "Budget sheet.PDF").exists());
  }

  @Test
  public void queuedDownloadIsNotQueuedAgain() {
    signIn();
    download(detail(401));
    // The first download starts a service. The second screen shows the queued state, and tapping
    // download asks for no permission, starts nothing and keeps a single queue entry.
    assertTrue(shadowOf(app).getNextStartedService() != null);
    DocumentDetailActivity_ again = detail(401);
    assertEquals(app.getString(R.string.downloading), text(again, R.id.tvDownload));
    assertEquals(View.VISIBLE, again.findViewById(R.id.pgb).getVisibility());
    click(again, R.id.btnDownload);
    assertNull(shadowOf(again).getLastRequestedPermission());
    assertNull(next(again));
    assertNull(shadowOf(app).getNextStartedService());
    assertEquals(1, DownloadUtil.get().size());
  }
}
