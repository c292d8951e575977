/*
 * Turns Event2 messages and EventBatch batches into org.json objects. toJsonBatch writes the batch
 * timestamp and id and converts each event through toJsonEvent. toJsonEvent in turn parses the
 * event's meta through parseJson.
 */
package com.dalvetix.analytics;

import com.dalvetix.analytics.proto.Event2;
import com.dalvetix.analytics.proto.EventBatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadJson {

    /**
     * Returns null for a null event. Every field is optional, and a null field is omitted from the
     * JSON instead of being written as null.
     */
    public static JSONObject toJsonEvent(Event2 crudEvent) throws JSONException {
        if (crudEvent == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        if (crudEvent.type != null) {
            jsonObject.put("event_type", crudEvent.type);
        }
        if (crudEvent.timestamp != null) {
            jsonObject.put("timestamp", crudEvent.timestamp);
        }
        if (crudEvent.lang != null) {
            jsonObject.put("lang", crudEvent.lang);
        }
        if (crudEvent.net != null) {
            jsonObject.put("net", crudEvent.net);
        }
        if (crudEvent.snet != null) {
            jsonObject.put("snet", crudEvent.snet);
        }
        if (crudEvent.networkName != null) {
            jsonObject.put("net", crudEvent.networkName);
        }
        if (crudEvent.meta != null) {
            jsonObject.put("meta", PayloadJson.parseJson(crudEvent.meta));
        }
        if (crudEvent.did != null) {
            jsonObject.put("did", crudEvent.did);
        }
        if (crudEvent.uid != null) {
            jsonObject.put("uid", crudEvent.uid);
        }
        return jsonObject;
    }

    /**
     * Returns null for a null batch; timestamp and id are written only when they are set.
     */
    public static JSONObject toJsonBatch(EventBatch crudEpayloadEvent) throws JSONException {
        if (crudEpayloadEvent == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        if (crudEpayloadEvent.timestamp != null) {
            jsonObject.put("timestamp", crudEpayloadEvent.timestamp);
        }
        if (crudEpayloadEvent.id != null) {
            jsonObject.put("id", crudEpayloadEvent.id);
        }
        if (crudEpayloadEvent.events != null) {
            JSONArray array = new JSONArray();
            // Events keep their list order in the "events" array, and the key is written only when
            // the list itself is non-null.
            for (Event2 event : crudEpayloadEvent.events) {
                array.put(PayloadJson.toJsonEvent(event));
            }
            jsonObject.put("events", array);
        }

        return jsonObject;
    }

    /**
     * Null passes through as null. Any non-null text must parse as a JSON object, otherwise
     * JSONException propagates to the caller.
     */
    public static JSONObject parseJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }
        return new JSONObject(jsonString);
    }

}
