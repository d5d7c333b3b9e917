package com.ralnevo.simdara.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeFullscreenActivity_;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the document tests do as the user, and as the system where the host does not. */
abstract class DocumentScreens extends AppTest {

  DocumentDetailActivity_ detail(long id) {
    return start(DocumentDetailActivity_.class,
        DocumentDetailActivity_.intent(app).document(DocumentUtil.getDocumentById(id)).get());
  }

  /** The titles of the rows a list shows, in order. */
  static List<String> titles(RecyclerView rv) {
    rv.measure(0, 0);
    rv.layout(0, 0, 1000, 5000);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < rv.getChildCount(); i++) {
      titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
    }
    return titles;
  }

  static void tapRow(RecyclerView rv, int position) {
    assertTrue(rv.getChildAt(position).findViewById(R.id.btn).performClick());
    idle(100);
  }

  /** Opens the player that the screen started and returns the video it plays. */
  static String played(DocumentDetailActivity_ screen) {
    waitFor(() -> next(screen) != null);
    Intent intent = shadowOf(screen).getNextStartedActivity();
    assertEquals(PlayYoutubeFullscreenActivity_.class.getName(), intent.getComponent().getClassName());
    PlayYoutubeFullscreenActivity_ player = start(PlayYoutubeFullscreenActivity_.class, intent);
    ViewGroup surface = player.findViewById(R.id.pv);
    return ((TextView) surface.getChildAt(0)).getText().toString();
  }

  /** The message of the alert on screen, which is then closed. */
  static String alert() {
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    dialog.dismiss();
    idle(50);
    return message;
  }

  /** Taps download and allows the storage permission when the screen asks for it. */
  void download(DocumentDetailActivity_ screen) {
    click(screen, R.id.btnDownload);
    String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    shadowOf(app).grantPermissions(asked);
    shadowOf(screen).getNextStartedActivity();
    screen.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
  }

  /**
   * Host gap: the host records the services the app starts but runs none. As the system does, this
   * runs each one started (the app's download service, FileDownloader's) until the condition holds.
   */
  void runServicesUntil(Callable<Boolean> condition) {
    waitFor(() -> {
      Intent started = shadowOf(app).getNextStartedService();
      if (started != null) {
        Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(type, started).create().startCommand(0, 1);
      }
      return condition.call();
    });
  }

  /** Each test is a new start of the app: the downloader's service and its database end with it. */
  @After
  public void stopDownloader() {
    FileDownloader.getImpl().unBindService();
    CustomComponentHolder.getImpl().setInitCustomMaker(null);
  }

  static File downloads() {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
  }
}
