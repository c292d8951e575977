/*
 * Checks that the account is enabled and that data tracking is not opted out, then queues a
 * TrackAttributeTask on the core task queue. The two public methods differ only in the flag they
 * give the task: trackUserAttribute asks it to send at once, and queueUserAttribute asks it to
 * compare against stored values first. When either check fails, the JSON is dropped with a warning
 * and nothing is queued.
 */
package com.moengage.core.attribute;

import android.content.Context;

import com.moengage.core.MoeCore;
import com.moengage.core.CoreController;
import com.moengage.core.Logger;

import org.json.JSONObject;

public class AttributeManager {
    private Context context;

    /*------------------------------------- PUBLIC : API ---------------------------------------*/

    public AttributeManager(Context context) {
        this.context = context;
    }

    public void trackUserAttribute(JSONObject userAttributeeJson) {
        if (!shouldTrackUserAttribute()) {
            return;
        }
        MoeCore.getInstance(context).addTaskToQueue(new TrackAttributeTask(context, userAttributeeJson, true));
    }

    public void queueUserAttribute(JSONObject userAttributeeJson) {
        if (!shouldTrackUserAttribute()) {
            return;
        }
        MoeCore.getInstance(context).addTaskToQueue(new TrackAttributeTask(context, userAttributeeJson, false));
    }

    /*------------------------------------- PRIVATE : HELPER METHODS -----------------------------------*/

    private boolean shouldTrackUserAttribute() {
        // The account check runs before the opt-out check, so a disabled account logs only the
        // first warning.
        CoreController coreController = CoreController.getInstance(context);
        if (!coreController.isAccountEnabled()) {
            Logger.warning("MoEAttributeManager shouldTrackUserAttribute(): Account disabled will not track attribute");
            return false;
        }
        if (coreController.isDataTrackingOptedOut()) {
            Logger.warning("MoEAttributeManager shouldTrackUserAttribute(): Data tracking opt-ed out cannot track attribute");
            return false;
        }
        return true;
    }
}
