// Stand-in for the MoEngage SDK's com.moe.pushlibrary.MoEHelper (moe-android-sdk 9.x): events go to
// MoeCore and user attributes through the SDK's AttributeManager (kept in src/main/java), as in the
// SDK; nothing is sent.
package com.moe.pushlibrary;

import android.content.Context;

import com.moe.pushlibrary.models.Event;
import com.moe.pushlibrary.utils.EventBuilder;
import com.moengage.core.Logger;
import com.moengage.core.MoeCore;
import com.moengage.core.attribute.AttributeManager;

import org.json.JSONObject;

public class MoEHelper {
    private static MoEHelper instance;

    private final Context context;

    private MoEHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper(context);
        }
        return instance;
    }

    public MoEHelper trackEvent(String action, JSONObject attributes) {
        MoeCore.getInstance(context).trackEvent(new Event(EventBuilder.buildPayload(action, attributes)));
        return this;
    }

    public MoEHelper setUserAttribute(String name, String value) {
        try {
            new AttributeManager(context).queueUserAttribute(new JSONObject().put(name, value));
        } catch (Exception e) {
            Logger.error("MoEHelper setUserAttribute() : ", e);
        }
        return this;
    }

    public MoEHelper setUniqueId(String uniqueId) {
        return setUserAttribute("USER_ATTRIBUTE_UNIQUE_ID", uniqueId);
    }

    /**
     * This only logs the flag, unlike the SDK, which uses it to tell an update by an existing user
     * from a fresh install.
     */
    public void setExistingUser(boolean existing) {
        Logger.verbose("MoEHelper setExistingUser() : " + existing);
    }

    public void logoutUser() {
        MoeCore.getInstance(context).logoutUser(false);
    }
}
