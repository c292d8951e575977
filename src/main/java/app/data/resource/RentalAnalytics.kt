/*
 * Sends rental delete and save events to the CRUD tracker as JSON of the form {"songs": [...]},
 * one object per item. The tracker is fetched once when the object is first used; if it is null,
 * both methods build the JSON and send nothing. A JSONException is printed and the event is
 * dropped.
 */
package app.data.resource

import app.analytics.DownloadEventMeta
import com.dalvetix.analytics.EventType
import com.dalvetix.analytics.CRUDTracker
import com.dalvetix.analytics.WynkAnalytics
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RentalAnalytics {
    /**
     * Nullable; each track call is guarded by a null check.
     */
    private val analytics: CRUDTracker?
    fun deleteRentals(vararg itemIDs: String?) {
        val json = JSONObject()
        try {
            val array = JSONArray()
            // org.json drops a key put with a null value, so deleteRentals("a", null) gives
            // {"songs":[{"id":"a"},{}]}.
            for (id in itemIDs) {
                val o = JSONObject()
                o.put("id", id)
                array.put(o)
            }
            json.put("songs", array)
            if (analytics != null) {
                analytics.track(EventType.DELETE_RENTALS, json)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun saveRentals(vararg crudMeta: DownloadEventMeta) {
        val json = JSONObject()
        try {
            val array = JSONArray()
            // Each meta contributes id, type and download_start_time; an empty call sends an empty
            // songs array.
            for (meta in crudMeta) {
                val o = JSONObject()
                o.put("id", meta.itemId)
                o.put("type", meta.type)
                o.put("download_start_time", meta.downloadStartTime)
                array.put(o)
            }
            json.put("songs", array)
            if (analytics != null) {
                analytics.track(EventType.SAVE_RENTALS, json)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs once, on first access to the object.
     */
    init {
        analytics = WynkAnalytics.value.getCrudTracker()
    }
}
