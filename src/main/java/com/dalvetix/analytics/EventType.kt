/*
 * Lists event kinds, each carrying its name as a string, with a case-insensitive lookup from that
 * string.
 */
package com.dalvetix.analytics

import java.util.HashMap

enum class EventType(val type : String) {
    ANALYTICS ("ANALYTICS"),
    SAVE_RENTALS("SAVE_RENTALS"),
    FOLLOW("FOLLOW"),
    UPDATE_PLAYLIST("UPDATE_PLAYLIST"),
    UNFOLLOW("UNFOLLOW"),
    DELETE_PLAYLIST("DELETE_PLAYLIST"),
    FOLLOW_ARTIST("FOLLOW_ARTIST"),
    UNFOLLOW_ARTIST("UNFOLLOW_ARTIST"),
    DELETE_RENTALS("DELETE_RENTALS");

    companion object {
        private val sIdToTypeMapping = HashMap<String, EventType>()

        init {
            for (type in EventType.values()) {
                sIdToTypeMapping[type.type.toLowerCase()] = type
            }
        }

        /**
         * Matches by lowercasing both the stored keys and the input, so "follow" returns FOLLOW;
         * unknown ids return null.
         */
        fun fromId(id: String): EventType? {
            return sIdToTypeMapping[id.toLowerCase()]
        }
    }
}
