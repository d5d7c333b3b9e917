/*
 * Base for server-access beans. It holds REST clients for the app's backend and for two other
 * services, plus one error handler that all three share. Each callApi overload points that handler
 * at the caller's callback and runs the caller against its client. A non-null response is reported
 * as a success, and only backend responses first have their query strings handed to SugarRecord.
 */
package com.ralnevo.server;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.ralnevo.server.param.ApiCaller;
import com.ralnevo.server.param.ApiCallerReturnString;
import com.ralnevo.tools.Debug;
import com.orm.SugarRecord;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.util.MultiValueMap;

@EBean
public class ServerBase {
    /**
     * These mirror HTTP statuses, except CODE_SERVER_BUSY. HTTP statuses are positive, so this
     * negative value cannot clash with a real one.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_UNAUTHORIZED = 401;
    public static final int CODE_NOT_EXISTING = 404;
    public static final int CODE_SERVER_ERROR = 500;
    public static final int CODE_SERVER_BUSY = -500;
    @RootContext
    Context context;
    @Bean
    protected MyRestErrorHandler myErrorHandler;
    @RestService
    protected Api api;
    @RestService
    protected com.ralnevo.server.google.Api apiGoogle;
    @RestService
    protected com.ralnevo.server.youtube.Api apiYoutube;

    /**
     * Subclasses that override this must call super. Otherwise the main client never gets the
     * error handler, since only api is wired here; the other two clients get it inside their
     * callApi overloads.
     */
    @AfterInject
    @CallSuper
    protected void afterInject() {
        api.setRestErrorHandler(myErrorHandler);
    }

    protected void callApi(ApiCaller caller, ApiCallBack apiCallBack, MultiValueMap<String, Object> formData) {
        // Set this before the request. The handler has a single callback field, shared by every
        // overload and every call on this bean.
        myErrorHandler.apiCallBack = apiCallBack;
        Response response = caller.callApi(api, formData);
        // A null response means the client caught the exception and passed it to the error
        // handler. The google Api_ shows this path. Success handling is therefore skipped.
        if (response != null) {
            // This runs before the callback, so the response's queries have already been executed
            // when onRespndSuccess fires.
            executeResponseResult(response);
            if (apiCallBack != null) {
                apiCallBack.onRespndSuccess(response);
            }
        } else {
            Debug.log(new Exception(), "callApi(): request error, callback already handled at handler. Do nothing here.");
        }
    }

    protected void callApi(ApiCallerReturnString caller, ApiCallBack apiCallBack, MultiValueMap<String, Object> formData) {
        apiGoogle.setRestErrorHandler(myErrorHandler);
        myErrorHandler.apiCallBack = apiCallBack;
        com.ralnevo.server.google.Response response = caller.callApi(apiGoogle, formData);
        if (response != null) {
            if (apiCallBack != null) {
                apiCallBack.onRespndSuccess(response);
            }
        } else {
            Debug.log(new Exception(), "callApi(): request error, callback already handled at handler. Do nothing here.");
        }
    }

    protected void callApi(com.ralnevo.server.youtube.ApiCaller caller, ApiCallBack apiCallBack, MultiValueMap<String, Object> formData) {
        apiYoutube.setRestErrorHandler(myErrorHandler);
        myErrorHandler.apiCallBack = apiCallBack;
        com.ralnevo.server.youtube.Response response = caller.callApi(apiYoutube, formData);
        if (response != null) {
            if (apiCallBack != null) {
                apiCallBack.onRespndSuccess(response);
            }
        } else {
            Debug.log(new Exception(), "callApi(): request error, callback already handled at handler. Do nothing here.");
        }
    }

    public static void executeResponseResult(Response response) {
        String[] queries = response.getQueries();
        if (queries != null && queries.length > 0) {
            SugarRecord.executeQuerys(queries);
        }
    }
}
