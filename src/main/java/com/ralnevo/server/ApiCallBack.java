/*
 * Receives the outcome of a request: one of three success overloads, chosen at compile time by the
 * Response type passed in, or one failure category.
 */
package com.ralnevo.server;

import android.support.annotation.Nullable;

public interface ApiCallBack {
    void onError(String errorResult, int errorCode);
    void onNoInternet();
    void onRequesTimeout();
    void onNoNetwork();
    void onRespndSuccess(Response response);
    void onUnauthorized(@Nullable  String error);
    void onServerError();
    void onRespndSuccess(com.ralnevo.server.google.Response response);
    void onRespndSuccess(com.ralnevo.server.youtube.Response response);
}
