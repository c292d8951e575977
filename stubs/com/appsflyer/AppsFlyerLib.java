// Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer:af-android-sdk 4.x), which no
// registry here serves. No network: nothing is sent and no conversion data ever arrives, so the
// conversion listener is never called.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void setCustomerUserId(String id) {
    }

    public void enableUninstallTracking(String senderId) {
    }

    public void updateServerUninstallToken(Context context, String token) {
    }

    public void setCurrencyCode(String code) {
    }

    public void setDebugLog(boolean enabled) {
    }

    public void startTracking(Application application) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
