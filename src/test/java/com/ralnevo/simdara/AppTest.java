package com.ralnevo.simdara;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.target.ViewTarget;
import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.BackendSetting;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server_;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.downloader.DownloadService;
import com.ralnevo.tools.Dialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its host does: the application from the manifest, talking to a fresh stand-in
 * backend (stubs/backend) with the sample data, found through the simdara.backend setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.TextToast.class, AppTest.FileImageDecoder.class, AppTest.TagOnce.class})
public abstract class AppTest {
  public static final String PHONE = "012345678";

  protected Backend backend;
  protected MainApplication app;

  @BeforeClass
  public static void keepErrorBodies() {
    // Host gap: Android's HttpURLConnection hands the app the body of a 401 answer to a POST that
    // was sent in fixed-length mode (as spring-android sends every POST); the JDK's drops it.
    try {
      URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null
          : new sun.net.www.protocol.http.Handler() {
            @Override protected URLConnection openConnection(URL u) throws IOException {
              return openConnection(u, null);
            }

            @Override protected URLConnection openConnection(URL u, Proxy p) throws IOException {
              return new sun.net.www.protocol.http.HttpURLConnection(u, p, this) {
                @Override public void setFixedLengthStreamingMode(int contentLength) {
                }
              };
            }
          });
    } catch (Error alreadySet) {
      // set by an earlier test class of this run
    }
  }

  @Before
  public void startBackend() throws IOException {
    backend = Backend.start(0, "stubs/backend/sample-data.json");
    System.setProperty(BackendSetting.PROPERTY, backend.url());
    app = MainApplication_.getInstance();
    ((Server_) app.server).rebind(app);
  }

  @After
  public void stopBackend() {
    // Host gap: each test is a new start of the app, while these statics last as long as the
    // process. tools.Dialog's alert flag would block the next test's alerts; the Firebase
    // stand-ins would keep the last test's application, FileProvider the last test's folders, and
    // DownloadService's flag a download that the last test left running.
    setStatic(Dialog.class, "toast", null);
    setStatic(Dialog.class, "isAlertShow", false);
    setStatic(Dialog.class, "pgd", null);
    setStatic(FileProvider.class, "sCache", new HashMap<>());
    setStatic(DownloadService.class, "downloading", false);
    for (Class<?> c : new Class<?>[] {FirebaseApp.class, FirebaseInstanceId.class,
        FirebaseMessaging.class, FirebaseStorage.class}) {
      setStatic(c, "instance", null);
    }
    backend.stop();
  }

  private static void setStatic(Class<?> type, String name, Object value) {
    try {
      Field f = type.getDeclaredField(name);
      f.setAccessible(true);
      f.set(null, value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper, with background work going on, until the condition holds. */
  public static void waitFor(Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 15000;
    try {
      while (!condition.call()) {
        assertTrue("timed out", System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
      }
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Lets posted and delayed work run for the given time. */
  public static void idle(long millis) {
    for (long t = 0; t < millis; t += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  public static <T extends Activity> T start(Class<T> type, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
    idle(200);
    return c.get();
  }

  /** The next screen the activity started, or null. */
  public static Intent next(Activity activity) {
    return shadowOf(activity).peekNextStartedActivity();
  }

  /** Waits for the next screen the app starts and takes it off the host's list. */
  public static Intent take(Activity activity) {
    waitFor(() -> next(activity) != null);
    return shadowOf(activity).getNextStartedActivity();
  }

  public static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  public static void click(Activity activity, int id) {
    View v = activity.findViewById(id);
    assertTrue(v.performClick());
    idle(100);
  }

  /** Signs the known user in through the backend, as the PIN screen does, and syncs the feed. */
  protected void signIn() {
    Call login = call();
    app.server.login(login, PHONE, "device");
    Response answer = login.await();
    String token = OptionUtil.getTokenString();
    Call verify = call();
    app.server.verifyLoginPincode(verify, answer.getVerificationCode(), token);
    verify.await();
    Call update = call();
    app.server.getUpdate(update, OptionUtil.getLastUpdate().getValue(), token);
    update.await();
  }

  protected Call call() {
    return new Call();
  }

  /** An ApiCallBack that keeps what the server answered. */
  public static class Call implements ApiCallBack {
    public volatile Response response;
    public volatile Object google;
    public volatile String error;
    public volatile int code;
    public volatile boolean unauthorized;
    public volatile boolean done;

    public Response await() {
      waitFor(() -> done);
      return response;
    }

    @Override public void onError(String errorResult, int errorCode) {
      error = errorResult;
      code = errorCode;
      done = true;
    }

    @Override public void onNoInternet() {
      error = "no internet";
      done = true;
    }

    @Override public void onRequesTimeout() {
      error = "timeout";
      done = true;
    }

    @Override public void onNoNetwork() {
      error = "no network";
      done = true;
    }

    @Override public void onRespndSuccess(Response response) {
      this.response = response;
      done = true;
    }

    @Override public void onUnauthorized(String error) {
      unauthorized = true;
      this.error = error;
    }

    @Override public void onServerError() {
      error = "server error";
      done = true;
    }

    @Override public void onRespndSuccess(com.ralnevo.server.google.Response response) {
      google = response;
      done = true;
    }

    @Override public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
      google = response;
      done = true;
    }
  }

  /** Host gap: Robolectric's toasts have no view; an app that targets API 28 gets a text in a row. */
  @Implements(Toast.class)
  public static class TextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
      Toast toast = ShadowToast.makeText(context, text, duration);
      LinearLayout view = new LinearLayout(context);
      view.addView(new TextView(context));
      toast.setView(view);
      return toast;
    }
  }

  /** Host gap: Glide takes its tag id once a process; here each test is a new start of the app. */
  @Implements(ViewTarget.class)
  public static class TagOnce {
    @Implementation
    protected static void setTagId(int tagId) {
      setStatic(ViewTarget.class, "tagId", tagId);
      setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }
  }

  /** Host gap: Robolectric's image decoder lacks the file source of SDK 35 (setImageURI). */
  @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
  public static class FileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
        ImageDecoder.Source src) {
      return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
  }
}
