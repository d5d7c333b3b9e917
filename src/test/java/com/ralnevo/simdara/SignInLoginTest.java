/*
 * Drives the phone-number login screen from the launcher. Each test accepts the usage conditions,
 * reaches the login screen through the splash, types a number and checks what the Next button
 * does. A known number opens the PIN screen with a four-digit code and stores a token and the
 * phone. A seven-digit number is refused with a toast. An unknown number opens registration,
 * carrying the number and the country.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.login.LoginPincodeActivity_;
import com.ralnevo.simdara.ui.registerUser.RegisterProfileActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with a phone number. */
public class SignInLoginTest extends SignInScreens {

  @Test
  public void knownNumberAsksTheBackendAndOpensThePinScreenWithTheCode() {
    conditionsAccepted();
    LoginPhoneActivity_ login = loginFromLauncher();
    // The flag loads asynchronously, so the test waits for its drawable before it reads the
    // country code beside it.
    waitFor(() -> ((ImageView) login.findViewById(R.id.imgFlag)).getDrawable() != null);
    assertEquals("+855", text(login, R.id.tvCountryCode));
    // A Cambodian number is sent with its leading 0: "12345678" is the known 012345678.
    Intent pin = submitPhone(login, "12345678");
    assertScreen(LoginPincodeActivity_.class, pin);
    // The PIN extra must be exactly four digits, such as "4821"; three or five digits fail the
    // match.
    assertTrue(pin.getStringExtra("pin").matches("\\d{4}"));
    assertFalse(OptionUtil.getTokenString().isEmpty());
    // The preference keeps the digits as typed, not the form with the leading 0.
    assertEquals("12345678", SharedPrefUtils.getString(app, "phone_number"));
  }

  @Test
  public void tooShortNumberIsRefusedWithItsMessage() {
    conditionsAccepted();
    LoginPhoneActivity_ login = loginFromLauncher();
    ((EditText) login.findViewById(R.id.edPhone)).setText("1234567");
    click(login, R.id.btnNext);
    // Lets posted work run, so a screen started late would still be caught by the null check
    // below.
    idle(500);
    assertEquals(app.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());
    assertNull(next(login));
    // No token is stored for a refused number.
    assertNull(OptionUtil.getToken());
  }

  @Test
  public void unknownNumberOpensRegistrationWithTheNumberAndCountry() {
    conditionsAccepted();
    Intent register = submitPhone(loginFromLauncher(), "099888777");
    assertScreen(RegisterProfileActivity_.class, register);
    // Registration receives the number exactly as typed, leading 0 included, with the default
    // country's key and dialling code.
    assertEquals("099888777", register.getStringExtra("phone"));
    assertEquals("kh", register.getStringExtra("countryKey"));
    assertEquals("+855", register.getStringExtra("countryPhone"));
  }
}
