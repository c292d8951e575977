// Stand-in for the MoEngage SDK's com.moengage.core.SdkInfo (moe-android-sdk 9.x): holds the
// SDK-wide flags MoEngage.initialise2 sets.
package com.moengage.core;

public final class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();

    private boolean backStackBuilderOptOut;
    private boolean moEngageExtrasOptOut;
    private boolean baiduEnabled;
    private boolean miPushEnabled;
    private String miAppKey;
    private String miAppId;
    private String pushService = "FCM";
    private boolean lifecycleEnabled;

    public static SdkInfo getInstance() {
        return instance;
    }

    public void setBackStackBuilderOptOut(boolean optOut) {
        backStackBuilderOptOut = optOut;
    }

    public void setMoEngageExtrasOptOut(boolean optOut) {
        moEngageExtrasOptOut = optOut;
    }

    public void setBaiduEnabled(boolean enabled) {
        baiduEnabled = enabled;
    }

    public void setMiPushEnabled(boolean enabled) {
        miPushEnabled = enabled;
    }

    public void setMiAppKey(String key) {
        miAppKey = key;
    }

    public void setMiAppId(String id) {
        miAppId = id;
    }

    public void setPushService(String service) {
        pushService = service;
    }

    public String getPushService() {
        return pushService;
    }

    public void setLifecycleEnabled(boolean enabled) {
        lifecycleEnabled = enabled;
    }
}
