/*
 * Covers the registration screen that login opens for an unknown number. registerScreen reaches it
 * through the splash and login, and keeps login and its request. pick follows a photo request
 * through the image picker's TempActivity to the outside intent it sends, and keeps the picker so
 * the photo can be delivered back to it. The full test sets a name, a gallery photo and a country,
 * confirms with the PIN alert, checks the stored profile and returns the result to login. The
 * other tests take a camera photo after the permissions are granted, and check that an empty name
 * is refused.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.flagPicker.FlagPickerActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.registerUser.RegisterProfileActivity_;

import imagepicker.TempActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register a new account, reached from the login of an unknown number. */
public class SignInRegisterTest extends SignInScreens {
  /**
   * Receives the registration result, which sends it on to the main screen.
   */
  private LoginPhoneActivity_ login;
  private Intent registerIntent;
  /**
   * The picker screen of the last pick; photo results are delivered to it, not to the registration
   * screen.
   */
  private TempActivity picker;

  private RegisterProfileActivity_ registerScreen() {
    conditionsAccepted();
    login = loginFromLauncher();
    registerIntent = submitPhone(login, "099888777");
    assertScreen(RegisterProfileActivity_.class, registerIntent);
    RegisterProfileActivity_ screen = start(RegisterProfileActivity_.class, registerIntent);
    // The number from login lands in the phone field unchanged.
    assertEquals("099888777", text(screen, R.id.edPhone));
    return screen;
  }

  /** The picker's screen asks an outside app for the photo; returns that request. */
  private Intent pick(RegisterProfileActivity_ screen, String action) {
    // Tapping gallery or camera first opens the picker screen, which then asks an outside app.
    Intent intent = take(screen);
    assertScreen(TempActivity.class, intent);
    picker = start(TempActivity.class, intent);
    Intent outside = take(picker);
    // The action separates the gallery (ACTION_GET_CONTENT) from the camera
    // (ACTION_IMAGE_CAPTURE).
    assertEquals(action, outside.getAction());
    return outside;
  }

  private void copyPhoto(OutputStream to) throws Exception {
    // The given stream is taken into try-with-resources, so both streams close even when a read or
    // write throws; a bundled flag image serves as a real PNG.
    try (InputStream from = app.getAssets().open("flags/kh.png"); OutputStream out = to) {
      byte[] buffer = new byte[8192];
      // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
      for (int n; (n = from.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
  }

  @Test
  public void newAccountWithPhotoAndCountryIsConfirmedByPinAndOpensTheMainScreen() throws Exception {
    RegisterProfileActivity_ screen = registerScreen();
    ((EditText) screen.findViewById(R.id.edName)).setText("Dara Chan");
    click(screen, R.id.btnGallery);
    Intent gallery = pick(screen, Intent.ACTION_GET_CONTENT);
    File photo = new File(app.getCacheDir(), "photo.png");
    copyPhoto(Files.newOutputStream(photo.toPath()));
    // The gallery answers with an intent whose data is the copied file; it goes to the picker, and
    // the image then shows on the registration screen.
    shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());

    click(screen, R.id.imgFlag);
    Intent country = take(screen);
    FlagPickerActivity_ flags = start(FlagPickerActivity_.class, country);
    ((RecyclerView) flags.findViewById(R.id.rv)).findViewHolderForAdapterPosition(2).itemView.performClick();
    // The picker's result intent is handed back under the request the registration screen started.
    shadowOf(screen).receiveResult(country, Activity.RESULT_OK, shadowOf(flags).getResultIntent());
    assertEquals("+66", text(screen, R.id.tvCountryCode));

    click(screen, R.id.btnDone);
    // The PIN alert appears asynchronously after Done, so the test polls for it.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    // The PIN asked comes filled in with the code the backend sent.
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(screen::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    Userprofile user = UserprofileUtil.getUser();
    assertEquals("Dara Chan", user.getName());
    // The stored phone joins the chosen code and the number without its leading 0: "+66" and
    // "099888777" give "+66 99888777".
    assertEquals("+66 99888777", user.getPhone());
    // The picked photo is saved as a PNG file, and its path is kept in the profile.
    assertTrue(user.getImage().endsWith(".png"));

    shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
    assertScreen(MainActivity_.class, take(login));
  }

  @Test
  public void cameraPhotoIsTakenOnceTheCameraIsAllowed() throws Exception {
    RegisterProfileActivity_ screen = registerScreen();
    click(screen, R.id.btnCamera);
    // The same request code goes back in the grant below, so the screen matches the answer to its
    // own request.
    assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);
    screen.onRequestPermissionsResult(1001,
        new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    // The camera request is sent only after both permissions are granted.
    Intent camera = pick(screen, MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera writes to the URI the picker put in EXTRA_OUTPUT, so the test writes the photo
    // there and returns no data intent.
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    copyPhoto(app.getContentResolver().openOutputStream(output));
    shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
    assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());
  }

  @Test
  public void emptyNameIsRefused() {
    RegisterProfileActivity_ screen = registerScreen();
    click(screen, R.id.btnDone);
    assertEquals(app.getString(R.string.error_name), ShadowToast.getTextOfLatestToast());
    // Waits, so a screen started late would still be caught by the next check.
    idle(500);
    assertNull(next(screen));
    assertFalse(screen.isFinishing());
    // The token is still empty, so no registration was made.
    assertTrue(OptionUtil.getTokenString().isEmpty());
  }
}
