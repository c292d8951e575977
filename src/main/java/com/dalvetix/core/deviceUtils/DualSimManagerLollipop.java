/*
 * Reads per-subscription SIM details on API 22 and later through one SubscriptionManager. It is
 * held in a static field, created by the first constructor call and shared by every later
 * instance. getSimInfoList walks the active subscriptions and builds a JSON entry for each
 * non-null one. Each entry combines subscription data with TelephonyManager network values and an
 * IMSI found by reflection. getImsi tries a vendor-specific method name first and falls back to
 * getSubscriberId(int) only when the first cannot be invoked.
 */
package com.dalvetix.core.deviceUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvetix.core.util.NetworkTypeUtils;
import com.dalvetix.core.util.TelephonyInfo;

import app.log.Logger;

import java.lang.reflect.Method;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class DualSimManagerLollipop {
    /**
     * Static, so the manager is fetched once per process; an instance must be constructed before
     * getActiveSubscriptionCount or getSimInfoList, which dereference it.
     */
    private static SubscriptionManager subscriptionManager;

    DualSimManagerLollipop(Context context) {
        if (subscriptionManager == null) {
            subscriptionManager = SubscriptionManager.from(context);
        }
    }
    /**
     * Signals that a reflective lookup or call failed; its message is the method name tried.
     */
    public static class GeminiMethodNotFoundException extends Exception {
        GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }
    /**
     * A null result from the first method that comes without an exception is returned as is,
     * without trying the second name; if both names fail, null is returned.
     */
    private static String getImsi(Context context, int slotId) {
        String imsi = null;

        try {
            imsi = getSubscriberIdByMethod(context, slotId, "getSubscriberIdGemini");
        } catch (GeminiMethodNotFoundException e) {
            try {
                imsi = getSubscriberIdByMethod(context, slotId, "getSubscriberId");
            } catch (GeminiMethodNotFoundException ee) {
                Logger.debug("IMSI not found for sub id%s", slotId);
            }
        }
        return imsi;
    }

    // Invokes the named TelephonyManager method reflectively with the given id.
    private static String getSubscriberIdByMethod(Context context, int slotId, String methodName) throws GeminiMethodNotFoundException {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        TelephonyManager telephonyManagerGemini = telephonyManager;

        // Any failure, whether the method is missing, inaccessible or throws, is wrapped as
        // GeminiMethodNotFoundException so the caller can move to the next name; a null result
        // returns null instead.
        try {
            Class<?> telephonyClass = null;
            telephonyClass = Class.forName(telephonyManagerGemini.getClass().getName());
            Method method;
            method = telephonyClass.getMethod(methodName,
                    new Class[]{int.class});

            Object obj = method.invoke(telephonyManagerGemini, slotId);
            if (obj != null) {

                return obj.toString();
            }
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }

        return null;
    }


    /**
     * Counts active subscriptions; DeviceInfo reports this value as slotCount.
     */
    int getActiveSubscriptionCount() {
        return subscriptionManager.getActiveSubscriptionInfoCount();
    }


    JsonArray getSimInfoList(Context context) {
        final TelephonyInfo teleInfo = TelephonyInfo.getInstance(context);
        JsonArray simInfoList = new JsonArray();
        // A null list from the manager yields an empty array.
        List<SubscriptionInfo> subInfoList = subscriptionManager.getActiveSubscriptionInfoList();
        if (subInfoList != null) {

            for (int i = 0; i < subInfoList.size(); i++) {

                SubscriptionInfo subInfo = subInfoList.get(i);

                if (subInfo != null) {
                    JsonObject simObject = new JsonObject();
                    simObject.addProperty("DisplayName", subInfo.getDisplayName().toString());

                    String mcc;

                    // An empty or null carrier name becomes an empty string, which is passed as
                    // the fourth buildSimInfo argument.
                    CharSequence carrierName = !TextUtils.isEmpty(subInfo.getCarrierName()) ? subInfo.getCarrierName() : "";
                    mcc = String.valueOf(subInfo.getMcc());

                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    // Network operator, type and roaming come from the default TelephonyManager,
                    // so every entry shares these values; only the carrier name and IMSI differ
                    // per subscription.
                    String networkType = NetworkTypeUtils.getNetworkTypeName(telephonyManager.getNetworkType());
                    String imei = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            ? String.valueOf(telephonyManager.getDeviceId()) : null;
                    String iccId = subInfo.getIccId();

                    final JsonObject slotInfo = SimSlotInfo.buildSimInfo(
                            telephonyManager.getNetworkOperator(),
                            networkType,
                            telephonyManager.isNetworkRoaming(),
                            carrierName.toString(),
                            getImsi(context,subInfo.getSubscriptionId())
                           );
                    simInfoList.add(slotInfo);
                }
            }
        }
        return simInfoList;
    }
}
