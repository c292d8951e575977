/*
 * Room entity that stores one authUrl per itemId, its primary key.
 */
package com.dalvetix.core.db.entity

import androidx.room.Entity

@Entity(tableName = "AuthResponseEntity", primaryKeys = ["itemId"])
class ItemAuth(
    val itemId: String,

    val authUrl: String
)
