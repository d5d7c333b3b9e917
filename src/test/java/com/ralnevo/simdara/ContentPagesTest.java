/*
 * Drives the app's content screens end to end: the full-screen advert, the web pages, the help
 * list and contact us. Each test signs in, starts screens with `start`, reads the intent a screen
 * started with `next`, and starts the following screen from that intent. Steps that depend on
 * timers or loading are awaited with `idle` or `waitFor`. Database rows are changed through
 * SugarRecord queries before the screen that reads them is started.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.advertiseFullscreen.AdvertiseFullscreenActivity_;
import com.ralnevo.simdara.ui.help.ContactUsActivity_;
import com.ralnevo.simdara.ui.help.HelpListActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;
import com.ralnevo.simdara.ui.webview.AboutFragment_;
import com.ralnevo.simdara.ui.webview.WebviewActivity_;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The full-screen advert, the web pages, help and contact us. */
public class ContentPagesTest extends ContentScreens {

  /**
   * Reaches the advert the way a launch does: the splash screen's started intent opens the main
   * screen, and the main screen's first started intent must be the advert.
   */
  private AdvertiseFullscreenActivity_ advertFromLauncher() {
    signIn();
    SplashscreenActivity_ splash = start(SplashscreenActivity_.class, new Intent());
    // The splash screen starts its next screen only after some delay, so the test polls until an
    // intent is there.
    waitFor(() -> next(splash) != null);
    MainActivity_ main = start(MainActivity_.class, next(splash));
    Intent advert = next(main);
    assertEquals(AdvertiseFullscreenActivity_.class.getName(), advert.getComponent().getClassName());
    return start(AdvertiseFullscreenActivity_.class, advert);
  }

  @Test
  public void advertAfterTheLaunchShowsItsImageAndClosesByItself() {
    AdvertiseFullscreenActivity_ advert = advertFromLauncher();
    assertFalse(advert.isFinishing());
    ImageView img = advert.findViewById(R.id.img);
    // The image loads asynchronously, so the test waits for its drawable before starting the
    // timer.
    waitFor(() -> img.getDrawable() != null);
    // The advert must finish itself within 4000 ms of idle time, with no click.
    idle(4000);
    assertTrue(advert.isFinishing());
  }

  @Test
  public void advertClosesByItsButtonAndATapOpensItsLinkWhenOnline() {
    AdvertiseFullscreenActivity_ advert = advertFromLauncher();
    click(advert, R.id.img);
    Intent link = next(advert);
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals("https://www.example.com/", link.getDataString());

    // With no active network the app treats the device as offline.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    click(advert, R.id.img);
    assertEquals(app.getString(R.string.require_internet), ShadowToast.getTextOfLatestToast());
    // The latest started intent is still the earlier link, so the offline tap only showed the
    // toast and started nothing.
    assertEquals(link, next(advert));
    click(advert, R.id.btnClose);
    assertTrue(advert.isFinishing());
  }

  @Test
  public void aboutFromTheMenuShowsTheAboutOption() {
    MainActivity_ main = main(R.id.navAbout);
    WebviewActivity_ page = start(WebviewActivity_.class, next(main));
    assertEquals(app.getString(R.string.about), text(page, R.id.tvTitle));
    WebView wv = page.findViewById(R.id.wv);
    assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("Lessons, events and documents"));
  }

  @Test
  public void helpOpensTheConditionsAndContactUsWhoseNumberStartsACall() {
    MainActivity_ main = main(R.id.navHelp);
    HelpListActivity_ help = start(HelpListActivity_.class, next(main));
    click(help, R.id.btnUserUsagAndCondition);
    Intent conditions = next(help);
    assertEquals(UsageAndConditionActivity_.class.getName(), conditions.getComponent().getClassName());
    // Opened from help, the conditions screen gets the flag that hides its accept controls.
    assertTrue(conditions.getBooleanExtra("dontShowButton", false));

    click(help, R.id.btnContactUs);
    ContactUsActivity_ contact = start(ContactUsActivity_.class, next(help));
    // Each number is followed by two spaces and more text, so only the prefix is compared.
    assertTrue(text(contact, R.id.tvPhone1).startsWith("012111222  "));
    assertTrue(text(contact, R.id.tvPhone2).startsWith("098333444  "));
    click(contact, R.id.btnPhone2);
    Intent call = next(contact);
    assertEquals(Intent.ACTION_DIAL, call.getAction());
    assertEquals("tel:098333444", call.getDataString());
  }

  @Test
  public void aYoutubeAdvertOpensItsChannel() {
    signIn();
    // Changes every advert row to open a channel, so the tap below builds its view intent from
    // that URL.
    SugarRecord.executeQuery("UPDATE advertise SET openType=?, url=?", "youtube", "https://www.youtube.com/channel/UCsample");
    AdvertiseFullscreenActivity_ advert = start(AdvertiseFullscreenActivity_.class, AdvertiseFullscreenActivity_.intent(app).get());
    click(advert, R.id.img);
    assertTrue(next(advert).getDataString().endsWith("/UCsample"));
  }

  @Test
  public void webPageShowsTheGivenAddressOrTheOptionsHtml() {
    signIn();
    WebviewActivity_ page = start(WebviewActivity_.class,
        WebviewActivity_.intent(app).title("Terms").url(backend.url() + "terms.html").get());
    assertEquals("Terms", text(page, R.id.tvTitle));
    // Given a URL, the page loads it directly rather than loading HTML data.
    assertEquals(backend.url() + "terms.html", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

    // Given only an option key, the page loads that option's HTML with loadDataWithBaseURL.
    page = start(WebviewActivity_.class, WebviewActivity_.intent(app).title("Terms").optionKey("usage_condition").get());
    assertTrue(shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
  }

  @Test
  public void aboutSectionInTheMainScreenLoadsItsAddress() {
    signIn();
    MainActivity_ main = start(MainActivity_.class, MainActivity_.intent(app).get());
    main.getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, AboutFragment_.builder().url(backend.url() + "about.html").build()).commit();
    // Lets the fragment transaction commit and the fragment load its address.
    idle(200);
    assertEquals(backend.url() + "about.html", shadowOf((WebView) main.findViewById(R.id.wv)).getLastLoadedUrl());
  }

  @Test
  public void contactUsWithOneNumberHidesTheSecondAndWithNoneShowsNoNumber() {
    signIn();
    // The contacts option holds a JSON array; with one number only the first phone row shows.
    SugarRecord.executeQuery("UPDATE option SET value=? WHERE name=?", "[\"012111222\"]", "membership_contacts");
    ContactUsActivity_ contact = start(ContactUsActivity_.class, ContactUsActivity_.intent(app).get());
    assertEquals(View.VISIBLE, contact.findViewById(R.id.tvPhone1).getVisibility());
    assertEquals(View.GONE, contact.findViewById(R.id.tvPhone2).getVisibility());

    // With the option gone, neither phone row shows.
    SugarRecord.executeQuery("DELETE FROM option WHERE name=?", "membership_contacts");
    contact = start(ContactUsActivity_.class, ContactUsActivity_.intent(app).get());
    assertEquals(View.GONE, contact.findViewById(R.id.tvPhone1).getVisibility());
    assertEquals(View.GONE, contact.findViewById(R.id.tvPhone2).getVisibility());
  }
}
