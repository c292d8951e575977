/*
 * Wraps one JSONObject and fills it through chained add calls, each of which returns this builder.
 * getJson returns that same object, so later adds still change JSON already handed out. Repeating
 * a key overwrites its earlier value, and any JSONException from put reaches the caller.
 */
package com.moengage.core.request;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {
    private JSONObject payload;

    public PayloadBuilder() {
        payload = new JSONObject();
    }

    public PayloadBuilder addString(String key, String value) throws JSONException {
        payload.put(key, value);
        return this;
    }

    public PayloadBuilder addInt(String key, int value) throws JSONException {
        payload.put(key, value);
        return this;
    }

    public PayloadBuilder addLong(String key, long value) throws JSONException {
        payload.put(key, value);
        return this;
    }

    public PayloadBuilder addBoolean(String key, boolean value) throws JSONException {
        payload.put(key, value);
        return this;
    }

    public PayloadBuilder addJson(String key, JSONObject jsonObject) throws JSONException {
        payload.put(key, jsonObject);
        return this;
    }

    public JSONObject getJson() {
        return payload;
    }
}
