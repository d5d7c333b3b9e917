/*
 * Opens the buy screen for document 403 and checks its help. The info dialog fragment, tagged
 * "dialog", shows on every open until it is closed with its checkbox ticked. The get-code alert
 * dials the document contact on its positive button and does nothing on its negative one.
 */
package com.ralnevo.simdara.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ralnevo.simdara.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The buy screen's help: the information shown on opening, and the contacts to get a code from. */
public class DocumentBuyTest extends DocumentScreens {

  ByDocumentActivity_ buy() {
    return start(ByDocumentActivity_.class, ByDocumentActivity_.intent(app).documentId(403).get());
  }

  /**
   * Returns null when no fragment with this tag is attached; the last check relies on that.
   */
  static DialogFragment info(ByDocumentActivity_ screen) {
    return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
  }

  @Test
  public void infoIsShownUntilTheUserTicksDontShowAgain() {
    signIn();
    DialogFragment info = info(buy());
    assertEquals(app.getString(R.string.benefit_document),
        ((TextView) info.getDialog().findViewById(R.id.tvTitle)).getText().toString());
    info.getDialog().findViewById(R.id.btnClose).performClick();
    idle(100);
    // Closed without the tick, the info shows again on the next open.
    info = info(buy());
    info.getDialog().findViewById(R.id.chb).performClick();
    info.getDialog().findViewById(R.id.btnClose).performClick();
    idle(100);
    assertNull(info(buy()));
  }

  @Test
  public void getTheCodeCallsTheDocumentContact() {
    signIn();
    ByDocumentActivity_ screen = buy();
    // The info is dismissed first so that the latest dialog is the get-code alert.
    info(screen).dismiss();
    idle(100);
    click(screen, R.id.btnGetCode);
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.contact_to_get_pincode),
        ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
    // The negative button starts no intent.
    ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(100);
    assertNull(next(screen));
    click(screen, R.id.btnGetCode);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    Intent call = next(screen);
    assertEquals(Intent.ACTION_DIAL, call.getAction());
    assertEquals("tel:012111222", call.getDataString());
  }
}
