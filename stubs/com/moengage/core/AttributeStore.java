// Stand-in for the MoEngage SDK's com.moengage.core.AttributeStore (moe-android-sdk 9.x): keeps the
// last tracked user attributes, the unique id and the last notification click in memory, for
// TrackAttributeTask's dedupe and for CoreUtils.getSavedUniqueId.
package com.moengage.core;

import android.content.Context;

import com.moengage.core.model.UserAttribute;

import java.util.HashMap;
import java.util.Map;

public final class AttributeStore {
    private static final AttributeStore instance = new AttributeStore();

    private final Map<String, UserAttribute> attributes = new HashMap<>();
    private String uniqueId;
    private long lastNotificationClickId = -1;

    public static AttributeStore getInstance(Context context) {
        return instance;
    }

    public synchronized void onNotificationClicked(long notificationId) {
        lastNotificationClickId = notificationId;
    }

    public synchronized UserAttribute getAttribute(String name) {
        return attributes.get(name);
    }

    public synchronized void addOrUpdateAttribute(UserAttribute attribute) {
        attributes.put(attribute.getName(), attribute);
    }

    public synchronized void addOrUpdateUniqueId(UserAttribute attribute) {
        attributes.put(attribute.getName(), attribute);
        uniqueId = attribute.getValue();
    }

    synchronized String getUniqueId() {
        return uniqueId;
    }

    synchronized void clear() {
        attributes.clear();
        uniqueId = null;
        lastNotificationClickId = -1;
    }
}
