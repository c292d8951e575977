/*
 * Tracker that accepts typed events with JSON payloads and can flush them.
 */
package com.dalvetix.analytics

import org.json.JSONObject

interface CRUDTracker : Tracker {
    fun track(type: EventType,payload: JSONObject): Boolean
    override fun flush()
}
