package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library's android.support.v8.renderscript.RenderScript:
 * the context that the scripts run in. The scripts of this stand-in run in Java on the calling
 * thread (see {@link ScriptIntrinsicBlur}).
 */
public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Nothing is held outside the Java heap here, so there is nothing to release. */
    public void destroy() {
    }
}
