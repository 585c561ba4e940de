package com.pelratra.openbank.clt.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads values out of a JSON text: new JSON(text).key("a").stringValue(). A missing key or a text
 * that is not JSON reads as null.
 */
public class JSON {

    private final Object value;

    public JSON(String text) {
        Object parsed = null;
        if (text != null) {
            try {
                parsed = new JSONTokener(text).nextValue();
            } catch (JSONException e) {
                parsed = null;
            }
        }
        value = parsed;
    }

    private JSON(Object value) {
        this.value = value;
    }

    public JSON key(String key) {
        if (value instanceof JSONObject) {
            return new JSON(((JSONObject) value).opt(key));
        }
        return new JSON((Object) null);
    }

    public String stringValue() {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }
}
