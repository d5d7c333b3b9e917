package org.liquidplayer.webkit.javascriptcore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for liquidplayer's org.liquidplayer.webkit.javascriptcore.JSObject: a value with named
 * properties. A Map set as a property becomes an object; a property never set reads as a plain
 * value.
 */
public class JSObject extends JSValue {
    private final Map<String, JSValue> properties = new HashMap<>();

    JSObject(JSContext context) {
        super(context, null);
    }

    public void property(String name, Object value) {
        if (value instanceof JSValue) {
            properties.put(name, (JSValue) value);
        } else if (value instanceof Map) {
            properties.put(name, new JSObject(null));
        } else {
            properties.put(name, new JSValue(null, value));
        }
    }

    public JSValue property(String name) {
        JSValue value = properties.get(name);
        return value != null ? value : new JSValue(null, null);
    }
}
