/*
 * Entry screen that decides between the main screen and the phone login screen and forwards any
 * notification payload to it. onCreate builds a Payload from the extras, or takes a ready one
 * stored under "payload". afterViews then moves on at once, after a delay, or after asking the
 * server for updates when a user is logged in. For a logged-in user, the server response and a
 * fallback timer race to call startNextActivity, and the isStartMainReady flag lets only the first
 * of those calls proceed. A splash image, when one exists, keeps the screen up for at least
 * timeoutShowSplashscreen milliseconds.
 */
package com.ralnevo.simdara.ui.splashscreen;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralnevo.fcm.Payload;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ActivitySplashscreenBinding;
import com.ralnevo.simdara.db.Advertise;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.util.AdvertiseUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseActivity;
import com.ralnevo.simdara.ui.MainActivity_;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.login.LoginPhoneActivity_;
import com.ralnevo.simdara.utils.Logger;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Debug;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

@EActivity
public class SplashscreenActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {
    private final static String TAG = Logger.makeLogTag(SplashscreenActivity.class);

    ActivitySplashscreenBinding mBinding;

    /**
     * Null unless the extras carry a recognised key or a "payload" parcelable; it is passed on
     * unchanged to whichever screen starts next.
     */
    Payload payload;

    /**
     * Set in onCreate; it is the reference point for the minimum splash time.
     */
    long startTime;
    /**
     * Milliseconds after getLastUpdate before the screen moves on without waiting further for the
     * server.
     */
    int timeoutLoadData = 8000;
    /**
     * Minimum milliseconds from onCreate before leaving once the update response has arrived.
     */
    int timeoutShowSplashscreen = 3000;
    boolean isStartMainReady = false;

    @Extra
    protected boolean withoutSplashcreen = false;


    @UiThread
    void startNextActivity(boolean showAdvertise) {
        // The first call wins; the later call from the fallback timer or the response does
        // nothing, so the next screen is not started twice.
        if (!isStartMainReady) {
            isStartMainReady = true;

            Option token = OptionUtil.getToken();
            Debug.log(new Exception(),new Gson().toJson(token).toString());
            // A token with a non-empty value counts as signed in; a missing token or an empty
            // value leads to the login screen.
            if (token != null && token.getValue().length() > 0) {
                startMainActivity(showAdvertise);

            } else {
                startLoginPhoneActivity(null);
            }
        }
    }

    @UiThread
    void startMainActivity(boolean showAdvertise) {
        MainActivity_
                .intent(this)
                .showAdvertise(showAdvertise)
                .payload(payload)
                .start();
        // Finishing here removes the splash from the back stack.
        finish();
    }

    @UiThread
    void startLoginPhoneActivity(String message) {
        LoginPhoneActivity_.intent(this)
                .payload(payload)
                .message(message)
                .start();
        finish();
    }

