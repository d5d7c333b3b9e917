/*
 * Exposes the running application through a static getter and injects the server bean at start-up;
 * setForTesting can replace that reference.
 */
package com.ralnevo.simdara;

import com.ralnevo.server.Server_;

public final class MainApplication_
    extends MainApplication
{

    private static MainApplication INSTANCE_;

    /**
     * Returns null until onCreate or setForTesting has assigned the instance.
     */
    public static MainApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(MainApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        // The instance and the server bean are set before MainApplication.onCreate runs.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        server = Server_.getInstance_(this);
    }

}
