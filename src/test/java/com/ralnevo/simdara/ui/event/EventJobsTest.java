/*
 * Drives the four event jobs end to end through Robolectric: the event list, the detail screen,
 * registering to pay later, and a payment the gateway does not take. Each test signs in, starts
 * the real screens, and moves to the next screen by starting the intent that the previous one
 * started, taken with take. Screen results are handed back by hand with receiveResult, innermost
 * screen first, as the platform would. syncAll then reloads the feed from the backend, so the
 * database checks at the end show what the backend recorded and not only the app's local change.
 */
package com.ralnevo.simdara.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.payment.PaymentWebActivity_;
import com.ralnevo.simdara.ui.registerEvent.RegisterEventActivity_;

import org.junit.Test;

/** The four event jobs, each as a user runs it against the stand-in backend. */
public class EventJobsTest extends EventScreens {

  @Test
  public void upcomingEventsInDateOrderFavouriteAndOpen() {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    RecyclerView rv = eventList(main);

    // The past bootcamp (503) is left out; the breakfast (14002) comes first by date.
    assertEquals(4, rv.getAdapter().getItemCount());
    assertEquals("Networking breakfast", rowText(rv, 0, R.id.tvTitle));
    assertEquals("Business growth workshop", rowText(rv, 1, R.id.tvTitle));
    assertEquals("Open evening: meet the coaches", rowText(rv, 2, R.id.tvTitle));
    assertEquals("Year-end dinner", rowText(rv, 3, R.id.tvTitle));
    // The list shows the start date as dd/MM/yyyy in the row's description field.
    assertEquals("31/12/2099", rowText(rv, 3, R.id.tvDescription));

    // Row 2 holds event 502, which starts unfavoured.
    ImageView favourite = rv.getChildAt(2).findViewById(R.id.imgFavorite);
    assertEquals(R.drawable.ic_unfavorite, icon(favourite));
    favourite.performClick();
    // The icon changes only after the backend call returns, so the test polls for it instead of
    // checking right after the click.
    waitFor(() -> icon((ImageView) rv.getChildAt(2).findViewById(R.id.imgFavorite)) == R.drawable.ic_favorite);
    // Reloading the feed overwrites local rows, so a favourite of 1 afterwards means the backend
    // kept it.
    syncAll();
    assertEquals(1, EventUtil.getEventById(502).getIsFavorite());

    // Row 1 is event 501; the tap starts the detail screen with the whole event as a parcelable
    // extra.
    rv.getChildAt(1).performClick();
    Event opened = take(main, EventDetailActivity_.class).getParcelableExtra("event");
    assertEquals(501L, (long) opened.getId());
  }

