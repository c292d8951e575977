// Stand-in for the MoEngage SDK's com.moengage.core.CoreUtils (moe-android-sdk 9.x): the helpers
// the SDK pieces in src/main/java call.
package com.moengage.core;

import android.content.Context;
import android.os.Build;

import com.moengage.core.model.UserAttribute;

import org.json.JSONObject;

import java.util.Iterator;

public final class CoreUtils {
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isMiPushSupported(String manufacturer) {
        return "xiaomi".equalsIgnoreCase(manufacturer);
    }

    public static String getAppId(Context context) {
        return CoreController.getInstance(context).getAppId();
    }

    public static String getSavedUniqueId(Context context) {
        return AttributeStore.getInstance(context).getUniqueId();
    }

    /** "double" for a number, "boolean" for true/false, else "string". */
    public static String getDataType(String value) {
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) return "boolean";
        try {
            Double.parseDouble(value);
            return "double";
        } catch (Exception e) {
            return "string";
        }
    }

    /** The first key of the JSON as name and its value, tracked now; null when there is none. */
    public static UserAttribute jsonToAttribute(JSONObject json) {
        try {
            Iterator<String> keys = json.keys();
            if (!keys.hasNext()) return null;
            String name = keys.next();
            String value = json.getString(name);
            return new UserAttribute(name, value, currentTime(), getDataType(value));
        } catch (Exception e) {
            Logger.error("CoreUtils jsonToAttribute() : ", e);
            return null;
        }
    }
}
