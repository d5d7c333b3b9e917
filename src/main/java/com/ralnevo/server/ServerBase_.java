/*
 * Builds ServerBase objects by filling each injected field from a context, then calls afterInject
 * once all fields exist. getInstance_ makes a new object on every call; rebind swaps the context
 * and reruns the wiring, replacing the clients and the handler.
 */
package com.ralnevo.server;

import android.content.Context;

public final class ServerBase_ extends ServerBase {
    private Context context_;

    private ServerBase_(Context context) {
        context_ = context;
        init_();
    }

    public static ServerBase_ getInstance_(Context context) {
        return new ServerBase_(context);
    }

    private void init_() {
        myErrorHandler = MyRestErrorHandler_.getInstance_(context_);
        context = context_;
        api = new Api_(context_);
        apiGoogle = new com.ralnevo.server.google.Api_(context_);
        apiYoutube = new com.ralnevo.server.youtube.Api_(context_);

        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
