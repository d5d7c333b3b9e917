/*
 * Sets up process-wide services when the app starts: a static self reference, Google Analytics,
 * the Sugar ORM database, the file downloader, Glide's view tag id and a
 * PaymentInformationActivityV2 reset. Database setup compares the version declared in the manifest
 * with the one saved in preferences. When the manifest is newer, the bundled asset database
 * overwrites the file on disk. When the manifest version is 4 or more and a positive version was
 * saved, existing rows are read into memory before the copy and saved back after it. The static
 * helpers at the bottom read mainApp, so they work only after onCreate has run.
 */
package com.ralnevo.simdara;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.db.Advertise;
import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.DailyAffirmation;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.Download;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.LessonCoach;
import com.ralnevo.simdara.db.Membership;
import com.ralnevo.simdara.db.MotivationalQuote;
import com.ralnevo.simdara.db.Notification;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.db.Story;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.AdvertiseUtil;
import com.ralnevo.simdara.db.util.CategoryUtil;
import com.ralnevo.simdara.db.util.DailyAffirmationUtil;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.DownloadUtil;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.LessonCoachUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.MotivationQuoteUtil;
import com.ralnevo.simdara.db.util.NotificationUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.db.util.SponsorUtil;
import com.ralnevo.simdara.db.util.StoryUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.tools.SharedPrefUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.liulishuo.filedownloader.FileDownloader;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.util.ManifestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;

@EApplication
public class MainApplication extends MultiDexApplication {
  /**
   * Set in onCreate. Every static helper below dereferences it, so calling one before then throws
   * NullPointerException.
   */
  public static MainApplication mainApp;

  @Bean public Server server;

  @Override public void onCreate() {
    super.onCreate();
    mainApp = this;
    sAnalytics = GoogleAnalytics.getInstance(this);
    initDB();
    FileDownloader.init(getApplicationContext());

    // Glide keeps its request under this tag id, which leaves the view's plain tag free for other
    // code.
    ViewTarget.setTagId(R.id.glide_tag);

    PaymentInformationActivityV2.resetShowingTimes(this);
  }

  // Google Analytic
  private static GoogleAnalytics sAnalytics;
  /**
   * Created lazily by getDefaultTracker and then shared by every tracking call.
   */
  private static Tracker sTracker;

  public void gTrackScreen(String screenName) {
    Tracker t = getDefaultTracker();
    // Screen names get an Android/ prefix, so gTrackScreen("Home") reports Android/Home.
    t.setScreenName("Android/" + screenName);
    t.send(new HitBuilders.ScreenViewBuilder().build());
  }

  public void gTrackEven(String category, String action) {
    Tracker t = getDefaultTracker();
    t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
  }

  /**
   * Synchronized so that two threads racing on first use cannot each create a tracker. It needs
   * sAnalytics, which onCreate sets.
   */
  synchronized public Tracker getDefaultTracker() {
    if (sTracker == null) {
      sTracker = sAnalytics.newTracker(getString(R.string.ga_trackingId));
    }
    return sTracker;
  }

  protected List<Object>[] db;

  protected void initDB() {
    SugarContext.init(this);

    // Runs only when the manifest version is newer, e.g. manifest 5 over saved 4; with equal
    // versions the file is left alone.
    if (isDbUpdate(this)) {
      int manifestNumV = ManifestHelper.getDatabaseVersion(this);
      int savedVersion = SharedPrefUtils.getInt(this, "dbVersion");

      // Keep user data across the asset database replacement
      if (manifestNumV >= 4 && savedVersion > 0) {
        // backUp reads every table from the current file before the copy overwrites it. With
        // manifest 5 and saved 3 this path runs; with a saved version of 0 the else branch copies
        // without a backup.
        DB db = new DB();
        db.backUp();
        copyDatabaseFromAssets(this);
        // The version is stored only after a successful copy, so a failed copy is tried again on
        // the next start. Rows are restored only into a freshly copied file.
        if (!dbCopyFailed) {
          SharedPrefUtils.setInt(this, "dbVersion", manifestNumV);
          db.restore();
        }
      } else {
        // No rows are backed up on this path, so whatever the old file held is replaced by the
        // asset contents.
        copyDatabaseFromAssets(this);
        if (!dbCopyFailed) {
          SharedPrefUtils.setInt(this, "dbVersion", manifestNumV);
        }
      }
    }
  }

  /**
   * Holds each table's rows in memory between backUp and restore. restore saves whatever the lists
   * hold, so it belongs after backUp on the same instance.
   */
  class DB {
    List<Advertise> advertises;
    List<Category> categories;
    List<Document> documents;
    List<Event> events;
    List<Lesson> lesson;
    List<Membership> memberShips;
    List<MotivationalQuote> motivationalQuotes;
    List<Option> options;
    List<Section> sections;
    List<Story> stories;
    List<Userprofile> userProfiles;

    List<Download> downloads;

    List<Promotion> promotions;
    List<LessonCoach> lessonCoaches;

    List<Sponsor> sponsors;
    List<Notification> notifications;

    List<DailyAffirmation> dailyAffirmations;

