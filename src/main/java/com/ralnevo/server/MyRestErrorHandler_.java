/*
 * Subclass made only through getInstance_; it copies the given Context into the inherited context
 * field when constructed and again whenever rebind is called.
 */
package com.ralnevo.server;

import android.content.Context;

public final class MyRestErrorHandler_
    extends MyRestErrorHandler
{

    private Context context_;

    private MyRestErrorHandler_(Context context) {
        this.context_ = context;
        init_();
    }

    public static MyRestErrorHandler_ getInstance_(Context context) {
        return new MyRestErrorHandler_(context);
    }

    private void init_() {
        this.context = context_;
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
