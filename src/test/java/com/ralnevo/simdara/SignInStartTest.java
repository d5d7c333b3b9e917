package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.request.target.ViewTarget;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.orm.SugarRecord;
import com.ralnevo.fcm.Payload;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.advertiseFullscreen.AdvertiseFullscreenActivity_;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.tools.SharedPrefUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start from its launcher and where the splash sends the user. */
public class SignInStartTest extends SignInScreens {

  /** Starts the launcher and returns the screen the splash opened. */
  private static Intent launch(Intent intent) {
    return take(start(SplashscreenActivity_.class, intent));
  }

  /**
   * Opens the main screen as the splash asked, the usage conditions already accepted; it shows the
   * sample's splash advertisement first, then the screen it opens next.
   */
  private Intent mainOpens(Intent main) {
    conditionsAccepted();
    MainActivity_ screen = start(MainActivity_.class, main);
    Intent ad = take(screen);
    assertScreen(AdvertiseFullscreenActivity_.class, ad);
    shadowOf(screen).receiveResult(ad, Activity.RESULT_CANCELED, null);
    return take(screen);
  }

  @Test
  public void signedInLaunchSyncsTheFeedAndOpensTheMainScreen() throws Exception {
    // The application has set itself up: database from the assets, downloader, Glide's tag.
    assertTrue(app.getDatabasePath("simdara.db").isFile());
    assertEquals(1, SharedPrefUtils.getInt(app, "dbVersion"));
    assertSame(app, FileDownloadHelper.getAppContext());
    Field tag = ViewTarget.class.getDeclaredField("tagId");
    tag.setAccessible(true);
    assertEquals(R.id.glide_tag, tag.get(null));

    signIn();
    long synced = Long.parseLong(OptionUtil.getLastUpdate().getValue());
    // The sync answers and the advert's image loads while the splash's clock stands still: the
    // splash stays for its minimum time.
    SplashscreenActivity_ splash = Robolectric.buildActivity(SplashscreenActivity_.class,
        new Intent(Intent.ACTION_MAIN)).setup().get();
    for (int i = 0; i < 150; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertNull(next(splash));
    Intent main = take(splash);
    assertScreen(MainActivity_.class, main);
    assertTrue(main.getBooleanExtra("showAdvertise", false));
    assertTrue(Long.parseLong(OptionUtil.getLastUpdate().getValue()) > synced);
  }

  @Test
  public void rejectedSessionOnSyncSignsOutAndOpensLoginWithTheServersMessage() {
    signIn();
    // The backend no longer knows the session this device kept.
    SugarRecord.executeQuery("update option set value=? where name=?", "expired", "token");
    Intent login = launch(new Intent(Intent.ACTION_MAIN));
    assertScreen(LoginPhoneActivity_.class, login);
    assertEquals("Please sign in again", login.getStringExtra("message"));
    assertFalse(UserprofileUtil.isLogin());
    assertEquals("", OptionUtil.getTokenString());

    start(LoginPhoneActivity_.class, login);
    assertEquals("Please sign in again", alert());
  }

  @Test
  public void pushPayloadIsCarriedToTheMainScreenWhichOpensItsLesson() {
    signIn();
    Intent push = new Intent(Intent.ACTION_MAIN).putExtra("type", "lesson").putExtra("lessonId", "201");
    Intent main = launch(push);
    Payload payload = main.getParcelableExtra("payload");
    assertEquals(201, payload.getLessonId());
    Intent detail = mainOpens(main);
    assertScreen(LessonDetailActivity_.class, detail);
    assertEquals(201, detail.getLongExtra("lessonId", 0));
  }

  @Test
  public void deepLinkGivenToTheLauncherOpensItsEventOnTheMainScreen() {
    signIn();
    Intent link = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://deeplink-host.example/events/501/view.html"));
    Intent main = launch(link);
    assertScreen(MainActivity_.class, main);
    Intent detail = mainOpens(main);
    assertScreen(EventDetailActivity_.class, detail);
    assertEquals(501, ((Event) detail.getParcelableExtra("event")).getId().longValue());
    // The link opens once.
    assertNull(com.ralnevo.simdara.utils.SharedPrefUtils.getString(app, "dynamicLinkType"));
  }

  @Test
  public void assetDatabaseIsCopiedAgainOnlyForANewerDatabaseVersion() {
    signIn();
    app.initDB();
    assertTrue(UserprofileUtil.isLogin());
    SharedPrefUtils.setInt(app, "dbVersion", 0);
    app.initDB();
    assertFalse(UserprofileUtil.isLogin());
    assertEquals(1, SharedPrefUtils.getInt(app, "dbVersion"));
  }
}