    public void backUp() {
      advertises = AdvertiseUtil.get();
      categories = CategoryUtil.get();
      documents = DocumentUtil.get();
      events = EventUtil.get();
      lesson = LessonUtil.get();
      memberShips = MembershipUtil.get();
      motivationalQuotes = MotivationQuoteUtil.get();
      options = OptionUtil.get();
      sections = SectionUtil.get();
      stories = StoryUtil.get();
      userProfiles = UserprofileUtil.get();

      downloads = DownloadUtil.get();
      promotions = PromotionUtil.get();
      lessonCoaches = LessonCoachUtil.getAll();
      sponsors = SponsorUtil.getAll();
      notifications = NotificationUtil.getAll();

      dailyAffirmations = DailyAffirmationUtil.getAll();
    }

    public void restore() {
      // Each list is saved in its own transaction, one table after another in the order listed.
      SugarRecord.saveInTx(advertises);
      SugarRecord.saveInTx(categories);
      SugarRecord.saveInTx(documents);
      SugarRecord.saveInTx(events);
      SugarRecord.saveInTx(lesson);
      SugarRecord.saveInTx(memberShips);
      SugarRecord.saveInTx(motivationalQuotes);
      SugarRecord.saveInTx(options);
      SugarRecord.saveInTx(sections);
      SugarRecord.saveInTx(stories);
      SugarRecord.saveInTx(userProfiles);

      OptionUtil.resetLastUpdate();

      SugarRecord.saveInTx(downloads);
      SugarRecord.saveInTx(promotions);
      SugarRecord.saveInTx(lessonCoaches);
      SugarRecord.saveInTx(sponsors);
      SugarRecord.saveInTx(notifications);

      SugarRecord.saveInTx(dailyAffirmations);
    }
  }

  @Override public void onTerminate() {
    super.onTerminate();
    // Clears the download table on termination. Android calls onTerminate only in emulated
    // processes, so on real devices these rows usually remain.
    SugarRecord.executeQuery("delete from download");
  }

  /**
   * True only when the manifest version is strictly greater, e.g. 4 over 3. Equal versions, or a
   * manifest older than the saved version, return false.
   */
  private boolean isDbUpdate(Context context) {
    int manifestNumV = ManifestHelper.getDatabaseVersion(context);
    int savedVersion = SharedPrefUtils.getInt(context, "dbVersion");

    return manifestNumV > savedVersion;
  }

  /** Set by copyDatabaseFromAssets when the copy failed, so the version is not saved. */
  private boolean dbCopyFailed;

  /**
   * Overwrites the database file with the asset of the same name. I/O errors are caught and
   * printed, so callers see no exception; they read dbCopyFailed instead.
   */
  private void copyDatabaseFromAssets(Context context) {
    // Reset at the start of each call, so a failure left over from an earlier copy does not carry
    // over.
    dbCopyFailed = false;
    AssetManager assetManager = context.getAssets();
    InputStream inputStream = null;
    OutputStream outputStream = null;

    String dbName = ManifestHelper.getDatabaseName(context);
    try {
      // The asset must have the same name as the database given in the manifest. A missing asset
      // throws IOException, which sets the failure flag.
      inputStream = assetManager.open(dbName);
      File outFile = context.getDatabasePath(dbName);
      File f = outFile.getParentFile();
      // Creates the database directory if it is absent. mkdir makes only that one directory level.
      if (!f.exists()) {
        f.mkdir();
      }
      // FileOutputStream truncates the existing file, so the old database contents are gone as
      // soon as this line succeeds.
      outputStream = new FileOutputStream(outFile);
      copyFile(inputStream, outputStream);
      // These closes cover the success path. The finally block closes again, which also covers
      // streams left open by an exception.
      inputStream.close();
      outputStream.flush();
      outputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
      dbCopyFailed = true;
    } finally {
      closeQuietly(inputStream);
      closeQuietly(outputStream);
    }
  }

  /**
   * Accepts null so the finally block can pass streams that were never opened.
   */
  private void closeQuietly(java.io.Closeable c) {
    if (c == null) return;
    try {
      c.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void copyFile(InputStream in, OutputStream out) throws IOException {
    // Copies in 1024-byte chunks and writes only the bytes actually read, so a final read of 300
    // bytes writes 300. read returns -1 at the end of the stream.
    byte[] buffer = new byte[1024];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }

  //---- Available public global usage Anywhere -----
  public static String getStr(int resId) {
    return mainApp.getString(resId);
  }

  public static SharedPreferences getPreferenceManager() {
    // Builds the app's default shared preferences from mainApp.
    return PreferenceManager.getDefaultSharedPreferences(mainApp);
  }

  public static boolean isConnectedToMobile() {
    ConnectivityManager conn =
        (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Checks only the mobile network type. A Wi-Fi-only connection returns false, and so does a
    // device with no mobile interface, where getNetworkInfo gives null.
    NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    return (mobile != null && mobile.isConnectedOrConnecting());
  }

  public static Context getContext() {
    // Returns the base context that the application wraps, not the application object itself.
    return mainApp.getBaseContext();
  }
}
