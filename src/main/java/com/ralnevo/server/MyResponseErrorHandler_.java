/*
 * Subclass made only through getInstance_; it stores the Context and writes it into the inherited
 * context field, both at construction and on every rebind.
 */
package com.ralnevo.server;

import android.content.Context;

public final class MyResponseErrorHandler_
    extends MyResponseErrorHandler
{

    private Context context_;

    private MyResponseErrorHandler_(Context context) {
        this.context_ = context;
        init_();
    }

    public static MyResponseErrorHandler_ getInstance_(Context context) {
        return new MyResponseErrorHandler_(context);
    }

    private void init_() {
        this.context = context_;
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
