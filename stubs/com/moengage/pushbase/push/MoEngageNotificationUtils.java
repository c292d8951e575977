// Stand-in for the MoEngage SDK's com.moengage.pushbase.push.MoEngageNotificationUtils
// (moe-android-sdk 9.x).
package com.moengage.pushbase.push;

import android.os.Bundle;

public final class MoEngageNotificationUtils {
    /** True for a push payload sent by MoEngage (push_from = moengage). */
    public static boolean isFromMoEngagePlatform(Bundle payload) {
        return payload != null && "moengage".equals(payload.getString("push_from"));
    }
}
