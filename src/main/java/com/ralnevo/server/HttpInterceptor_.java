/*
 * Subclass made only through the getInstance_ factory; it copies the given Context into the
 * inherited context field when built and again on each rebind.
 */
package com.ralnevo.server;

import android.content.Context;

public final class HttpInterceptor_
    extends HttpInterceptor
{

    private Context context_;

    private HttpInterceptor_(Context context) {
        this.context_ = context;
        init_();
    }

    public static HttpInterceptor_ getInstance_(Context context) {
        return new HttpInterceptor_(context);
    }

    private void init_() {
        this.context = context_;
    }

    /**
     * Later calls replace the Context that an earlier construction or rebind put into the
     * inherited field.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
