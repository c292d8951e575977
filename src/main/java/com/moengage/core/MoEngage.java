/*
 * Collects SDK settings in a builder and applies them in one pass through a static initialiser.
 * Application code creates a MoEngageBuilder with the application and app id, chains its setters,
 * calls build() to wrap the builder in a MoEngage, and hands that object to initialise2.
 * initialise2 reads the builder's fields directly and copies each one into the CoreController,
 * SdkInfo, Logger or PushManager2 instances, skipping values still at their -1 or empty defaults,
 * and finally logs the whole configuration. The MoEngage keeps a reference to the builder, not a
 * copy, so setter calls made after build() but before initialise2 still take effect.
 */
package com.moengage.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.delight.pushlibrary.R;
import com.moe.pushlibrary.PushManager2;
import com.moengage.core.mipush.InAppManager;

import app.push.token.PushTokenHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <h1>
 * Driver class to initialise the SDK.
 * </h1>
 * Use the 'initialise2' method for initialising the MoEngage SDK. The SDK provides a
 * {@link MoEngageBuilder} for its configuration.
 */
public class MoEngage {

    /**
     * Set only by the private constructor; initialise2 reads it and stops with a warning if it is
     * null.
     */
    private MoEngageBuilder builder;

    /**
     * Private, so a MoEngage can only come from MoEngageBuilder.build(), which passes in its own
     * builder.
     */
    private MoEngage(MoEngageBuilder builder) {
        this.builder = builder;
    }

    /**
     * Builder holding the SDK configuration. Acts as a landing point for adding
     * optional configuraations.
     */
    public static class MoEngageBuilder {

        private Application application;
        private Context context;
        private String appId;
        private String senderId;
        /**
         * -1 means unset: initialise2 then logs a warning instead of forwarding an icon, and the
         * same holds for smallIcon.
         */
        private int largeIcon = -1;
        private int smallIcon = -1;
        /**
         * Left at -1, it makes initialise2 call setDefaultNotificationColor instead of
         * setNotificationColor.
         */
        private int notificationColor = -1;
        private String notificationSound;
        private List<Class> inAppOptOutList;
        private List<Class> activityTrackingOptOutList;
        /**
         * Holds an integer resource id, not the type value itself; initialise2 resolves it through
         * getResources().getInteger.
         */
        private int notificationType = R.integer.notification_type_single;
        private boolean backStackBuilderOptOut;
        private boolean navBarOptOut;
        private boolean moEngageExtrasOptOut;
        private boolean gaidOptOut;
        private boolean androidIdOptOut;
        private boolean locationOptOut;
        private boolean geofenceOptOut;
        private boolean carrierNameOptOut;
        private boolean deviceDataOptOut;
        private boolean isPeriodicFlushEnabled = true;
        private boolean enableBaiduPush;
        private String baiduKey;
        /**
         * initialise2 forwards the constant's numeric getRegion() code, here 1003 unless changed,
         * rather than the enum.
         */
        private DataRegion redirectionRegion = DataRegion.REGION_DEFAULT;
        /**
         * -1 means PushManager2's flush interval is not set at all during initialisation.
         */
        private long flushInterval = -1;
        private boolean isPushRegistrationEnabled = true;
        private int logLevel = 2;
        private boolean locationServices;
        private boolean optOutNotificationLargeIcon;
        private boolean isBackgroundSyncEnabled = true;
        private boolean isRealTimeTriggerBackgroundSyncEnabled = true;
        /**
         * When true, initialise2 neither requires nor sets the app id and skips registering
         * PushManager2's lifecycle callbacks.
         */
        private boolean isSegmentIntegration = false;
        /**
         * miAppKey and miAppId are passed to SdkInfo only when this is true.
         */
        private boolean isMiPushEnabled = false;
        private String miAppKey = null;
        private String miAppId = null;
        private boolean isInstantAppEnabled = false;
        private boolean isLifecycleEnabled;
        /**
         * Forwarded to Logger only when true, so false leaves the logger's existing status
         * unchanged.
         */
        private boolean logStatus;

        /**
         * application must not be null, because its application context is read here straight away
         * and kept in context.
         */
        public MoEngageBuilder(Application application, String appId) {
            this.application = application;
            this.context = application.getApplicationContext();
            this.appId = appId;
        }

