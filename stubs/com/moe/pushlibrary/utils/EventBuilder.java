// Stand-in for the MoEngage SDK's com.moe.pushlibrary.utils.EventBuilder (moe-android-sdk 9.x).
package com.moe.pushlibrary.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class EventBuilder {
    /** The event's action, its attributes and the time it was built. */
    public static JSONObject buildPayload(String action, JSONObject attributes) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("EVENT_ACTION", action);
            payload.put("EVENT_ATTRS", attributes == null ? "{}" : attributes.toString());
            payload.put("EVENT_G_TIME", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            com.moengage.core.Logger.error("EventBuilder buildPayload() : ", e);
        }
        return payload;
    }

    /** Each key with its value as a string. */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, json.optString(key));
        }
        return bundle;
    }
}
