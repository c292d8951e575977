package com.dalvetix.data.ondevice.model

/**
 * Outcome of a meta-match request, as the int the API sends.
 */
enum class MatchStatus(val id: Int) {
    QUEUED(0), MATCHED(1), FAILURE(2), UNMATCHED(3);

    companion object {
        @JvmStatic
        fun fromStatus(status: Int): MatchStatus? = values().firstOrNull { it.id == status }
    }
}
