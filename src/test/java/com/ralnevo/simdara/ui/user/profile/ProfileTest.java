/*
 * Checks the profile screens end to end under Robolectric against the test backend: viewing the
 * profile and logging out, editing the name, the photo (from the gallery or the camera) and the
 * phone with its PIN step, refusing short input, and a phone with another country code. The
 * backend prints each SMS it sends, so readSms tees System.out into console before each test,
 * restoreConsole puts it back after, and sms() parses the PINs out of that copy. Results between
 * activities are fed back by hand with receiveResult, innermost screen first.
 */
package com.ralnevo.simdara.ui.user.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.AppTest;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.flagPicker.FlagPickerActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;

import imagepicker.TempActivity;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, log out, and editing the profile with the PIN step. */
public class ProfileTest extends AppTest {
  /**
   * JUnit builds a new instance for each test, so each test starts with an empty copy; every write
   * and read locks it because the backend may print from its server thread while the test thread
   * reads.
   */
  private final ByteArrayOutputStream console = new ByteArrayOutputStream();
  private PrintStream out;

  /** The stand-in backend writes the SMS it sends to the console: the test reads it there. */
  @Before
  public void readSms() {
    out = System.out;
    // Each byte still reaches the real output and is also kept in console; autoflush pushes each
    // println through at once.
    System.setOut(new PrintStream(new OutputStream() {
      @Override public void write(int b) {
        out.write(b);
        synchronized (console) {
          console.write(b);
        }
      }
    }, true));
  }

  @After
  public void restoreConsole() {
    // Without this, later tests would keep printing through this finished test's stream.
    System.setOut(out);
  }

