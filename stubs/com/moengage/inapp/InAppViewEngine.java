// Stand-in for the MoEngage SDK's com.moengage.inapp.InAppViewEngine (moe-android-sdk 9.x): the
// context and campaign the in-app listeners in src/main/java read.
package com.moengage.inapp;

import android.content.Context;

public class InAppViewEngine {
    final Context context;
    final InAppMessage campaign;

    public InAppViewEngine(Context context, InAppMessage campaign) {
        this.context = context;
        this.campaign = campaign;
    }
}
