// Stand-in for the MoEngage SDK's com.moengage.core.CoreController (moe-android-sdk 9.x): holds
// the configuration MoEngage.initialise2 sets and answers the getters the SDK pieces read. No
// server config reaches it, so the account is enabled, tracking is not opted out, there are no
// unique-id rules and no attribute dedupe interval.
package com.moengage.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public final class CoreController {
    public static boolean isInitialising;
    private static CoreController instance;

    private final Context context;
    /**
     * A new random id is made each time the process starts, unlike the SDK, which keeps the
     * device's id across launches.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private String appId;
    private String senderId;
    private int largeIcon;
    private int smallIcon;
    private int notificationColor = -1;
    private String notificationSound;
    private int notificationType;
    private ArrayList<String> inAppOptOutList = new ArrayList<>();
    private ArrayList<String> activityTrackingOptOutList = new ArrayList<>();
    private boolean navBarOptOut;
    private boolean gaidOptOut;
    private boolean androidIdOptOut;
    private boolean locationOptOut;
    private boolean geofenceOptOut;
    private boolean carrierNameOptOut;
    private boolean deviceDataOptOut;
    private boolean pushRegistrationEnabled;
    private int dataRegion = -999;
    private boolean locationServices;
    private String baiduKey;
    private boolean optOutNotificationLargeIcon;
    private boolean backgroundSyncEnabled;
    private boolean realTimeTriggerBackgroundSyncEnabled;
    private boolean instantAppEnabled;

    private CoreController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CoreController getInstance(Context context) {
        if (instance == null) {
            instance = new CoreController(context);
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    String getAppId() {
        return appId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * This setter only stores the value, as most setters here do: no getter returns the large
     * icon, and nothing in this file reads it, whereas the SDK uses it when it builds
     * notifications.
     */
    public void setLargeIcon(int icon) {
        largeIcon = icon;
    }

    public void setSmallIcon(int icon) {
        smallIcon = icon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setNotificationColor(int color) {
        notificationColor = color;
    }

    public void setDefaultNotificationColor() {
        notificationColor = -1;
    }

    public void setNotificationSound(String sound) {
        notificationSound = sound;
    }

    public void setNotificationType(int type) {
        notificationType = type;
    }

    public void setInAppOptOutList(ArrayList<String> names) {
        inAppOptOutList = names;
    }

    public void setActivityTrackingOptOutList(ArrayList<String> names) {
        activityTrackingOptOutList = names;
    }

    public void setNavBarOptOut(boolean optOut) {
        navBarOptOut = optOut;
    }

    public void setGaidOptOut(boolean optOut) {
        gaidOptOut = optOut;
    }

    public void setAndroidIdOptOut(boolean optOut) {
        androidIdOptOut = optOut;
    }

    public void setLocationOptOut(boolean optOut) {
        locationOptOut = optOut;
    }

    public void setGeofenceOptOut(boolean optOut) {
        geofenceOptOut = optOut;
    }

    public void setCarrierNameOptOut(boolean optOut) {
        carrierNameOptOut = optOut;
    }

    public void setDeviceDataOptOut(boolean optOut) {
        deviceDataOptOut = optOut;
    }

    public void setPushRegistrationEnabled(boolean enabled) {
        pushRegistrationEnabled = enabled;
    }

    public void setRedirectionRegion(int region) {
        dataRegion = region;
    }

    public int getDataRegion() {
        return dataRegion;
    }

    public void setLocationServices(boolean enabled) {
        locationServices = enabled;
    }

    public void setBaiduKey(String key) {
        baiduKey = key;
    }

    public void setOptOutNotificationLargeIcon(boolean optOut) {
        optOutNotificationLargeIcon = optOut;
    }

    public void setBackgroundSyncEnabled(boolean enabled) {
        backgroundSyncEnabled = enabled;
    }

    public void setRealTimeTriggerBackgroundSyncEnabled(boolean enabled) {
        realTimeTriggerBackgroundSyncEnabled = enabled;
    }

    public void setInstantAppEnabled(boolean enabled) {
        instantAppEnabled = enabled;
    }

    public boolean isAccountEnabled() {
        return true;
    }

    public boolean isDataTrackingOptedOut() {
        return false;
    }

    public boolean isSegmentIntegration() {
        return false;
    }

    public Set<String> getUniqueIdValidationRules() {
        return Collections.emptySet();
    }

    public long getAttributeDedupeInterval() {
        return 0L;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
