/*
 * Turns exceptions from the REST client into ApiCallBack events. Connection failures become
 * no-internet or no-network, 5xx becomes a server error, and any other client error is reported
 * with onError. A 4xx body is parsed with Gson twice: once to pass a Response to
 * ServerBase.executeResponseResult and once to pull out an error message. Nothing is reported
 * while apiCallBack is null.
 */
package com.ralnevo.server;

import android.content.Context;

import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.google.gson.Gson;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class MyRestErrorHandler implements RestErrorHandler {
    @RootContext
    Context context;
    ApiCallBack apiCallBack;
    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        Debug.log(new Exception(), "onRestClientExceptionThrown(): "+e);
        if (apiCallBack != null){
            if(e instanceof ResourceAccessException){
                // When DeviceUtils.isOnline reports true, the failure is reported as no internet;
                // otherwise it is reported as no network.
                if(DeviceUtils.isOnline(context))
                    apiCallBack.onNoInternet();
                else
                    apiCallBack.onNoNetwork();
            }else if(e instanceof HttpServerErrorException){ /* 5xx */
                apiCallBack.onServerError();
            }else if(e instanceof HttpClientErrorException){
                HttpClientErrorException x = (HttpClientErrorException) e;
                String str = x.getResponseBodyAsString();
                Debug.log(new Exception(),"Let execute query here if we can parse the body and there are queries available.");
                // Any parse or execution failure is swallowed, so a body that is not JSON still
                // reaches the callbacks below.
                try {
                    Debug.log(new Exception(), str);
                    Response response = new Gson().fromJson(str, Response.class);
                    ServerBase.executeResponseResult(response);
                }catch (Exception e1){
                }
                // A 401 fires onUnauthorized and then also onError through the else branch below,
                // so the callback gets two events.
                if(x.getStatusCode().value()== HttpStatus.UNAUTHORIZED.value()){
                    apiCallBack.onUnauthorized(errorMessage(str, x.getMessage()));
                }
                // A 404 reports a fixed message with code 0 instead of the real status.
                if(x.getStatusCode().value()== HttpStatus.NOT_FOUND.value()){
                    apiCallBack.onError("refNo Not Found!",0);
                }else {
                    apiCallBack.onError(errorMessage(str, x.getMessage()),x.getStatusCode().value());
                }
            }else{
                apiCallBack.onError(e.getMessage(),0);
            }
        }
    }

    /**
     * Returns the nested error message when the body parses into a ResponseError that has an error
     * object. Otherwise it returns the fallback; for example, malformed JSON falls back to the
     * exception's own message.
     */
    private static String errorMessage(String body, String fallback) {
        try {
            ResponseError responseError = new Gson().fromJson(body, ResponseError.class);
            if (responseError != null && responseError.getError() != null)
                return responseError.getError().getMessage();
        } catch (Exception ignored) {
        }
        return fallback;
    }
}
