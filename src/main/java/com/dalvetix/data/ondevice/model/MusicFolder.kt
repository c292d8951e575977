/*
 * Mutable record of a music folder's path, blacklist flag and count.
 */
package com.dalvetix.data.ondevice.model

data class MusicFolder(var path: String? = null,
                       var isBlacklisted: Boolean = false,
                       var count: Int = 0)
