// Stand-in for the MoEngage SDK's com.moengage.inapp.InAppActionHandler (moe-android-sdk 9.x): does
// the navigation action ("m_nav": a screen by class name with its extras, or a uri to view); other
// actions are only logged.
package com.moengage.inapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.moe.pushlibrary.utils.EventBuilder;
import com.moengage.core.Logger;

import org.json.JSONObject;

public final class InAppActionHandler {
    private static final InAppActionHandler instance = new InAppActionHandler();

    public static InAppActionHandler getInstance() {
        return instance;
    }

    public void handleAction(Activity activity, String tag, JSONObject action, View view, InAppMessage message) {
        try {
            if ("m_nav".equals(tag)) {
                Intent intent = null;
                if (action.has("screen")) {
                    intent = new Intent().setClassName(activity, action.getString("screen"));
                    if (action.has("extras")) intent.putExtras(EventBuilder.toBundle(action.getJSONObject("extras")));
                } else if (action.has("uri")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.getString("uri")));
                }
                if (intent != null) activity.startActivity(intent);
            } else {
                Logger.verbose("InAppActionHandler handleAction() : " + tag + " " + action);
            }
        } catch (Exception e) {
            Logger.error("InAppActionHandler handleAction() : ", e);
        }
    }
}
