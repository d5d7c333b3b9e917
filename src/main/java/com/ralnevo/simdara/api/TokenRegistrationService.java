/*
 * Each intent is handled on the service's worker thread. It reads the Firebase instance token,
 * subscribes to a fixed list of topics and runs the send step. It then stores the token and
 * whether sending threw in shared preferences. Either way it sends ACTION_REGISTRATION as a local
 * broadcast so listeners learn the attempt finished. onCreate sets the broadcast manager and
 * preferences, and the IntentService lifecycle runs it before onHandleIntent.
 */
package com.ralnevo.simdara.api;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class TokenRegistrationService extends IntentService {
  private static final String TAG = "RegistrationIntentService";

  public static final String ACTION_REGISTRATION = "com.ralnevo.simdara.action.registration";

  public static final String PREF_TOKEN = "PREF_TOKEN";
  public static final String PREF_SENT_TOKEN = "PREF_SENT_TOKEN";

  /**
   * Every run subscribes to both topics in this order.
   */
  public static final String[] TOPICS = { "global", "news" };

  private LocalBroadcastManager mBroadcastManager;
  private SharedPreferences mSharedPreferences;

  public TokenRegistrationService() {
    super(TAG);
  }

  @Override public void onCreate() {
    super.onCreate();
    mBroadcastManager = LocalBroadcastManager.getInstance(this);
    mSharedPreferences = SharedPrefUtils.getSharedPreferences(this);
  }

  @Override protected void onHandleIntent(Intent intent) {
    String token = FirebaseInstanceId.getInstance().getToken();
    // A null or empty token skips subscription and storage entirely. The completion broadcast
    // below still goes out.
    if (!TextUtils.isEmpty(token)) {
      SharedPreferences.Editor editor = mSharedPreferences.edit();
      subscribeTopics(token);

      try {
        sendRegistrationToServer(token, 0);
        // PREF_SENT_TOKEN becomes true only when the send step returns without throwing
        // IOException.
        editor.putBoolean(PREF_SENT_TOKEN, true);
      } catch (IOException exception) {
        exception.printStackTrace();
        editor.putBoolean(PREF_SENT_TOKEN, false);
      }

      // The token is stored whether or not sending succeeded, and all edits are written together
      // by a single apply.
      editor.putString(PREF_TOKEN, token);
      SharedPrefUtils.apply(editor);
    }

    Intent registrationComplete = new Intent(ACTION_REGISTRATION);
    mBroadcastManager.sendBroadcast(registrationComplete);
  }

  private void subscribeTopics(String token) {
    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
    for (String topic : TOPICS) {
      messaging.subscribeToTopic(topic);
    }
  }

  private void sendRegistrationToServer(final String token, final long userId) throws IOException {
  }
}
