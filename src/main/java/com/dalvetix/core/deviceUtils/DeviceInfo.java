/*
 * Collects device and SIM facts through static helpers and builds identifiers from them. The
 * stable id comes from getStoredDeviceId. It reads a preference, and when that is empty it derives
 * an id through getAndroidId and writes it back, so later calls reuse it. getHashedDeviceId and
 * buildUserAgent both depend on that stored id, and the hash is cached in a static field after its
 * first successful computation. getDeviceInfo uses SimSlotInfo below API 22 and
 * DualSimManagerLollipop from API 22 on, and returns a JSON object of slot count and per-SIM
 * entries.
 */
package com.dalvetix.core.deviceUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.core.WynkCore;
import app.permission.PermissionManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvetix.core.util.PermissionChecker;
import com.dalvetix.core.util.TelephonyInfo;

import app.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;

/**
 * This class gathers system level information
 *
 */
public class DeviceInfo {

    /**
     * Cache for getHashedDeviceId; it stays null until a SHA-1 digest succeeds, so a failed
     * attempt is retried on the next call.
     */
    private static  String hashedDeviceId;


    /**
     * Returns the network operator name; a null telephony service shows up as a
     * NullPointerException, which is caught and turned into an empty string.
     */
    public static String getCarrierName(Context context) {
        String carrierName;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            carrierName = telephonyManager.getNetworkOperatorName();
        } catch (NullPointerException e) {
            Logger.error("No carrier found");
            carrierName = "";
        }
        return carrierName;
    }

    /**
     * Checks a fixed list of three package names and returns the installed ones in the order
     * checked; an empty list means none were found.
     */
    public static List<String> getInstalledMusicApps(Context context) {
        List<String> installedApps = new ArrayList<>();
        JSONArray musicApps = new JSONArray();

        if (isPackageInstalled(context, "com.gaana")) {
            installedApps.add("com.gaana");
            musicApps.put("com.gaana");
        }

        if (isPackageInstalled(context, "com.saavn.android")) {
            installedApps.add("com.saavn.android");
            musicApps.put("com.saavn.android");
        }

        if (isPackageInstalled(context, "com.jio.media.jiobeats")) {
            installedApps.add("com.jio.media.jiobeats");
            musicApps.put("com.jio.media.jiobeats");
        }

        return installedApps;
    }

    /**
     * Formats the default display's metrics as width x height in pixels, for example 1080x2340.
     */
    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Returns the telephony device id only when READ_PHONE_STATE is granted, the device has
     * telephony and the SDK is below Q; every other case, including a null id, yields an empty
     * string rather than null.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String deviceId = null;
        if (PermissionChecker.INSTANCE.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    ? mTelephonyManager.getDeviceId() : null;
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * The first call with an empty stored value persists whatever getAndroidId yields, even a
     * random UUID, so the id stays fixed until the preference is cleared.
     */
    public static String getStoredDeviceId(Context context) {
        String deviceId = WynkCore.Companion.get().getCorePrefManager().getStoredDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context);
            WynkCore.Companion.get().getCorePrefManager().setStoredDeviceId(deviceId);

        }
        return deviceId;
    }

    /**
     * Tries sources in order and returns the first non-empty one: the secure Android id (skipped
     * when it equals one specific constant), then SERIAL read reflectively, then the IMEI, then a
     * random UUID. Any failure reading SERIAL is logged and falls through.
     */
    private static String getAndroidId(Context context) {
        String Android_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(Android_ID) && !Android_ID.equals("9774d56d682e549c")) {
            return Android_ID;
        }
        try {
            String serial = (String) Build.class.getField("SERIAL").get(null);
            if (!TextUtils.isEmpty(serial)) {
                return serial;
            }
        } catch (Exception e) {
            Logger.error("Serial number not found for device");
        }
        String Imei = getImei(context);
        if (!TextUtils.isEmpty(Imei)) {
            return Imei;
        }
        return UUID.randomUUID().toString();
    }

    public static String getSdkVersion() {
        return String.valueOf(getSdkInt());
    }

    private static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Below API 22, a slot is added only when SimSlotInfo reports it ready.
     */
    public static JsonObject getDeviceInfo(final Context context) {
        int slotCount;
        JsonObject jsonObject = new JsonObject();
        TelephonyInfo.probeSecondary(context);
        JsonArray simInfo = new JsonArray();
        if (Build.VERSION.SDK_INT < 22) {
            final SimSlotInfo slotInfo = new SimSlotInfo(context);
            slotCount = slotInfo.getSlotCount();
            slotInfo.isSimTwoReady();
            if (slotInfo.isSimOneReady()) {
                simInfo.add(buildSlotInfo(slotInfo, 0));
            }
            if (slotInfo.isSimTwoReady()) {
                final JsonObject SimInfo = buildSlotInfo(slotInfo, 1);
                if (SimInfo != null) {
                    simInfo.add(SimInfo);
                }
            }
        } else {
            // Without phone-state permission on API 22 and later, the returned object is empty,
            // with neither slotCount nor siminfo keys.
            if (PermissionManager.INSTANCE.hasReadPhoneStatePermission(context)) {
                final DualSimManagerLollipop simManagerLollipop = new DualSimManagerLollipop(context);
                slotCount = simManagerLollipop.getActiveSubscriptionCount();
                simInfo = simManagerLollipop.getSimInfoList(context);
            } else {
                return jsonObject;
            }
        }
        jsonObject.addProperty("slotCount", slotCount);
        jsonObject.add("siminfo", simInfo);
        return jsonObject;
    }


    /**
     * Treats any package the PackageManager can resolve as installed; NameNotFoundException is the
     * only not-installed signal.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            Logger.debug("PackageInfo : %s",packageInfo.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Synchronized so concurrent first callers do not race on the cache. The hash input is the
     * stored device id plus the encoded suffix as it stands.
     */
    public synchronized static String getHashedDeviceId() {
        if(!TextUtils.isEmpty(hashedDeviceId)){
           return hashedDeviceId;
        }

        String deviceId =  getStoredDeviceId(((WynkCore) WynkCore.Companion.get()).context) + ValueDecoder.decode("zo2W0qBjxUDpktqUAoaL4A==");

        try {
            MessageDigest mDigest =  MessageDigest.getInstance("SHA1");
            byte[] result = mDigest.digest(deviceId.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte aResult : result) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so
                // each byte becomes exactly two digits. For example, byte 0x0A gives 0x10A, then
                // "10a", then "0a", and the 20-byte digest becomes 40 characters.
                builder.append(Integer.toString((aResult & 0xff) + 0x100, 16).substring(1));
            }
           hashedDeviceId =  builder.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.warn("unable to hash device id %s",e.getMessage());
        }

        return hashedDeviceId;
    }

    /**
     * Passes the SDK integer as text, for example "33", to buildUserAgent.
     */
    public static String getUserAgent() {
        return buildUserAgent("" + getSdkInt());
    }

    @SuppressLint("NewApi")
    public static String getCpuAbi() {
        // From Lollipop on, the full supported ABI list is comma-joined; older builds report the
        // primary and secondary ABI fields, for example "armeabi-v7a,armeabi".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            return abis == null || abis.length <= 0 ? "" : TextUtils.join(",", abis);
        } else {
            return Build.CPU_ABI + "," + Build.CPU_ABI2;
        }
    }

    /**
     * The NOT_FOUND fallback for the MCC applies only when the first operator element converts to
     * an empty string.
     */
    private static JsonObject buildSlotInfo(SimSlotInfo slotInfo, int slot) {
        String mccCode = "" + slotInfo.getOperatorInfo(slot)[0];
        if (TextUtils.isEmpty(mccCode)) mccCode = "NOT_FOUND";
        return SimSlotInfo.buildSimInfo(
                "" + slotInfo.getOperatorInfo(slot)[0],
                slotInfo.getNetworkType(slot),
                slotInfo.isRoaming(slot),
                mccCode,
                slotInfo.getImsi(slot));
    }

    /**
     * Produces id/OS/sdk/versionCode/versionName; with sdk "33" this is the id followed by
     * /Android/33/43/1.9.0.4. Locale.US keeps the %d digits ASCII whatever the device locale.
     */
    public static String buildUserAgent(String sdkVersion) {
        String deviceId = getStoredDeviceId(((WynkCore) WynkCore.Companion.get()).context);
        int versionCode = getVersionCode();
        final String versionName = getVersionName();
        return String.format(Locale.US, "%s/%s/%s/%d/%s",
                deviceId, getOsName(), sdkVersion, versionCode, versionName);
    }

    public static int getVersionCode() {
        return 43;
    }

    public static String getVersionName() {
        return "1.9.0.4";
    }

    public static String getOsName() {
        return "Android";
    }
}
