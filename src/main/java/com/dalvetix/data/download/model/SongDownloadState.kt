/*
 * Records one song's download state and the time its download started, with equality and hashing
 * based on id, state and start time.
 */
package com.dalvetix.data.download.model

class SongDownloadState(

        val id: String,
        val downloadState: DownloadState,
        val downloadStartTime: Long = System.currentTimeMillis()
) {
    /**
     * Set at construction but left out of equals, hashCode and toString, so two states differing
     * only here compare equal.
     */
    var startNanoTime: Long = System.nanoTime()

    val songId: String get() = id

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is SongDownloadState -> return false
            else -> return this.id == other.id
                    && this.downloadState == other.downloadState
                    && this.downloadStartTime == other.downloadStartTime
        }

    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + downloadState.hashCode()
        // Folds the 64-bit start time into 32 bits by XORing its high and low halves.
        result = 31 * result + (downloadStartTime xor (downloadStartTime ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "SongDownloadStateEntity(id=$id, downloadState=$downloadState, downloadStartTime=$downloadStartTime)"
    }


}
