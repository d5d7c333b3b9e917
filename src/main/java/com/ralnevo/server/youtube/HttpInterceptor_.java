/*
 * getInstance_ builds a new instance on every call, and init_ copies the stored context into the
 * inherited context field. rebind later swaps the context the same way.
 */
package com.ralnevo.server.youtube;

public final class HttpInterceptor_ extends HttpInterceptor {

    private android.content.Context appContext;

    private HttpInterceptor_(android.content.Context context) {
        appContext = context;
        init_();
    }

    public static HttpInterceptor_ getInstance_(android.content.Context context) {
        return new HttpInterceptor_(context);
    }

    private void init_() {
        context = appContext;
    }

    public void rebind(android.content.Context context) {
        appContext = context;
        init_();
    }

}
