package com.dalvetix.core.db.entity

/**
 * Pairs one item id with its auth URL; both are non-null.
 */
class ItemAuth(
    val itemId: String,

    val authUrl: String
)
