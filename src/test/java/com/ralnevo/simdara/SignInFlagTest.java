/*
 * Checks the country code picker on the login screen. The login starts the picker for a result.
 * The row clicked in the picker sets RESULT_OK with the country, and that result is handed back to
 * the login. The login then shows the code, saves the country key in shared preferences, and uses
 * it when a new login screen starts and when a number is submitted.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.ui.flagPicker.FlagPickerActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.login.LoginPincodeActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;

import org.junit.Test;

/** Pick the country code of the phone number. */
public class SignInFlagTest extends SignInScreens {

  @Test
  public void chosenCountryIsSavedShownAndUsedByTheLogin() {
    // Accepting the conditions first keeps the login from detouring to the conditions screen.
    conditionsAccepted();
    LoginPhoneActivity_ login = loginFromLauncher();
    click(login, R.id.imgFlag);
    Intent pick = take(login);
    assertScreen(FlagPickerActivity_.class, pick);
    FlagPickerActivity_ picker = start(FlagPickerActivity_.class, pick);
    RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv);
    // The frequent countries first, the others by name; each row with its flag.
    String[] names = {"Cambodia", "South Korea", "Thailand", "Canada", "Australia", "United States",
        "France", "China"};
    for (int i = 0; i < names.length; i++) {
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      assertEquals(names[i], ((TextView) row.findViewById(R.id.tvName)).getText().toString());
      // Flags load asynchronously, so each row waits for its image.
      waitFor(() -> ((ImageView) row.findViewById(R.id.img)).getDrawable() != null);
    }
    View thailand = list.findViewHolderForAdapterPosition(2).itemView;
    assertEquals("+66", ((TextView) thailand.findViewById(R.id.tvCode)).getText().toString());
    thailand.performClick();
    // Tapping a row sets RESULT_OK at once, with the country in the result intent.
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

    assertEquals("+66", text(login, R.id.tvCountryCode));
    // The country is saved by its key "th", not by its code.
    assertEquals("th", SharedPrefUtils.getString(app, "country_key"));
    // A fresh login screen reads the saved country, so it shows +66 too.
    LoginPhoneActivity_ again = start(LoginPhoneActivity_.class, LoginPhoneActivity_.intent(app).get());
    assertEquals("+66", text(again, R.id.tvCountryCode));
    // Other countries' numbers are sent without their leading 0, after the code.
    assertScreen(LoginPincodeActivity_.class, submitPhone(login, "0812345678"));
  }
}
