/*
 * Lets Room store OnDeviceMapStatus as its ordinal, so reordering the enum constants changes what
 * stored rows mean.
 */
package app.ondevice.dao

import androidx.room.TypeConverter
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus

class SongMapStateConverter {

    @TypeConverter
    fun toOrdinal(songMapState: OnDeviceMapStatus): Int = songMapState.ordinal

    @TypeConverter
    fun fromOrdinal(ordinal: Int): OnDeviceMapStatus = OnDeviceMapStatus.values()[ordinal]
}
