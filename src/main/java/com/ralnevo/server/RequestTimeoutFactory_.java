/*
 * Subclass made only through getInstance_; its constructor applies the 8000 ms timeouts by calling
 * afterinject, and rebind stores the new Context and applies the same timeouts again.
 */
package com.ralnevo.server;

import android.content.Context;

public final class RequestTimeoutFactory_
    extends RequestTimeoutFactory
{

    private Context context_;

    private RequestTimeoutFactory_(Context context) {
        this.context_ = context;
        init_();
    }

    public static RequestTimeoutFactory_ getInstance_(Context context) {
        return new RequestTimeoutFactory_(context);
    }

    private void init_() {
        afterinject();
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
