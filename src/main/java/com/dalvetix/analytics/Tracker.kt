package com.dalvetix.analytics

/**
 * A tracker WynkAnalytics.publishEvents can flush: the CRUD tracker and the event tracker.
 */
interface Tracker {
    fun flush()
}
