/*
 * Turns a Firebase instance ID token refresh into a server registration. onTokenRefresh fetches
 * the new token, passes it to the injected Server bean's registerDevice together with apiCallBack,
 * and then starts TokenRegistrationService. The @Bean field is filled by the subclass that
 * AndroidAnnotations generates for @EService, so the service must run in that generated form for
 * server to be set.
 */
package com.ralnevo.fcm;

import android.content.Intent;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.api.TokenRegistrationService;
import com.ralnevo.tools.Debug;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

@EService
public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Bean
    Server server;

    /**
     * Shared by every registerDevice call from this service. Each of the three success overloads
     * serializes its response with Gson and logs it; the failure callbacks have empty bodies, so
     * no-network, timeout, server and authorization outcomes leave no trace.
     */
    ApiCallBack apiCallBack = new ApiCallBack() {
        @Override
        public void onRespndSuccess(Response response) {
            Debug.log(new Exception(),new Gson().toJson(response));
        }

        @Override
        public void onRespndSuccess(com.ralnevo.server.google.Response response) {
            Debug.log(new Exception(),new Gson().toJson(response));
        }

        @Override
        public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
            Debug.log(new Exception(),new Gson().toJson(response));
        }

        @Override
        public void onNoNetwork() {

        }

        @Override
        public void onNoInternet() {

        }

        @Override
        public void onRequesTimeout() {

        }

        @Override
        public void onServerError() {

        }

        @Override
        public void onError(String errorMessage, int errorCode) {

        }

        @Override
        public void onUnauthorized(String message) {}
    };


    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // The token goes to the server first, and only then is TokenRegistrationService started.
        sendRegistrationToServer(refreshedToken);
        startService(new Intent(this, TokenRegistrationService.class));
    }

    /**
     * Registers the device token with the app's server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
            // The token is passed unchanged; the outcome arrives only through apiCallBack.
            server.registerDevice(apiCallBack, token);

    }

}
