/*
 * Room row keyed by URL with its ETag; the timestamp defaults to epoch milliseconds at
 * construction.
 */
package com.dalvetix.core.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "EtagEntity", primaryKeys = ["url"])
class UrlCacheEntry(
    val url: String,

    val eTag: String,

    @ColumnInfo(name = "modifiedTimestamp") val timestamp: Long = System.currentTimeMillis()
)