        public MoEngageBuilder setLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public MoEngageBuilder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * Must be an integer resource id like the default; a value that is not one makes the
         * getInteger call in initialise2 throw, after most other settings are already applied.
         */
        public MoEngageBuilder setNotificationType(int notificationType) {
            this.notificationType = notificationType;
            return this;
        }

        /**
         * Hands this builder over by reference, so the returned MoEngage sees any later setter
         * calls.
         */
        public MoEngage build() {
            return new MoEngage(this);
        }

        public MoEngageBuilder optOutGeofence() {
            this.geofenceOptOut = true;
            return this;
        }

        public MoEngageBuilder optOutLocation() {
            this.locationOptOut = true;
            return this;
        }
    }

    /**
     * Enum containing the constants to specify region of sdk.
     */
    public enum DataRegion {
        /**
         * Constant denoting Indian Data Region
         */
        REGION_INDIA(1001),
        /**
         * Constant denoting EU Data Region
         */
        REGION_EU(1002),
        /**
         * Constant denoting Default Data Region
         */
        REGION_DEFAULT(1003);

        private final int region;

        /**
         * The code passed in here is what getRegion() returns to initialise2.
         */
        DataRegion(int region) {
            this.region = region;
        }

        public int getRegion() {
            return region;
        }
    }

