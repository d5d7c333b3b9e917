/*
 * Creates a new HttpInterceptor on each getInstance_ call and copies the given context into its
 * context field; rebind replaces that context.
 */
package com.ralnevo.server.google;

import android.content.Context;

public final class HttpInterceptor_ extends HttpInterceptor {
    private Context context_;

    private HttpInterceptor_(Context context) {
        context_ = context;
        init_();
    }

    public static HttpInterceptor_ getInstance_(Context context) {
        return new HttpInterceptor_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
