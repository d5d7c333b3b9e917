package org.liquidplayer.webkit.javascriptcore;

/**
 * Stand-in for liquidplayer's org.liquidplayer.webkit.javascriptcore.JSValue: a value of a
 * {@link JSContext}. No JavaScript engine is behind it, so it is only held.
 */
public class JSValue {
    public JSValue(JSContext context, Object value) {
    }
}
