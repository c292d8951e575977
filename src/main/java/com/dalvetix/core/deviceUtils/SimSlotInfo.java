/*
 * Answers per-slot SIM questions by asking TelephonyInfo for a named per-slot value as a string.
 * When that gives nothing, slot 0 falls back to the ordinary TelephonyManager value. Each query
 * method except the static buildSimInfo goes through slotValue and turns the string back into the
 * type it needs: readiness by comparing with SIM_STATE_READY, network type by parsing an int,
 * roaming by parsing a boolean. buildSimInfo packs the results into a Gson object.
 */
package com.dalvetix.core.deviceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalvetix.core.util.NetworkTypeUtils;
import com.dalvetix.core.util.TelephonyInfo;
import com.google.gson.JsonObject;

/**
 * Per-slot SIM details on devices before API 22: the vendor per-slot TelephonyManager methods
 * where they exist, the single-SIM values for slot 0 otherwise.
 */
final class SimSlotInfo {
    private final Context context;
    private final TelephonyManager telephonyManager;

    SimSlotInfo(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private String slotValue(String method, int slot, String singleSimValue) {
        try {
            String value = TelephonyInfo.invokeTelephonyString(context, method, slot);
            // Slot 0 falls back to the single-SIM value when the per-slot call gives null or the
            // method is missing. Any other slot gives null, for example slot 1 on a device without
            // the method.
            return value != null ? value : (slot == 0 ? singleSimValue : null);
        } catch (TelephonyInfo.GeminiMethodNotFoundException e) {
            return slot == 0 ? singleSimValue : null;
        }
    }

    private boolean isSimReady(int slot) {
        String state = slotValue("getSimState", slot, String.valueOf(telephonyManager.getSimState()));
        return String.valueOf(TelephonyManager.SIM_STATE_READY).equals(state);
    }

    int getSlotCount() {
        // Slot 1 counts as present only when its SIM state can be read, so a null here gives 1
        // slot.
        return slotValue("getSimState", 1, null) != null ? 2 : 1;
    }

    boolean isSimOneReady() {
        return isSimReady(0);
    }

    boolean isSimTwoReady() {
        return isSimReady(1);
    }

    /** The network operator (MCC+MNC) and the operator name of the slot. */
    String[] getOperatorInfo(int slot) {
        return new String[] {
                slotValue("getNetworkOperator", slot, telephonyManager.getNetworkOperator()),
                slotValue("getNetworkOperatorName", slot, telephonyManager.getNetworkOperatorName())};
    }

    @SuppressLint("MissingPermission")
    String getNetworkType(int slot) {
        String type = slotValue("getNetworkType", slot, String.valueOf(telephonyManager.getNetworkType()));
        try {
            // A null from a slot with no value also throws NumberFormatException, so it ends as
            // the UNKNOWN name.
            return NetworkTypeUtils.getNetworkTypeName(Integer.parseInt(type));
        } catch (NumberFormatException e) {
            return NetworkTypeUtils.getNetworkTypeName(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        }
    }

    boolean isRoaming(int slot) {
        // parseBoolean gives false for null, so a slot with no value reads as not roaming.
        return Boolean.parseBoolean(slotValue("isNetworkRoaming", slot, String.valueOf(telephonyManager.isNetworkRoaming())));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    String getImsi(int slot) {
        String singleSim;
        try {
            singleSim = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            singleSim = null;
        }
        return slotValue("getSubscriberId", slot, singleSim);
    }

    static JsonObject buildSimInfo(String networkOperator, String networkType, boolean roaming,
            String carrier, String imsi) {
        JsonObject info = new JsonObject();
        info.addProperty("networkOperator", networkOperator);
        info.addProperty("networkType", networkType);
        info.addProperty("roaming", roaming);
        info.addProperty("carrier", carrier);
        // Gson stores a null string as JsonNull, so all five keys are present even when a value is
        // unknown.
        info.addProperty("imsi", imsi);
        return info;
    }
}
