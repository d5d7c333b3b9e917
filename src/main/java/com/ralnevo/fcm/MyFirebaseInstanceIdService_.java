package com.ralnevo.fcm;

import com.ralnevo.server.Server_;

public final class MyFirebaseInstanceIdService_
    extends MyFirebaseInstanceIdService
{

    @Override
    public void onCreate() {
        // The server bean is injected before the service's own onCreate runs.
        init_();
        super.onCreate();
    }

    private void init_() {
        server = Server_.getInstance_(this);
    }

}
