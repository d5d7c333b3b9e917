/*
 * Checks the rules and error paths under the event jobs: date display in a foreign device zone,
 * registered and free events, sharing an event with no description, a paid result, form
 * validation, a refused past event, favourites carried back to the list, and an expired session.
 * Tests share EventScreens' helpers and reuse the same sample events: 14001 the dinner, 501 the
 * paid workshop, 502 a free registered event, and 503 the past two-day bootcamp.
 */
package com.ralnevo.simdara.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.registerEvent.RegisterEventActivity_;

import java.util.TimeZone;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths that the event jobs rest on. */
public class EventRulesTest extends EventScreens {

  @Test
  public void datesAreTheEventsOwnDaysWhateverTheDeviceZone() {
    signIn();
    TimeZone zone = TimeZone.getDefault();
    // Phnom Penh is UTC+7, so 18:00 UTC shows as 01:00 on 1 January if the screen formats in the
    // device zone; the assertions fail in that case.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Phnom_Penh"));
    try {
      // 18:00 to 21:00 on 31 December 2099, which in the device's zone is already January.
      EventDetailActivity_ dinner = detail(14001);
      assertEquals("On 31 December 2099", text(dinner, R.id.tvDate));
      assertEquals("18:00 to 21:00", text(dinner, R.id.tvTime));
      // The dinner has no location, so its location line is hidden rather than shown empty.
      assertEquals(View.GONE, dinner.findViewById(R.id.tvLocation).getVisibility());

      Event bootcamp = EventUtil.getEventById(503);
      EventDetailActivity_ twoDays = detail(503);
      // An event spanning days shows From and to dates instead of a single On date.
      assertEquals("From " + utc(bootcamp.getStartDate(), "dd MMMM yyyy") + " to "
          + utc(bootcamp.getEndDate(), "dd MMMM yyyy"), text(twoDays, R.id.tvDate));
    } finally {
      // Restores the device zone even when an assertion fails, so later tests keep the default
      // zone.
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void freeRegisteredEventCannotBeRegisteredAgainAndShowsNoMissingParts() {
    signIn();
    EventDetailActivity_ d = detail(502);
    // Event 502 is free and registered, so the button is disabled and shows the Registered label.
    assertFalse(d.findViewById(R.id.btnRegister).isEnabled());
    assertEquals("Registered", text(d, R.id.tvRegister));
    // With no promotion video or photos, their sections are hidden.
    assertEquals(View.GONE, d.findViewById(R.id.layPromoteVideo).getVisibility());
    assertEquals(View.GONE, d.findViewById(R.id.layPhoto).getVisibility());
  }

  @Test
  public void eventWithoutDescriptionIsShared() {
    signIn();
    // Clears the description in the database before reading the event, so the screen gets a null
    // description; sharing must still produce a send intent.
    SugarRecord.executeQuery("UPDATE event SET description=NULL WHERE id=501");
    EventDetailActivity_ d = start(EventDetailActivity_.class,
        EventDetailActivity_.intent(app).event(EventUtil.getEventById(501)).get());
    menu(d, R.id.menuShare);
    Intent share = take(d, "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
    assertEquals(Intent.ACTION_SEND, share.getAction());
  }

  @Test
  public void paidEventIsShownPaid() {
    signIn();
    Call registration = call();
    app.server.getBuyEnent(registration, OptionUtil.getTokenString(), 501, "CODE", "Sok Dara", PHONE, "");
    registration.await();
    EventDetailActivity_ d = detail(501);
    click(d, R.id.btnRegister);
    Intent pay = take(d, SelectOnlinePaymentGetwayActivity_.class);

    // Test only: the event as the feed carries it once paid; the gateway then answers OK.
    SugarRecord.executeQuery("update event set hasPaid=1 where id=501");
    // RESULT_OK from the gateway is taken as paid: the alert shows and the button turns into a
    // disabled Registered label.
    shadowOf(d).receiveResult(pay, Activity.RESULT_OK, null);
    idle(100);
    assertEquals("You are registered for this event.", alert());
    assertEquals("Registered", text(d, R.id.tvRegister));
    assertFalse(d.findViewById(R.id.btnRegister).isEnabled());
    // A freshly opened detail for the paid event hides the price block.
    assertEquals(View.GONE, detail(501).findViewById(R.id.layPrice).getVisibility());
  }

  @Test
  public void registrationFormRefusesShortNameShortPhoneAndMalformedEmail() {
    signIn();
    RegisterEventActivity_ r = start(RegisterEventActivity_.class, RegisterEventActivity_.intent(app).eventId(501).get());
    TextView name = r.findViewById(R.id.edName);
    TextView phone = r.findViewById(R.id.edPhone);
    TextView email = r.findViewById(R.id.edEmail);

    // A one-letter name is refused; four letters pass.
    name.setText("D");
    click(r, R.id.btnDone);
    assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
    name.setText("Dara");
    // Eight digits are refused and nine pass, so the phone check needs at least nine.
    phone.setText("01234567");
    click(r, R.id.btnDone);
    assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
    phone.setText("012345678");
    // An email with nothing after the @ is refused.
    email.setText("dara@");
    click(r, R.id.btnDone);
    assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
    // After all three refusals no other screen has been started.
    assertNull(next(r));

    // No email at all is accepted, from the keyboard's Done as from the button.
    email.setText("");
    // The keyboard's Done on the email field submits the form like the Done button.
    email.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Intent gateway = take(r, SelectOnlinePaymentGetwayActivity_.class);
    assertEquals("Dara", gateway.getStringExtra("name"));
    // The name and email go to the gateway as intent extras; an empty email stays an empty string.
    assertEquals("", gateway.getStringExtra("email"));
  }

  @Test
  public void registeringForAPastEventIsRefused() {
    signIn();
    EventDetailActivity_ d = detail(503);
    click(d, R.id.btnRegister);
    RegisterEventActivity_ r = start(RegisterEventActivity_.class, take(d, RegisterEventActivity_.class));
    // The past event passes the form and the gateway choice; the refusal only comes once pay later
    // is confirmed.
    click(r, R.id.btnDone);
    SelectOnlinePaymentGetwayActivity_ g = start(SelectOnlinePaymentGetwayActivity_.class,
        take(r, SelectOnlinePaymentGetwayActivity_.class));
    g.findViewById(R.id.cbPayLatter).performClick();
    click(g, R.id.btnNext);

    assertEquals("This event is over", alert());
    // After the refusal the gateway stays open and the event is not marked registered.
    assertFalse(g.isFinishing());
    assertEquals(0, EventUtil.getEventById(503).getIsRegistered());
  }

  @Test
  public void favouriteChangedInTheDetailShowsInTheListOnReturn() {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    RecyclerView rv = eventList(main);
    rv.getChildAt(1).performClick();
    Intent opened = take(main, EventDetailActivity_.class);
    EventDetailActivity_ d = start(EventDetailActivity_.class, opened);
    menu(d, R.id.menuFavorite);
    waitFor(() -> icon(d, R.id.menuFavorite) == R.drawable.ic_unfavorite);
    // The detail's back press sets the result that the list receives below; the list then redraws
    // row 1 unfavoured without any resync.
    d.onBackPressed();

    shadowOf(main).receiveResult(opened, shadowOf(d).getResultCode(), null);
    idle(100);
    assertEquals(R.drawable.ic_unfavorite, icon((ImageView) rv.getChildAt(1).findViewById(R.id.imgFavorite)));
  }

  @Test
  public void favouriteFromTheListWithAnExpiredSessionLeadsToSignIn() throws Exception {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    RecyclerView rv = eventList(main);
    // The backend starts again and knows no session.
    int port = backend.port();
    backend.stop();
    // The new backend takes the same port so the app's stored address still reaches it; it loads
    // the same sample data but holds no session.
    backend = Backend.start(port, "stubs/backend/sample-data.json");

    rv.getChildAt(0).findViewById(R.id.imgFavorite).performClick();
    // The refused favourite sends the user to phone sign-in and closes the main screen.
    take(main, LoginPhoneActivity_.class);
    assertTrue(main.isFinishing());
    assertEquals("", OptionUtil.getTokenString());
    // The token is cleared and the favourite is not stored locally.
    assertEquals(0, EventUtil.getEventById(14002).getIsFavorite());
  }
}
