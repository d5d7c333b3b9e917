package org.liquidplayer.webkit.javascriptcore;

/**
 * Stand-in for liquidplayer's org.liquidplayer.webkit.javascriptcore.JSContext, a JavaScriptCore
 * context: it holds the global properties set on it but has no engine, so a script evaluates to
 * nothing and no error ever reaches the exception handler.
 */
public class JSContext extends JSObject {

    public interface IJSExceptionHandler {
        void handle(JSException exception);
    }

    public JSContext() {
        super(null);
    }

    public void setExceptionHandler(IJSExceptionHandler handler) {
    }

    public JSValue evaluateScript(String script) {
        return new JSValue(this, null);
    }
}
