/*
 * Checks push handling by running the messaging services directly with Robolectric and reading the
 * shown notifications from the shadow NotificationManager. `receive` builds a messaging intent
 * from key/value pairs. The notification's content intent is then followed through the splash
 * screen to the main screen, which gets the parsed payload. The token test runs the instance-id
 * service, polls the backend's copy of the user's push tokens, then runs the registration service
 * that was queued. It checks the saved token and the subscribed topics.
 */
package com.ralnevo.simdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralnevo.fcm.MyFirebaseInstanceIdService_;
import com.ralnevo.fcm.MyFirebaseMessagingService;
import com.ralnevo.fcm.Payload;
import com.ralnevo.simdara.api.TokenRegistrationService;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.simdara.utils.SharedPrefUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message, and the push token. */
public class ProfilePushTest extends AppTest {
  @Test
  public void pushMessageOpensTheAppWithItsPayload() throws Exception {
    signIn();
    // Sent as strings, eventId "501" becomes the number 501 in the payload below.
    receive("type", "event", "eventId", "501", "message", "The workshop starts in a week");
    List<Notification> shown = shadowOf(notifications()).getAllNotifications();
    assertEquals(1, shown.size());
    Notification n = shown.get(0);
    // The notification uses this channel, and the channel has been created.
    assertEquals("successCO", n.getChannelId());
    assertNotNull(notifications().getNotificationChannel("successCO"));
    assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
    assertEquals("The workshop starts in a week", shadowOf(n).getContentText());

    n.contentIntent.send();
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(SplashscreenActivity_.class.getName(), open.getComponent().getClassName());
    // Opening the notification starts the splash screen only, with nothing queued after it.
    assertNull(shadowOf(app).peekNextStartedActivity());
    SplashscreenActivity_ splash = start(SplashscreenActivity_.class, open);
    waitFor(() -> next(splash) != null);
    Intent main = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
    // The splash screen passes the payload on to the main screen as a parcelable extra.
    Payload payload = main.getParcelableExtra("payload");
    assertEquals("event", payload.getType());
    assertEquals(501, payload.getEventId());
  }

  /** Daily affirmations share one notification, the newest in it; other messages stack. */
  @Test
  public void dailyAffirmationsReplaceEachOther() {
    receive("type", "dailyAff", "message", "I learn something new every day.");
    receive("type", "dailyAff", "message", "I keep the promises I make to myself.");
    receive("type", "lesson", "lessonId", "204", "message", "New in the store");
    receive("type", "lesson", "lessonId", "205", "message", "Back in the store");
    List<Notification> shown = shadowOf(notifications()).getAllNotifications();
    // Four messages give three notifications: both daily affirmations post under id 100001, so the
    // second replaces the first, while each lesson message adds its own.
    assertEquals(3, shown.size());
    Notification daily = shadowOf(notifications()).getNotification(100001);
    assertEquals("I keep the promises I make to myself.", shadowOf(daily).getContentText());
  }

  /** A notification part gives the title and text, and its body becomes the payload's message. */
  @Test
  public void notificationPartGivesTitleTextAndMessage() {
    // Carries only a notification part, with no type or message data, from the global topic.
    Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/global")
        .putExtra("gcm.notification.title", "Reminder").putExtra("gcm.notification.body", "Your membership ends soon");
    Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    Notification n = shadowOf(notifications()).getAllNotifications().get(0);
    assertEquals("Reminder", shadowOf(n).getContentTitle());
    assertEquals("Your membership ends soon", shadowOf(n).getContentText());
    Payload payload = shadowOf(n.contentIntent).getSavedIntent().getParcelableExtra("payload");
    assertEquals("Your membership ends soon", payload.getMsg());
  }

  @Test
  public void refreshedTokenIsRegisteredAndTopicsSubscribed() throws Exception {
    signIn();
    Robolectric.buildService(MyFirebaseInstanceIdService_.class,
        new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
    String token = FirebaseInstanceId.getInstance().getToken();
    // The backend records the token on another thread, so the test polls.
    waitFor(() -> pushTokens(PHONE).contains(token));

    // The instance-id service queued the registration service rather than running it; the test
    // runs it by hand.
    Intent registration = shadowOf(app).getNextStartedService();
    assertEquals(TokenRegistrationService.class.getName(), registration.getComponent().getClassName());
    Robolectric.buildService(TokenRegistrationService.class, registration).create().startCommand(0, 1);
    SharedPreferences prefs = SharedPrefUtils.getSharedPreferences(app);
    waitFor(() -> token.equals(prefs.getString(TokenRegistrationService.PREF_TOKEN, null)));
    SharedPreferences topics = app.getSharedPreferences("com.google.firebase.messaging", 0);
    // Registration subscribes to exactly the topics in TOPICS, which Firebase Messaging keeps in
    // its own preferences.
    assertEquals(new HashSet<>(Arrays.asList(TokenRegistrationService.TOPICS)), topics.getStringSet("topics", null));
  }

  /**
   * The arguments alternate key, value; an odd count makes data[i + 1] throw
   * ArrayIndexOutOfBoundsException.
   */
  private void receive(String... data) {
    Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/news");
    for (int i = 0; i < data.length; i += 2) {
      message.putExtra(data[i], data[i + 1]);
    }
    Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
  }

  private NotificationManager notifications() {
    return app.getSystemService(NotificationManager.class);
  }

  /** The push tokens the backend keeps for the user. */
  @SuppressWarnings("unchecked")
  private Set<String> pushTokens(String phone) throws Exception {
    Object user = ((Map<String, ?>) field(field(backend, "content"), "users")).get(phone);
    synchronized (backend) {
      // The set is copied while the backend's monitor is held, so waitFor reads a snapshot rather
      // than the live set.
      return new HashSet<>((Set<String>) field(user, "pushTokens"));
    }
  }

  /**
   * Throws reflection failures as they are, so callers declare Exception.
   */
  private static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }
}