    /**
     * Applies the builder's configuration to the SDK singletons; every failed precondition only
     * logs and returns, leaving whatever was applied up to that point in place.
     */
    public static void initialise2(MoEngage moEngage) {
        if (moEngage == null) {
            Logger.warn("MoEngage Object instance is null cannot initialise");
            return;
        }
        MoEngageBuilder builder = moEngage.builder;
        // A builder made through the constructor always has an application, but both fields are
        // checked here anyway before any singleton is touched.
        if (builder == null || builder.context == null || builder.application == null) {
            Logger.warn("MoEngageBuilder/Context/Application is null. Cannot initialise SDK.");
            return;
        }
        Context context = builder.context;
        CoreController.isInitialising = false;
        CoreController coreController = CoreController.getInstance(context);
        SdkInfo sdkInfo = SdkInfo.getInstance();
        // Logging is configured before the app id check, so even a call that stops for a missing
        // id has its logger set up.
        Logger.setLogLevel(builder.logLevel);
        if (builder.logStatus) {
            Logger.setLogStatus(builder.logStatus);
        }
        Logger.initialise(context);
        // Without Segment integration an empty or null app id ends initialisation here, before
        // icons, opt-outs and push registration are applied.
        if (!builder.isSegmentIntegration) {
            if (TextUtils.isEmpty(builder.appId)) {
                Logger.warn("MoEngageinit() : App-id not passed. Cannot use MoEngage Platform");
                return;
            }
            coreController.setAppId(builder.appId);
        } else {
            Logger.info("MoEngage initialise() : Segment integration enabled will not use app id");
        }
        if (builder.largeIcon != -1) {
            coreController.setLargeIcon(builder.largeIcon);
        } else {
            Logger.warn("MoEngageinit() : Large icon not set");
        }
        if (builder.smallIcon != -1) {
            coreController.setSmallIcon(builder.smallIcon);
        } else {
            Logger.warn("MoEngageinit() : Small icon not set cannot show notification");
        }
        if (!TextUtils.isEmpty(builder.senderId)) {
            coreController.setSenderId(builder.senderId);
        }
        if (builder.notificationColor != -1) {
            coreController.setNotificationColor(builder.notificationColor);
        } else {
            coreController.setDefaultNotificationColor();
        }
        if (!TextUtils.isEmpty(builder.notificationSound)) {
            String notificationSound = builder.notificationSound;
            // Only the part after the last dot is removed, so "chime.mp3" becomes "chime",
            // "a.b.wav" becomes "a.b", and a name with no dot is passed on unchanged.
            if (builder.notificationSound.contains(".")) {
                notificationSound = builder.notificationSound.substring(0, builder.
                        notificationSound.lastIndexOf("."));
            }
            coreController.setNotificationSound(notificationSound);
        }

        // getInteger throws if builder.notificationType is not an integer resource, which would
        // abort everything below this line.
        coreController.setNotificationType(context.getResources().getInteger(builder
                .notificationType));
        ArrayList<String> inAppOptOutNames = new ArrayList<>();
        // If building the name list throws part way, the names collected so far are still kept and
        // the two fixed entries below are still added.
        if (builder.inAppOptOutList != null) {
            //get class names for inAppOptOutList
            try {
                for (Class tempClass : builder.inAppOptOutList) {
                    inAppOptOutNames.add(tempClass.getName());
                }
            } catch (Exception e) {
                Logger.error("MoEngageinit() : Activity Opt out ", e);
            }
        }
        // These two names are appended on every run, even when no opt-out list was given, so the
        // set passed to setInAppOptOutList is never empty.
        inAppOptOutNames.add("com.moengage.pushbase.activities.PushTracker");
        inAppOptOutNames.add("com.moengage.pushbase.activities.SnoozeTracker");
        coreController.setInAppOptOutList(inAppOptOutNames);

        // Unlike the in-app list, a failure here sets no list at all, because
        // setActivityTrackingOptOutList is inside the try after the loop.
        if (builder.activityTrackingOptOutList != null) {
            try {
                // Presized to the source list's length since the loop adds exactly one name per
                // class.
                ArrayList<String> activityTrackingOptOutNames = new ArrayList<>(builder.activityTrackingOptOutList.size());
                for (Class tempClass : builder.activityTrackingOptOutList) {
                    activityTrackingOptOutNames.add(tempClass.getName());
                }
                coreController.setActivityTrackingOptOutList(activityTrackingOptOutNames);
            } catch (Exception e) {
                Logger.error("MoEngageinit() : Activity Opt out ", e);
            }
        }

        sdkInfo.setBackStackBuilderOptOut(builder.backStackBuilderOptOut);
        coreController.setNavBarOptOut(builder.navBarOptOut);
        sdkInfo.setMoEngageExtrasOptOut(builder.moEngageExtrasOptOut);
        coreController.setGaidOptOut(builder.gaidOptOut);
        coreController.setAndroidIdOptOut(builder.androidIdOptOut);
        coreController.setLocationOptOut(builder.locationOptOut);
        coreController.setGeofenceOptOut(builder.geofenceOptOut);
        coreController.setCarrierNameOptOut(builder.carrierNameOptOut);
        coreController.setDeviceDataOptOut(builder.deviceDataOptOut);
        // The flag is stored whether or not it is enabled, but the token request below runs only
        // when it is true.
        coreController.setPushRegistrationEnabled(builder.isPushRegistrationEnabled);
        // Asks Instance ID for the push token, which is then registered with the push SDK.
        if (builder.isPushRegistrationEnabled) {
            new PushTokenHandler().registerForPushToken(context);
        }
        coreController.setRedirectionRegion(builder.redirectionRegion.getRegion());
        coreController.setLocationServices(builder.locationServices);

        // Baidu push is turned on only when it is enabled and a non-empty key is also present; if
        // either is missing, neither value is stored.
        if (builder.enableBaiduPush && !TextUtils.isEmpty(builder.baiduKey)) {
            sdkInfo.setBaiduEnabled(builder.enableBaiduPush);
            coreController.setBaiduKey(builder.baiduKey);
        }

        if (builder.application != null && !builder.isSegmentIntegration) {//Register for lifecycle callback
            PushManager2.getInstance(context).registerLifecycleCallbacks(builder.application);
        } else {
            Logger.info("MoEngage initialise() : Segment integration is enabled. Will not " +
                    "register for lifecycle callbacks.");
        }

        // The -1 default means no flush interval is set here, while setPeriodicFlush below is
        // always called with the builder's flag.
        if (builder.flushInterval != -1) {
            PushManager2.getInstance(context).setFlushInterval(builder.flushInterval);
        }

        PushManager2.getInstance(context).setPeriodicFlush(builder.isPeriodicFlushEnabled);
        coreController.setOptOutNotificationLargeIcon(builder.optOutNotificationLargeIcon);

        coreController.setBackgroundSyncEnabled(builder.isBackgroundSyncEnabled);
        coreController.setRealTimeTriggerBackgroundSyncEnabled
                (builder.isRealTimeTriggerBackgroundSyncEnabled);

        // The enabled flag is always recorded, but the push service name and InAppManager
        // callbacks are set only when CoreUtils reports support for this device's manufacturer.
        sdkInfo.setMiPushEnabled(builder.isMiPushEnabled);

        if (builder.isMiPushEnabled) {
            sdkInfo.setMiAppKey(builder.miAppKey);
            sdkInfo.setMiAppId(builder.miAppId);
            if (CoreUtils.isMiPushSupported(CoreUtils.getManufacturer())) {
                sdkInfo.setPushService("MI_PUSH");
                InAppManager.getInstance().registerLifecycleCallbacks(builder.application);
            }
        }
        coreController.setInstantAppEnabled(builder.isInstantAppEnabled);
        sdkInfo.setLifecycleEnabled(builder.isLifecycleEnabled);
        // Every setting has already been applied by this point, so an exception while building the
        // log text is only logged and cannot undo the initialisation.
        try {
            StringBuilder builder1 = new StringBuilder("SDK Init Config: Details -> \n");
            builder1.append("\n App id: ").append(builder.appId);
            builder1.append("\n sender id: ").append(builder.senderId);
            builder1.append("\n large icon: ").append(builder.largeIcon);
            builder1.append("\n small icon: ").append(builder.smallIcon);
            builder1.append("\n notification color: ").append(builder.notificationColor);
            builder1.append("\n notification tone: ").append(builder.notificationSound);
            builder1.append("\n in-app out list");
            if (builder.inAppOptOutList != null) {
                builder1.append(builder.inAppOptOutList.toString());
            }
            builder1.append("\n activity tracking opt-out: ");
            if (builder.activityTrackingOptOutList != null) {
                builder1.append(builder.activityTrackingOptOutList.toString());
            }
            builder1.append("\n notification type: ").append(builder.notificationType);
            builder1.append("\n backStackBuilderOptOut: ").append(builder.backStackBuilderOptOut);
            builder1.append("\n navBarOptOut: ").append(builder.navBarOptOut);
            builder1.append("\n moEngageExtrasOptOut: ").append(builder.moEngageExtrasOptOut);
            builder1.append("\n gaidOptOut: ").append(builder.gaidOptOut);
            builder1.append("\n androidIdOptOut: ").append(builder.androidIdOptOut);
            builder1.append("\n locationOptOut: ").append(builder.locationOptOut);
            builder1.append("\n geofenceOptOut: ").append(builder.geofenceOptOut);
            builder1.append("\n carrierNameOptOut: ").append(builder.carrierNameOptOut);
            builder1.append("\n isPushRegistrationEnabled: ").append(builder.isPushRegistrationEnabled);
            builder1.append("\n redirectionRegion: ").append(builder.redirectionRegion.getRegion());
            builder1.append("\n flushInterval: ").append(builder.flushInterval);
            builder1.append("\n isPeriodicFlushEnabled: ").append(builder.isPeriodicFlushEnabled);
            builder1.append("\n enableBaiduPush: ").append(builder.enableBaiduPush);
            builder1.append("\n baiduKey: ").append(builder.baiduKey);
            builder1.append("\n logLevel: ").append(builder.logLevel);
            builder1.append("\n logStatus: ").append(builder.logStatus);
            builder1.append("\n locationServices: ").append(builder.locationServices);
            builder1.append("\n optOutNotificationLargeIcon: ").append(builder.optOutNotificationLargeIcon);
            builder1.append("\n isBackgroundSyncEnabled: ").append(builder.isBackgroundSyncEnabled);
            builder1.append("\n isRealTimeTriggerBackgroundSyncEnabled: ").append(builder.isRealTimeTriggerBackgroundSyncEnabled);
            builder1.append("\n isSegmentIntegration: ").append(builder.isSegmentIntegration);
            builder1.append("\n isMiPushEnabled: ").append(builder.isMiPushEnabled);
            builder1.append("\n Mi App key: ").append(builder.miAppKey);
            builder1.append("\n Mi App Id: ").append(builder.miAppId);
            builder1.append("\n isInstantAppEnabled: ").append(builder.isInstantAppEnabled);
            builder1.append("\n isLifecycle").append(builder.isLifecycleEnabled);
            // Logged at debug level through the Logger configured above, so whether it appears
            // depends on builder.logLevel.
            Logger.debug("MoEngage initialise(): Config: " + builder1.toString());
        } catch (Exception e) {
            Logger.warn("MoEngage initialise() : ", e);
        }
    }
}