    @UiThread
    void startNextActivity(final boolean showAdvertise, int delay) {
        // The didDestroy check skips the launch if the activity is gone by the time the delay
        // ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!didDestroy())
                    startNextActivity(showAdvertise);
            }
        }, delay);
    }

    public void getLastUpdate() {
        final Option lastUpdate = OptionUtil.getLastUpdate();
        final Option token = OptionUtil.getToken();


        // Fallback: after timeoutLoadData (8000 ms) the screen moves on without an advert, even if
        // the server has not answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!didDestroy())
                    startNextActivity(false);
            }
        }, timeoutLoadData);


        // The reply comes back through this activity's callbacks, such as onRespndSuccess. This
        // call expects both options to exist, because getValue is called on each.
        app.server.getUpdate(this,
                lastUpdate.getValue(),
                token.getValue());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        Debug.log(new Exception(), "https://demo-app.example/");
        Debug.log(new Exception(), "DebugMode:false");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splashscreen);
        // Keys are matched ignoring case, numeric ids arrive as strings and are parsed with
        // Long.parseLong, and the Payload is created on the first recognised key. Example: extras
        // lessonId "42" and type "lesson" give a Payload with lessonId 42 and type "lesson".
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Debug.log(new Exception(), "" + key + "  " + value);
                if (value == null) break;

                if (key.equalsIgnoreCase("eventId")) {
                    if (payload == null) payload = new Payload();
                    payload.setEventId(Long.parseLong((String) value));
                } else if (key.equalsIgnoreCase("documentId")) {
                    if (payload == null) payload = new Payload();
                    payload.setDocumentId(Long.parseLong((String) value));
                } else if (key.equalsIgnoreCase("lessonId")) {
                    if (payload == null) payload = new Payload();
                    payload.setLessonId(Long.parseLong((String) value));
                } else if (key.equalsIgnoreCase("motivationId")) {
                    if (payload == null) payload = new Payload();
                    payload.setMotivationId(Long.parseLong((String) value));
                } else if (key.equalsIgnoreCase("promotionId")) {
                    if (payload == null) payload = new Payload();
                    payload.setPromotionId(Long.parseLong((String) value));
                } else if (key.equalsIgnoreCase("type")) {
                    if (payload == null) payload = new Payload();
                    payload.setType((String) value);
                } else if (key.equalsIgnoreCase("msg")) {
                    if (payload == null) payload = new Payload();
                    payload.setMsg((String) value);
                }

            }
        }
        Debug.log(new Exception(), payload);

        // A Parcelable under "payload" replaces whatever was built from the individual keys.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("payload")) {
            payload = getIntent().getExtras().getParcelable("payload");
            Debug.log(new Exception(), payload);
        }

    }


    @AfterViews
    protected void afterViews() {
        // Logged in with withoutSplashcreen set goes straight to the main screen; logged in
        // without it fetches updates first. Not logged in goes to login, either at once or after
        // 2000 ms.
        if (UserprofileUtil.isLogin()) {
            if (withoutSplashcreen) {
                startMainActivity(false);
            } else
                getLastUpdate();
        } else {
            if (withoutSplashcreen) {
                startLoginPhoneActivity(null);
            } else
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startLoginPhoneActivity(null);
                    }
                }, 2000);
        }

        // Runs on every path, including the ones that have already started the next screen and
        // finished.
        setupDynamicLinkReceiver();
    }

    protected void setupDynamicLinkReceiver() {
        // enableAutoManage ties the client to this activity's lifecycle and sends connection
        // failures to onConnectionFailed.
        GoogleApiClient client = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .build();

        // The false argument keeps the deep link from being launched automatically; only its path
        // is read below.
        AppInvite.AppInviteApi.getInvitation(client, this, false)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(@NonNull AppInviteInvitationResult result) {
                                Debug.log(new Exception(), result.getStatus().isSuccess());

                                if (result.getStatus().isSuccess()) {
                                    String deepLink = AppInviteReferral.getDeepLink(result.getInvitationIntent());
                                    Uri parsedUri = Uri.parse(deepLink);
                                    Debug.log(new Exception(), parsedUri.toString());
                                    if(parsedUri !=null){
                                        // Example: a link path /lesson/15 gives segments "lesson"
                                        // and "15", stored as dynamicLinkType and dynamicLinkId.
                                        // Fewer than two segments store nothing, and extra
                                        // segments are ignored.
                                        List<String> paths = parsedUri.getPathSegments();
                                        if(paths != null && paths.size() >= 2){
                                            String dynamicLinkType = paths.get(0);
                                            String dynamicLinkId = paths.get(1);
                                            SharedPrefUtils.putString(SplashscreenActivity.this,"dynamicLinkType", dynamicLinkType);
                                            SharedPrefUtils.putString(SplashscreenActivity.this, "dynamicLinkId", dynamicLinkId);
                                            Debug.log(new Exception(), dynamicLinkType);
                                            Debug.log(new Exception(), dynamicLinkId);
                                        }
                                    }
                                }
                            }
                        });

    }


    @Override
    @UiThread
    public void onServerError() {
        // This handler and the other error handlers below only log; leaving the screen is left to
        // the fallback timer set in getLastUpdate.
        Debug.log(new Exception(), "onServerError(): ");
    }

    @Override
    @UiThread
    public void onNoInternet() {
        Debug.log(new Exception(), "onNoInternet(): ");
    }

    @Override
    @UiThread
    public void onRequesTimeout() {
        Debug.log(new Exception());
    }

    @Override
    @UiThread
    public void onRespndSuccess(Response response) {
        Debug.log(new Exception(), new Gson().toJson(response));
        // When a splash advert exists, its image is loaded first and the next screen gets
        // showAdvertise true.
        final Advertise splashscreen = AdvertiseUtil.getSplashscreen();
        if (splashscreen != null && !didDestroy()) {
            UiUtils.createImageBitmapRequest(this, splashscreen.getImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                            if (!didDestroy()) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // Example: the image is ready 1200 ms after startTime, so
                                // waitingTime is 3000 - 1200 = 1800 and the launch is posted 1800
                                // ms later; at 3500 ms it goes at once.
                                if (currentTimeMillis - startTime >= timeoutShowSplashscreen) {
                                    Debug.log(new Exception());
                                    Option token = OptionUtil.getToken();
                                    Debug.log(new Exception(),token.getValue());
                                    startNextActivity(true);
                                } else {
                                    long waitingTime = timeoutShowSplashscreen - (currentTimeMillis - startTime);
                                    Debug.log(new Exception());
                                    startNextActivity(true, (int) waitingTime);
                                }
                            }
                        }
                    });
        } else {
            // Without an advert the same timing applies, with showAdvertise false.
            if (!didDestroy()) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - startTime >= timeoutShowSplashscreen) {
                    Debug.log(new Exception());

                    startNextActivity(false);
                } else {
                    long waitingTime = timeoutShowSplashscreen - (currentTimeMillis - startTime);
                    Debug.log(new Exception());
                    startNextActivity(false, (int) (waitingTime));
                }
            }
        }
    }

    /**
     * Does nothing, so the fallback timer decides when to leave.
     */
    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onUnauthorized(String mes) {
        super.onUnauthorized(mes);
        Debug.log(new Exception(),mes);
        // Goes straight to login with the server's message, without going through the
        // isStartMainReady guard.
        startLoginPhoneActivity(mes);
    }

    @Override
    @UiThread
    public void onError(String mes, int code) {
        Debug.log(new Exception(), mes);
    }

    /**
     * Connection failures of the invite client are ignored, so no dynamic link is stored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


}
