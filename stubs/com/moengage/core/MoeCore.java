// Stand-in for the MoEngage SDK's com.moengage.core.MoeCore (moe-android-sdk 9.x): runs queued SDK
// tasks at once on the caller's thread and logs tracked events; nothing is sent.
package com.moengage.core;

import android.content.Context;

import com.moe.pushlibrary.models.Event;
import com.moengage.core.executor.BaseTask;

import java.util.Set;

public final class MoeCore {
    private static MoeCore instance;

    private final Context context;
    private final Validator validator = new Validator();

    private MoeCore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MoeCore getInstance(Context context) {
        if (instance == null) {
            instance = new MoeCore(context);
        }
        return instance;
    }

    public void addTaskToQueue(BaseTask task) {
        try {
            task.execute();
        } catch (Exception e) {
            Logger.error("MoeCore addTaskToQueue() : " + task.getTaskTag(), e);
        }
    }

    public Validator getValidator() {
        return validator;
    }

    public void trackEvent(Event event) {
        Logger.verbose("MoeCore trackEvent() : " + event.details);
    }

    /** Forgets the user's attributes and unique id. */
    public void logoutUser(boolean forcedLogout) {
        Logger.info("MoeCore logoutUser() : forced " + forcedLogout);
        AttributeStore.getInstance(context).clear();
    }

    public static final class Validator {
        /** A unique id is valid when it is not empty and matches none of the blacklist patterns. */
        public boolean isValidUniqueId(Set<String> blacklistPatterns, String uniqueId) {
            if (uniqueId == null || uniqueId.trim().isEmpty()) return false;
            if (blacklistPatterns != null) {
                for (String pattern : blacklistPatterns) {
                    if (uniqueId.matches(pattern)) return false;
                }
            }
            return true;
        }
    }
}
