/*
 * Maps a TelephonyManager network type number to a generation label by grouping the constants in
 * one switch. Any number not listed, NETWORK_TYPE_UNKNOWN included, falls to "UNKNOWN".
 */
package com.dalvetix.core.util;

import android.telephony.TelephonyManager;

/**
 * Names the mobile network generation of a TelephonyManager network type.
 */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                // HSPAP and the EVDO revisions count as 3G here, not 4G.
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // For example NETWORK_TYPE_UNKNOWN, which SimSlotInfo passes when a type cannot be
            // parsed.
            default:
                return "UNKNOWN";
        }
    }
}
