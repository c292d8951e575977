// Stand-in for the MoEngage SDK's com.moengage.push.PushManager (moe-android-sdk 9.x): keeps the push
// token it is given; no registration is sent.
package com.moengage.push;

import android.content.Context;

public final class PushManager {
    private static final PushManager instance = new PushManager();

    private String pushToken;
    private String registeredBy;

    public static PushManager getInstance() {
        return instance;
    }

    public void refreshToken(Context context, String token) {
        refreshToken(context, token, "App");
    }

    public synchronized void refreshToken(Context context, String token, String registeredBy) {
        this.pushToken = token;
        this.registeredBy = registeredBy;
    }
}
