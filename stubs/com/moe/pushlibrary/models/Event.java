// Stand-in for the MoEngage SDK's com.moe.pushlibrary.models.Event (moe-android-sdk 9.x).
package com.moe.pushlibrary.models;

import org.json.JSONObject;

public class Event {
    public final JSONObject details;

    public Event(JSONObject details) {
        this.details = details;
    }
}
