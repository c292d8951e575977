package com.dalvetix.core.model

/**
 * The user's profile as the config and profile calls return it; qualities are SongQuality codes.
 */
class Profile {
    var token: String? = null
    var isRegistered: Boolean = false
    var isAirtelUser: Boolean = false
    var circle: String? = null
    var songQuality: String? = null
    var downloadQuality: String? = null
}
