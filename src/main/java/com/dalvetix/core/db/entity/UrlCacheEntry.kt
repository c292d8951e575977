package com.dalvetix.core.db.entity

/**
 * timestamp defaults to creation time in epoch millis; pass it when restoring.
 */
class UrlCacheEntry(
    val url: String,

    val eTag: String,

    val timestamp: Long = System.currentTimeMillis()
)