  @Test
  public void viewProfileAndLogOut() {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    // getNextStartedActivity removes the intent it returns, so the empty loop drains every
    // activity main started at launch before the profile menu item is clicked.
    while (shadowOf(main).getNextStartedActivity() != null) {
      // the usage conditions, which this job does not go through
    }
    shadowOf(main).clickMenuItem(R.id.navProfile);
    Intent open = take(main);
    ProfileActivity_ profile = start(ProfileActivity_.class, open);
    assertEquals("Sok Dara", text(profile, R.id.edName));
    assertEquals(PHONE, text(profile, R.id.edPhone));
    waitForPhoto(profile);

    click(profile, R.id.btnLogout);
    dialogButton(DialogInterface.BUTTON_POSITIVE);
    assertTrue(profile.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    // Logging out leaves an empty token string, not null, and the user signed out.
    assertEquals("", OptionUtil.getTokenString());
    assertFalse(UserprofileUtil.isLogin());

    // Handing RESULT_OK back to main makes it start the splash screen, which then sends on to the
    // phone login.
    shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
    SplashscreenActivity_ splash = start(SplashscreenActivity_.class, take(main));
    assertEquals(LoginPhoneActivity_.class.getName(), take(splash).getComponent().getClassName());
  }

  @Test
  public void editNamePhotoAndPhoneWithPin() throws Exception {
    signIn();
    ProfileActivity_ profile = start(ProfileActivity_.class, ProfileActivity_.intent(app).get());
    click(profile, R.id.btnEdit);
    Intent openEdit = take(profile);
    ProfileEditActivity_ edit = start(ProfileEditActivity_.class, openEdit);
    assertEquals("Sok Dara", text(edit, R.id.edName));
    // The stored phone is shown split into its country code and the local number.
    assertEquals("12345678", text(edit, R.id.edPhone));
    assertEquals("+855", text(edit, R.id.tvCountryCode));

    // A photo from the gallery.
    byte[] photo = png(Color.ORANGE);
    // The picked photo is a real file, so the gallery's result can point at it by a file URI.
    File picked = new File(app.getCacheDir(), "gallery.png");
    Files.write(picked.toPath(), photo);
    click(edit, R.id.btnGallery);
    TempActivity picker = start(TempActivity.class, take(edit));
    Intent gallery = take(picker);
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    // The gallery's answer is given to the picker by hand; the picker then finishes.
    shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    assertTrue(picker.isFinishing());

    type(edit, R.id.edName, "Sok Dara Chan");
    // Typed without a leading zero: the SMS and the profile afterwards use 099887766, so the app
    // puts the 0 in front of the eight digits.
    type(edit, R.id.edPhone, "99887766");
    click(edit, R.id.btnDone);
    Intent openPin = take(edit);
    assertEquals(ProfileEditPincodeActivity_.class.getName(), openPin.getComponent().getClassName());
    // Done with a changed phone already saves the photo before the PIN step: the image path ends
    // in profiles/1001.jpg yet holds the picked PNG bytes unchanged.
    String saved = UserprofileUtil.getUser().getImage();
    assertTrue(saved.endsWith("firebase-storage/simdara/images/apps/profiles/1001.jpg"));
    assertArrayEquals(photo, Files.readAllBytes(new File(Uri.parse(saved).getPath()).toPath()));

    ProfileEditPincodeActivity_ pin = start(ProfileEditPincodeActivity_.class, openPin);
    // The backend's PINs run from 1000 to 9999 (1000 plus a number below 9000), so 0000 is always
    // wrong.
    type(pin, R.id.edPinCode, "0000");
    click(pin, R.id.btnDone);
    waitFor(() -> latestAlert() != null);
    assertEquals("Wrong PIN code", ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
    assertFalse(pin.isFinishing());

    // The count taken before the resend lets the wait below see one more SMS, and index sent then
    // picks the new PIN; a resend replaces the session's PIN, so only that newest one is accepted.
    int sent = sms("099887766").size();
    click(pin, R.id.btnResendPincode);
    waitFor(() -> sms("099887766").size() > sent);
    assertEquals(app.getString(R.string.resend_pincode_success), ShadowToast.getTextOfLatestToast());

    type(pin, R.id.edPinCode, sms("099887766").get(sent));
    click(pin, R.id.btnDone);
    waitFor(pin::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

    // The PIN screen's OK lets edit finish with OK, and edit's result makes the profile reload the
    // new name and phone.
    shadowOf(edit).receiveResult(openPin, Activity.RESULT_OK, null);
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    shadowOf(profile).receiveResult(openEdit, Activity.RESULT_OK, null);
    assertEquals("Sok Dara Chan", text(profile, R.id.edName));
    assertEquals("099887766", text(profile, R.id.edPhone));
    waitForPhoto(profile);
  }

  /** The camera, after the permission is granted; a name-only change saves without the PIN. */
  @Test
  public void cameraPhotoAndUnchangedPhoneSaveAtOnce() throws Exception {
    signIn();
    ProfileEditActivity_ edit = start(ProfileEditActivity_.class, ProfileEditActivity_.intent(app).get());
    click(edit, R.id.btnCamera);
    // Under Robolectric a permission request shows up as a started intent with this action; the
    // grant is then passed back by calling onRequestPermissionsResult with the activity's own
    // request code.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, take(edit).getAction());
    String[] asked = shadowOf(edit).getLastRequestedPermission().requestedPermissions;
    assertEquals(android.Manifest.permission.CAMERA, asked[0]);
    edit.onRequestPermissionsResult(ProfileEditActivity.CAMERA_PERMISSION_REQUEST_CODE, asked,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    TempActivity picker = start(TempActivity.class, take(edit));
    Intent camera = take(picker);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    byte[] photo = png(Color.CYAN);
    // The camera writes the photo where it was asked to.
    try (OutputStream o = app.getContentResolver().openOutputStream(
        (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
      o.write(photo);
    }
    shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

    type(edit, R.id.edName, "Dara S.");
    click(edit, R.id.btnDone);
    waitFor(edit::isFinishing);
    // With the phone unchanged no PIN screen is started and the edit screen finishes straight
    // away.
    assertNull(next(edit));
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    Userprofile user = UserprofileUtil.getUser();
    assertEquals("Dara S.", user.getName());
    assertEquals(PHONE, user.getPhone());
    assertArrayEquals(photo, Files.readAllBytes(new File(Uri.parse(user.getImage()).getPath()).toPath()));
  }

  /** A name under three letters or a phone under eight digits is refused before any request. */
  @Test
  public void shortNameOrPhoneIsRefused() {
    signIn();
    ProfileEditActivity_ edit = start(ProfileEditActivity_.class, ProfileEditActivity_.intent(app).get());
    type(edit, R.id.edName, "");
    click(edit, R.id.btnDone);
    assertEquals(app.getString(R.string.error_name), ShadowToast.getTextOfLatestToast());
    type(edit, R.id.edName, "Sok Dara Chan");
    type(edit, R.id.edPhone, "1234567");
    click(edit, R.id.btnDone);
    assertEquals(app.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());
    // The wait gives any request time to land; the name still reading Sok Dara shows nothing was
    // saved.
    idle(1000);
    assertFalse(edit.isFinishing());
    assertEquals("Sok Dara", UserprofileUtil.getUser().getName());
  }

  /** A phone of another country is kept as "+66 898765432" and read back into its fields. */
  @Test
  public void phoneOfAnotherCountry() {
    signIn();
    ProfileEditActivity_ edit = start(ProfileEditActivity_.class, ProfileEditActivity_.intent(app).get());
    click(edit, R.id.imgFlag);
    Intent openPicker = take(edit);
    FlagPickerActivity_ picker = start(FlagPickerActivity_.class, openPicker);
    RecyclerView list = picker.findViewById(R.id.rv);
    list.findViewHolderForAdapterPosition(2).itemView.performClick(); // kh, kr, th, ...
    shadowOf(edit).receiveResult(openPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    assertEquals("+66", text(edit, R.id.tvCountryCode));
    // The leading 0 is dropped: 0898765432 is stored as +66 898765432, and the local profile holds
    // it right after Done, before the PIN step.
    type(edit, R.id.edPhone, "0898765432");
    click(edit, R.id.btnDone);
    assertEquals(ProfileEditPincodeActivity_.class.getName(), take(edit).getComponent().getClassName());
    assertEquals("+66 898765432", UserprofileUtil.getUser().getPhone());

    // A fresh edit screen splits the stored phone at the space into +66 and 898765432.
    ProfileEditActivity_ again = start(ProfileEditActivity_.class, ProfileEditActivity_.intent(app).get());
    assertEquals("+66", text(again, R.id.tvCountryCode));
    assertEquals("898765432", text(again, R.id.edPhone));
  }

  /**
   * An 8 by 8 PNG with only the top-left pixel in the colour, so ORANGE and CYAN give different
   * bytes to compare against what was saved.
   */
  private static byte[] png(Color color) throws IOException {
    BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
    image.setRGB(0, 0, color.getRGB());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(image, "png", bytes);
    return bytes.toByteArray();
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private static void waitForPhoto(Activity profile) {
    ImageView img = profile.findViewById(R.id.img);
    // Glide's bitmap, fitted to the view; the layout's own picture is smaller.
    waitFor(() -> img.getDrawable() instanceof BitmapDrawable
        && ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == img.getWidth());
  }

  /**
   * Searches from the newest shown dialog backwards, so a later alert wins; gives null when no
   * AlertDialog has been shown, which waitFor can test for.
   */
  private static AlertDialog latestAlert() {
    for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
      if (ShadowDialog.getShownDialogs().get(i) instanceof AlertDialog) {
        return (AlertDialog) ShadowDialog.getShownDialogs().get(i);
      }
    }
    return null;
  }

  private static void dialogButton(int which) {
    // performClick returns true only when the button had a click listener; the short idle lets the
    // dialog's action run.
    assertTrue(latestAlert().getButton(which).performClick());
    idle(100);
  }

  /** The PINs the backend has sent by SMS to the phone, oldest first. */
  private List<String> sms(String phone) {
    String text;
    synchronized (console) {
      text = console.toString();
    }
    // Pattern.quote keeps the phone literal; the pattern follows the backend's printed line, such
    // as "SMS to 099887766: your PIN code is 4821", and captures the digits.
    Matcher m = Pattern.compile("SMS to " + Pattern.quote(phone) + ": your PIN code is (\\d+)").matcher(text);
    List<String> pins = new ArrayList<>();
    while (m.find()) {
      pins.add(m.group(1));
    }
    return pins;
  }
}
