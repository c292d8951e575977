package com.dalvetix.analytics

import org.json.JSONObject

interface CRUDTracker {
    /**
     * WynkAnalytics.publishEvents calls flush on the CRUD tracker before the analytics tracker.
     */
    fun track(type: EventType,payload: JSONObject): Boolean
    fun flush()
}
