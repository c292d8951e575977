/*
 * Download state of one container, keyed by id and type, with a start time stamped at creation
 * unless one is given. equals compares all four fields.
 */
package com.dalvetix.data.download.model

import com.dalvetix.data.content.model.ItemType

/**
 * Download state of a playlist (or other container), the row of PlaylistDownloadStateEntity.
 */
class PlaylistDownloadStateEntity(
        val id: String,
        var downloadState: DownloadState,
        val type: ItemType,
        val downloadStartTime: Long = System.currentTimeMillis()
) {
    override fun equals(other: Any?): Boolean = other is PlaylistDownloadStateEntity && other.id == id &&
            other.downloadState == downloadState && other.type == type && other.downloadStartTime == downloadStartTime

    /**
     * downloadStartTime is left out, but equal objects still hash alike because they match on the
     * three fields hashed.
     */
    override fun hashCode(): Int = 31 * (31 * id.hashCode() + downloadState.hashCode()) + type.hashCode()

    override fun toString(): String =
        "PlaylistDownloadStateEntity(id=$id, downloadState=$downloadState, type=$type, downloadStartTime=$downloadStartTime)"
}
