/*
 * Runs on the core task queue and turns a user-attribute JSON into an EVENT_ACTION_USER_ATTRIBUTE
 * event, optionally skipping repeats. With trackImmediately set, the JSON is sent as is. Otherwise
 * it is parsed into a UserAttribute and looked up by name in AttributeStore. It is then sent and
 * cached only when its name, value or data type differs or the dedupe interval has passed. The
 * unique-id attribute is also validated, and if it differs from the saved id it triggers a forced
 * logout instead of being sent.
 */
package com.moengage.core.attribute;

import android.content.Context;

import com.moe.pushlibrary.models.Event;
import com.moe.pushlibrary.utils.EventBuilder;
import com.moengage.core.MoeCore;
import com.moengage.core.CoreUtils;
import com.moengage.core.executor.TaskResult;
import com.moengage.core.executor.BaseTask;
import com.moengage.core.CoreController;
import com.moengage.core.Logger;
import com.moengage.core.AttributeStore;
import com.moengage.core.model.UserAttribute;

import org.json.JSONObject;

public class TrackAttributeTask extends BaseTask {
    private JSONObject json;
    private boolean trackImmediately;

    /**
     * Package-private, so instances come from AttributeManager. Setting trackImmediately to true
     * skips parsing, dedupe and caching.
     */
    TrackAttributeTask(Context context, JSONObject json, boolean trackImmediately) {
        super(context);
        this.json = json;
        this.trackImmediately = trackImmediately;
    }

    @Override
    public TaskResult execute() {
        try {
            Logger.verbose("TrackAttributeTask executing Task : ");
            // Immediate mode caches nothing, so a later queued call is still compared against
            // whatever was cached before.
            if (trackImmediately) {
                Logger.verbose("TrackAttributeTask execute() : No need to cache custom attributes, will track attribute.");
                sendUserAttributeEvent(json);
                taskResult.setSuccess(true);
                return taskResult;
            }
            UserAttribute userAttributeFromJson = CoreUtils.jsonToAttribute(json);
            if (userAttributeFromJson == null) {
                //Conversion from Json to object failed!
                // cannot decide whether to track attribute or not, will track attribute
                Logger.verbose("TrackAttributeTask execute() : Conversion from Json to object failed cannot decide whether to track attribute or not, will track attribute.");
                sendUserAttributeEvent(json);
                taskResult.setSuccess(true);
                return taskResult;
            }
            Logger.verbose("TrackAttributeTask execute() : Will try to send attribute to server. Attribute: " + userAttributeFromJson.toString());
            // Fetched before the branch so that both the unique-id path and the generic path
            // dedupe against the same stored copy. It may be null, and shouldTrackAttribute treats
            // null as a reason to send.
            UserAttribute savedUserAttribute = AttributeStore.getInstance(context).getAttribute(userAttributeFromJson.getName());
            if (userAttributeFromJson.getName()
                    .equals("USER_ATTRIBUTE_UNIQUE_ID")) {
                // An id that fails the configured rules is dropped with only a warning, and the
                // task still reports success.
                if (!MoeCore.getInstance(context).getValidator().
                        isValidUniqueId(CoreController.getInstance(context).getUniqueIdValidationRules(), userAttributeFromJson.getValue())) {
                    Logger.warning("TrackAttributeTask execute() : Not a valid unique id. tracked value: " + userAttributeFromJson.getValue());
                    taskResult.setSuccess(true);
                    return taskResult;
                }
                String savedUniqueId = CoreUtils.getSavedUniqueId(context);
                // With no saved id, the first id goes through the normal dedupe path. Only a
                // different non-null saved id forces logout, and in that case nothing is sent or
                // cached here.
                if (savedUniqueId != null && !(userAttributeFromJson.getValue().equals(savedUniqueId))) {
                    Logger.verbose("TrackAttributeTask execute(): User Attribute Unique Id has changed will trigger force logout.");
                    MoeCore.getInstance(context).logoutUser(true);
                    return createTaskResult(json, false);
                }
                trackUserAttributeIfRequired(userAttributeFromJson, savedUserAttribute);
                taskResult.setSuccess(true);
                return taskResult;

            } else {
                // The data type is derived from the value before comparing, because a type change
                // alone counts as a reason to send.
                userAttributeFromJson.setDataType(CoreUtils.getDataType(userAttributeFromJson.getValue()));
                if (savedUserAttribute != null) {
                    Logger.verbose("TrackAttributeTask execute(): Saved user attribute: " + savedUserAttribute.toString());
                }
                trackUserAttributeIfRequired(userAttributeFromJson, savedUserAttribute);
            }
            Logger.verbose("TrackAttributeTask execute() : completed execution");
        } catch (Exception e) {
            Logger.error("TrackAttributeTask execute() : Exception ", e);
        }
        taskResult.setSuccess(true);
        return taskResult;
    }

