/*
 * Lets Room store a DownloadState as its enum ordinal; reordering the enum changes what stored
 * rows mean.
 */
package app.download.dao

import androidx.room.TypeConverter
import com.dalvetix.data.download.model.DownloadState

class DownloadStateConverter {

    @TypeConverter
    fun toInt(downloadState: DownloadState): Int {
        return downloadState.ordinal
    }

    @TypeConverter
    fun fromInt(int: Int): DownloadState {
        return DownloadState.values()[int]
    }

}
