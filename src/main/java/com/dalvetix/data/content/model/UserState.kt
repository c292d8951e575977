package com.dalvetix.data.content.model

/**
 * The user's stored state: lists such as "rentals" and "rental_playlists", each with its content ids.
 */
class UserState {
    var contentIds: List<UserContent>? = null
}
