/*
 * Runs the document jobs end to end: the main screen's list, a detail screen's intro or sections,
 * a refused purchase code, and a full download. Documents 401 and 403 act as paid and unpaid.
 * download() handles the storage permission, and runServicesUntil drives the started services
 * until the file appears in the public Downloads directory under the document title plus ".PDF".
 */
package com.ralnevo.simdara.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.util.DownloadUtil;
import com.ralnevo.simdara.ui.MainActivity_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The document jobs as a user runs them, on the stand-in backend's sample documents. */
public class DocumentJobsTest extends DocumentScreens {

  @Test
  public void documentListOpensDetail() {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    click(main, R.id.btnDocument);
    RecyclerView rv = main.findViewById(R.id.rv);
    // The rows are expected in this order, with the paid badge visible on the first and invisible
    // on the third.
    assertEquals(Arrays.asList("Planning workbook", "Habit tracker", "Budget sheet"), titles(rv));
    assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.imgPaid).getVisibility());
    assertEquals(View.INVISIBLE, rv.getChildAt(2).findViewById(R.id.imgPaid).getVisibility());
    // Tapping the third row starts the detail screen with the document parcel for id 403.
    tapRow(rv, 2);
    Intent detail = next(main);
    assertEquals(DocumentDetailActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals(403L, (long) detail.<Document>getParcelableExtra("document").getId());
  }

  @Test
  public void detailShowsIntroOrSectionsAndPlays() {
    signIn();
    DocumentDetailActivity_ unpaid = detail(403);
    RecyclerView intro = unpaid.findViewById(R.id.rv);
    waitFor(() -> titles(intro).size() == 1);
    assertEquals("Budget sheet: introduction", titles(intro).get(0));
    // The row button's tag holds the Section it shows, whose image address is built from the
    // backend address.
    Section shown = (Section) intro.getChildAt(0).findViewById(R.id.btn).getTag(R.string.key1);
    assertEquals(backend.url() + "images/intro-403.png", shown.getImage());
    // An unpaid document offers buying in place of downloading.
    assertEquals(app.getString(R.string.by_download), text(unpaid, R.id.tvDownload));

    DocumentDetailActivity_ paid = detail(401);
    RecyclerView sections = paid.findViewById(R.id.rv);
    assertEquals(Arrays.asList("Part 1", "Part 2"), titles(sections));
    assertEquals(app.getString(R.string.download), text(paid, R.id.tvDownload));
    // A paid document lists its sections, and tapping the second one plays its video id.
    tapRow(sections, 1);
    assertEquals("simdara2062", played(paid));
  }

  @Test
  public void buyWithCodeIsRefused() {
    signIn();
    DocumentDetailActivity_ unpaid = detail(403);
    // Download on an unpaid document opens the buy screen with documentId 403 and queues nothing.
    click(unpaid, R.id.btnDownload);
    Intent buy = next(unpaid);
    assertEquals(ByDocumentActivity_.class.getName(), buy.getComponent().getClassName());
    assertEquals(403L, buy.getLongExtra("documentId", 0));
    assertTrue(DownloadUtil.get().isEmpty());
    ByDocumentActivity_ screen = start(ByDocumentActivity_.class, buy);
    EditText code = screen.findViewById(R.id.edPinCode);
    // A three-digit code is rejected on the device with the length toast. A six-digit code goes to
    // the backend, which refuses it, and the screen stays open.
    code.setText("123");
    click(screen, R.id.btnDone);
    assertEquals(app.getString(R.string.error_pincode_length), ShadowToast.getTextOfLatestToast());
    code.setText("123456");
    click(screen, R.id.btnDone);
    assertEquals("This code is not valid", alert());
    assertFalse(screen.isFinishing());
  }

  @Test
  public void downloadPaidDocument() throws Exception {
    signIn();
    DocumentDetailActivity_ paid = detail(401);
    download(paid);
    // Once started, the address is pending and the label reads downloading until the file exists.
    assertTrue(DownloadUtil.isPandding(paid.document.getDownloadedUrl()));
    assertEquals(app.getString(R.string.downloading), text(paid, R.id.tvDownload));
    File file = new File(downloads(), "Planning workbook.PDF");
    runServicesUntil(file::exists);
    // The completion alert ends with a newline followed by the Downloads directory path.
    assertEquals(app.getString(R.string.download_completed_can_find_path) + "\n" + downloads(), alert());
    String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    // Read as ISO-8859-1 so that each byte maps to one character. The file must begin with the PDF
    // header and carry the title.
    assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Planning workbook)"));
    assertTrue(DownloadUtil.get().isEmpty());
    assertEquals(app.getString(R.string.download), text(paid, R.id.tvDownload));
  }
}