    private void trackUserAttributeIfRequired(UserAttribute userAttributeFromJson, UserAttribute savedUserAttribute) {
        // Sending comes before caching. A skipped attribute leaves the stored copy and its
        // timestamp unchanged, so the interval keeps counting from the last send.
        if (shouldTrackAttribute(savedUserAttribute, userAttributeFromJson, CoreController.getInstance(context).getAttributeDedupeInterval())) {
            sendUserAttributeEvent(json);
            cacheAttribute(userAttributeFromJson);
        } else {
            Logger.verbose("TrackAttributeTask trackUserAttributeIfRequired() : Attribute Already tracked. Will not be sent to server.");
        }
    }

    @Override
    public boolean requiresNetworkConnection() {
        // The task only hands an event to MoeCore and touches local storage.
        return false;
    }

    @Override
    public String getTag() {
        return "TRACK_ATTRIBUTE";
    }

    private void sendUserAttributeEvent(JSONObject dataJson) {
        // Wraps the raw JSON rather than the parsed attribute.
        Event event = new Event(EventBuilder.buildPayload("EVENT_ACTION_USER_ATTRIBUTE", dataJson));
        MoeCore.getInstance(context).trackEvent(event);
    }

    private boolean shouldTrackAttribute(UserAttribute savedAttribute, UserAttribute currentAttribute,
                                         long dedupeInterval) {
        // With nothing to compare against, the attribute is sent.
        if (savedAttribute == null || currentAttribute == null) {
            return true;
        }
        if (!currentAttribute.getName().equals(savedAttribute.getName())) {
            return true;
        }
        if (!currentAttribute.getValue().equals(savedAttribute.getValue())) {
            return true;
        }
        if (!currentAttribute.getDataType().equals(savedAttribute.getDataType())) {
            return true;
        }
        //here saved time + dedupe interval must be less than current time
        long savedTime = savedAttribute.getLastTrackedTime();
        // For example, saved 1000 with interval 500: a current time of 1600 gives 1500 < 1600, so
        // it sends. Current 1500 or 1400 does not send, because the comparison is strict.
        if (savedTime + dedupeInterval < currentAttribute.getLastTrackedTime()) {
            return true;
        }
        return false;
    }

    private void cacheAttribute(UserAttribute attribute) {
        Logger.verbose("TrackAttributeTask cacheAttribute(): Will cache attribute: " + attribute);
        if (attribute == null) {
            Logger.warning("TrackAttributeTask cacheAttribute() : Attribute object is null cannot cache it.");
            return;
        }
        // The unique id is stored through its own AttributeStore method, and every other name uses
        // addOrUpdateAttribute.
        if (attribute.getName().equals("USER_ATTRIBUTE_UNIQUE_ID")) {
            Logger.verbose("TrackAttributeTask cacheAttribute(): Attribute to cache is USER_ATTRIBUTE_UNIQUE_ID will copy it to shared preference as well");
            AttributeStore.getInstance(context).addOrUpdateUniqueId(attribute);
        } else {
            AttributeStore.getInstance(context).addOrUpdateAttribute(attribute);
        }
    }
}