  @Test
  public void eventDetailShowsTheEventPlaysFavouritesAndShares() {
    signIn();
    Event event = EventUtil.getEventById(501);
    EventDetailActivity_ d = start(EventDetailActivity_.class, EventDetailActivity_.intent(app).event(event).get());

    // Expected dates are formatted in UTC, matching how the detail screen renders the event's
    // times.
    assertTrue(text(d, R.id.tvDate).contains(utc(event.getStartDate(), "dd MMMM yyyy")));
    assertEquals(utc(event.getStartDate(), "HH:mm") + " to " + utc(event.getEndDate(), "HH:mm"), text(d, R.id.tvTime));
    assertEquals("Location: Phnom Penh, Sample Hall", text(d, R.id.tvLocation));
    assertEquals("Buy for $25, now $20", text(d, R.id.tvPriceCaption));
    assertEquals(2, ((ViewPager) d.findViewById(R.id.vpFeature)).getAdapter().getCount());

    // The play button starts the player with the event's video id in the videoId extra.
    click(d, R.id.btnPlay);
    assertEquals("simdaraE501", take(d, PlayYoutubeActivity_.class).getStringExtra("videoId"));

    // Event 501 comes favoured in the feed, so this menu tap turns it off, checked again against
    // the backend after the resync.
    assertEquals(R.drawable.ic_favorite, icon(d, R.id.menuFavorite));
    menu(d, R.id.menuFavorite);
    waitFor(() -> icon(d, R.id.menuFavorite) == R.drawable.ic_unfavorite);
    syncAll();
    assertEquals(0, EventUtil.getEventById(501).getIsFavorite());

    menu(d, R.id.menuShare);
    Intent share = take(d, "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The share text is a short link served by the backend under its s/ path.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(backend.url() + "s/"));
  }

  @Test
  public void registerForAnEventToPayLater() {
    signIn();
    EventDetailActivity_ d = detail(501);
    assertEquals("Register", text(d, R.id.tvRegister));
    click(d, R.id.btnRegister);
    Intent register = take(d, RegisterEventActivity_.class);

    RegisterEventActivity_ r = start(RegisterEventActivity_.class, register);
    // The form is prefilled from the signed-in profile; only the email is typed.
    assertEquals("Sok Dara", text(r, R.id.edName));
    assertEquals(PHONE, text(r, R.id.edPhone));
    ((TextView) r.findViewById(R.id.edEmail)).setText("dara@example.com");
    click(r, R.id.btnDone);
    Intent gateway = take(r, SelectOnlinePaymentGetwayActivity_.class);

    SelectOnlinePaymentGetwayActivity_ g = start(SelectOnlinePaymentGetwayActivity_.class, gateway);
    // The pay-later option is offered because the event is not yet registered.
    assertEquals(View.VISIBLE, g.findViewById(R.id.layPayLatter).getVisibility());
    g.findViewById(R.id.cbPayLatter).performClick();
    click(g, R.id.btnNext);
    waitFor(g::isFinishing);

    // Results go back innermost first: the gateway's result finishes the register screen, and only
    // then does the register screen's result reach the detail screen.
    shadowOf(r).receiveResult(gateway, shadowOf(g).getResultCode(), null);
    assertTrue(r.isFinishing());
    shadowOf(d).receiveResult(register, shadowOf(r).getResultCode(), null);
    // Gives the detail screen time to show its confirmation alert.
    idle(100);
    assertEquals("You are registered for this event.", alert());
    // A registered but unpaid event turns the register button into a payment button and shows the
    // registered mark.
    assertEquals("Pay now", text(d, R.id.tvRegister));
    assertEquals(View.VISIBLE, d.findViewById(R.id.tvRegistered).getVisibility());

    syncAll();
    assertEquals(1, EventUtil.getEventById(501).getIsRegistered());
    assertEquals(0, EventUtil.getEventById(501).getHasPaid());
  }

  @Test
  public void payForARegisteredEventStaysUnpaid() {
    signIn();
    // Registers through the server call directly, so the detail screen opens with 501 already
    // registered.
    Call registration = call();
    app.server.getBuyEnent(registration, OptionUtil.getTokenString(), 501, "CODE", "Sok Dara", PHONE, "");
    registration.await();

    EventDetailActivity_ d = detail(501);
    assertEquals("Pay now", text(d, R.id.tvRegister));
    click(d, R.id.btnRegister);
    Intent pay = take(d, SelectOnlinePaymentGetwayActivity_.class);

    SelectOnlinePaymentGetwayActivity_ g = start(SelectOnlinePaymentGetwayActivity_.class, pay);
    // Once registered, pay later is hidden and a payment method must be picked.
    assertEquals(View.GONE, g.findViewById(R.id.layPayLatter).getVisibility());
    g.findViewById(R.id.cbWing).performClick();
    click(g, R.id.btnNext);
    Intent web = take(g, PaymentWebActivity_.class);
    // Picking the cbWing option and Next opens a web payment page under the backend's pay/ path.
    assertTrue(web.getStringExtra("paymentUrl").startsWith(backend.url() + "pay/"));

    // The gateway takes no payment; the user comes back from it and from the gateway choice.
    shadowOf(g).receiveResult(web, Activity.RESULT_CANCELED, null);
    // A cancelled web payment leaves the gateway choice open; the back press then produces the
    // result handed to the detail screen.
    assertFalse(g.isFinishing());
    g.onBackPressed();
    shadowOf(d).receiveResult(pay, shadowOf(g).getResultCode(), null);
    syncAll();
    assertEquals(0, EventUtil.getEventById(501).getHasPaid());
    assertEquals("Pay now", text(d, R.id.tvRegister));
    // With nothing paid, the price block stays visible and the button still asks for payment.
    assertEquals(View.VISIBLE, d.findViewById(R.id.layPrice).getVisibility());
  }
}
