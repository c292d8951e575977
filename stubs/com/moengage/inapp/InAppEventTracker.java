// Stand-in for the MoEngage SDK's com.moengage.inapp.InAppEventTracker (moe-android-sdk 9.x): logs
// campaign failures; nothing is sent.
package com.moengage.inapp;

import com.moengage.core.Logger;

public final class InAppEventTracker {
    public static final String CLICK_ERROR = "CLICK_ERROR";
    private static final InAppEventTracker instance = new InAppEventTracker();

    public static InAppEventTracker module() {
        return instance;
    }

    public void trackFailure(String campaignId, String reason) {
        Logger.warn("InAppEventTracker trackFailure() : " + campaignId + " " + reason);
    }
}
