/*
 * Turns each incoming FCM message into a system notification that opens the splash screen.
 * onCreate reads the channel id and the preferences. onMessageReceived logs where the message came
 * from, takes title, text and a Payload from the data and notification parts, and picks a request
 * code. sendNotification then wraps the intent in a PendingIntent, builds the notification and
 * posts it under that same code. FROM_TOPICS is built once from TokenRegistrationService.TOPICS
 * when the class loads, and idCounter is static, so codes keep rising across messages for as long
 * as the process lives.
 */
package com.ralnevo.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.api.TokenRegistrationService;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.simdara.utils.Logger;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Debug;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set from a string resource in onCreate and given to the builder's constructor; on API 26 and
     * above sendNotification replaces it with the successCO channel.
     */
    private static String CHANNEL_ID;
    private static final int NOTIFICATION_ID = 1;
    private static final String TAG = Logger.makeLogTag(MyFirebaseMessagingService.class);
    public static final int REQUEST_CODE_START_ACTIVITY = 328;

    private SharedPreferences mPreferences;

    private static final String FORMAT_FROM_TOPIC = "/topics/%s";

    private static final List<String> FROM_TOPICS;
    static {
        // Keeps the order of TOPICS, so index 0 here matches TOPICS[0]; for example "news" becomes
        // "/topics/news", the sender string getFrom gives for topic messages.
        List<String> topics = new ArrayList<>(TokenRegistrationService.TOPICS.length);
        for (String topic : TokenRegistrationService.TOPICS) {
            topics.add(String.format(Locale.US, FORMAT_FROM_TOPIC, topic));
        }
        FROM_TOPICS = ImmutableList.copyOf(topics);
    }

    /**
     * Starts at 0, so the first getID returns 1; atomic increments keep codes distinct even when
     * messages are handled at the same time.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    @Override
    public void onCreate() {
        super.onCreate();
        CHANNEL_ID = getString(R.string.notification_channel_id);
        mPreferences = SharedPrefUtils.getSharedPreferences(this);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();

        // Checks for topic messages and determines source.
        Debug.log(new Exception(),from);
        Debug.log(new Exception());
        // Indexes 0 and 1 depend on the order of TokenRegistrationService.TOPICS. This branch only
        // logs and changes nothing about the notification.
        if(FROM_TOPICS.contains(from)) {
            if (from.equals(FROM_TOPICS.get(/* global*/0))) {
                Logger.LOGI(TAG, "onMessageReceived: do something with topic `global`.");
            } else if(from.equals(FROM_TOPICS.get(/*news */1))) {
                Logger.LOGI(TAG, "onMessageReceived: do something with topic `news`");
            }
        } else {
            Logger.LOGI(TAG, "onMessageReceived: do something with this unknown topic.");
        }

        // Defaults: empty text, and the app name from another library's resources as the title;
        // the notification part may replace both.
        String text = "";
        String title = getString(com.daasuu.ahp.R.string.app_name);

        Payload payload = null;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The data map is turned into JSON and back so that keys matching Payload field names
            // (type, eventId, msg…) fill those fields. The "message" key feeds the text only,
            // because Payload has no field by that name.
            Map<String,String> map = remoteMessage.getData();
            text = map.get("message");
            payload = new Gson().fromJson(new Gson().toJson(map), Payload.class);
            Debug.log(new Exception(), map);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification part wins over the data part: its body replaces both text and
            // payload.msg, while the title changes only when one is present.
            if(payload == null) payload = new Payload();
            payload.setMsg(remoteMessage.getNotification().getBody());
            RemoteMessage.Notification mNotification = remoteMessage.getNotification();
            text = mNotification.getBody();
            if (mNotification.getTitle() != null) title = mNotification.getTitle();
        }

        Debug.log(new Exception(),payload);

        // SINGLE_TOP with CLEAR_TOP reuses the splash screen if it is already on top and otherwise
        // clears the activities above it. The payload extra is null when the message had neither a
        // data nor a notification part.
        Intent intent = new Intent(this, SplashscreenActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("payload", payload);
        // The request code is also the notification id. Counter values stack the notifications
        // (three news messages get 1, 2 and 3), while every dailyAff message uses 100001, so a new
        // one replaces the last. The counter still advances for dailyAff.
        int requestCode = getID();
        if(payload != null && "dailyAff".equalsIgnoreCase(payload.type)) requestCode = 100001;
        sendNotification(title, text, intent, requestCode);
    }

    public static int getID() {
        return idCounter.incrementAndGet();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(@NonNull String title, @NonNull String messageBody, @NonNull Intent intent, int requestCode) {
        Debug.log(new Exception(),"Show notification");
        // Always non-null for the intent built in onMessageReceived, because it names an explicit
        // class; the fallback uses the fixed code 100.
        ComponentName componentName = intent.getComponent();

        PendingIntent pendingIntent;

        if(componentName != null) {
            // Adds the parent activities declared for the component, so Back from the opened
            // screen goes to its parent instead of leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(componentName);
            stackBuilder.addNextIntentWithParentStack(intent);
            Debug.log(new Exception());
            // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with the same code
            // exists (as with 100001), and FLAG_ONE_SHOT lets it fire only once.
            pendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Debug.log(new Exception());
            pendingIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // The color-with-theme overload exists only from API 23, so older devices use the
        // one-argument form.
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(android.R.color.transparent, getTheme()) : getResources().getColor(android.R.color.transparent);
        Bitmap mIcon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_v2);

        NotificationCompat.Builder mNotificationCompatBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setColor(color)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setLargeIcon(mIcon1)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager;

        // From API 26 a notification needs a channel; creating one whose id already exists does
        // not make a duplicate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationCompatBuilder.setChannelId("successCO");
            NotificationChannel notificationChannel = new NotificationChannel("successCO", "SUCCES CO", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("SUCCES CO Description");
            notificationManager = this.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Notification mBuildNotification = mNotificationCompatBuilder.build();
        // Posting under an id that is already showing replaces that notification.
        notificationManager.notify(requestCode, mBuildNotification);

    }
}
