/*
 * Converts CRUD event messages into org.json form for analytics. toJsonObject maps one CrudEvent
 * to a JSONObject and parses its meta string through PayloadJson.parseJson. toJsonString parses
 * the meta of each event in a CrudEvents batch and folds them into one JSON text. Neither method
 * keeps state between calls.
 */
package com.dalvetix.analytics;

import com.dalvetix.analytics.proto.CrudEvent;
import com.dalvetix.analytics.proto.CrudEvents;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    /**
     * Returns null for a null event. Only type, timestamp and meta are copied, so id and url never
     * reach the JSON, and a null field is left out rather than written as JSON null.
     */
    public static JSONObject toJsonObject(CrudEvent crudEvent) throws JSONException {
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
        if (crudEvent.meta != null) {
            // Meta must be a JSON object string; any other text makes parseJson throw
            // JSONException out of this method.
            jsonObject.put("meta", PayloadJson.parseJson(crudEvent.meta));
        }
        return jsonObject;
    }

    // Merges the meta JSON of every event into the meta of the first event.
    public static String toJsonString(CrudEvents crudEpayloadEvent) throws JSONException {
        Object baseElement = null;
        Object otherElement = null;

        if (crudEpayloadEvent == null) {
            return null;
        }

        if (crudEpayloadEvent.crudEvents != null) {
            for (CrudEvent crudEvent : crudEpayloadEvent.crudEvents) {
                if (crudEvent.meta == null) {
                    continue;
                }
                // Tries a JSON object first and falls back to an array; text that is neither makes
                // the JSONArray constructor throw JSONException out of the method.
                try {
                    otherElement = new JSONObject(crudEvent.meta);
                } catch (JSONException e) {
                    otherElement = new JSONArray(crudEvent.meta);
                }
                // The first event that has meta becomes the base, and later ones are merged into
                // it in place. Example: {"a":[1]} then {"a":[2],"b":{"x":1}} gives
                // {"a":[1,2],"b":[{"x":1}]}.
                if (baseElement == null) {
                    baseElement = otherElement;
                } else {
                    if (otherElement instanceof JSONObject) {
                        Iterator<String> keysObject = ((JSONObject)otherElement).keys();
                        while (keysObject.hasNext()) {
                            String key = keysObject.next();
                            Object value = ((JSONObject)otherElement).get(key);
                            // Values in later events that are strings, numbers or booleans match
                            // neither branch and are dropped, so the base keeps its own value for
                            // that key.
                            if (value instanceof JSONArray) {
                                JSONArray baseArray = (JSONArray)((JSONObject) baseElement).get(key);
                                JSONArray otherArray = (JSONArray) value;
                                for (int i=0; i<otherArray.length(); i++) {
                                    baseArray.put(otherArray.get(i));
                                }
                            } else if (value instanceof JSONObject) {
                                // Wrapped in an array, appended to what earlier events left there.
                                if (!((JSONObject)baseElement).has(key)) {
                                    ((JSONObject)baseElement).put(key, new JSONArray());
                                }
                                ((JSONObject)baseElement).accumulate(key, value);
                            }
                        }
                    } else if (otherElement instanceof JSONArray) {
                        // Array metas concatenate in event order; for example [1] then [2,3] gives
                        // [1,2,3].
                        JSONArray otherArray = (JSONArray) otherElement;
                        for (int i=0; i<otherArray.length(); i++) {
                            ((JSONArray)baseElement).put(otherArray.get(i));
                        }
                    }
                }
            }
        }
        if (baseElement != null) {
            if (baseElement instanceof JSONObject) {
                return ((JSONObject)baseElement).toString();
            } else if (baseElement instanceof JSONArray) {
                return ((JSONArray)baseElement).toString();
            }
        }

        // Reached when the batch has no events list or when no event carries meta.
        return null;
    }
}
