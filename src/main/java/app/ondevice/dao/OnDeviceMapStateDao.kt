/*
 * Room queries over on_device_map_state, which tracks each on-device song's mapping state and
 * matched item id; the mapping tasks read NOT_MAPPED rows and write results back through
 * updateMapState.
 */
package app.ondevice.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.ondevice.entity.OnDeviceMapStateEntity
import com.dalvetix.core.db.BaseDao
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus

@Dao
abstract class OnDeviceMapStateDao : BaseDao<OnDeviceMapStateEntity>() {
    @Query("SELECT onDeviceId FROM on_device_map_state")
    abstract fun getAllOnDeviceIds(): List<String>

    @Query("SELECT onDeviceId FROM on_device_map_state WHERE songMapState = :songMapState")
    abstract fun getOnDeviceIdsByState(songMapState: OnDeviceMapStatus): List<String>

    @Query("DELETE FROM on_device_map_state WHERE onDeviceId = :onDeviceId")
    abstract fun deleteByOnDeviceId(onDeviceId: String)

    /**
     * Changes only an existing row and leaves scannedTimestamp as it is; if no row has this
     * onDeviceId, nothing is written.
     */
    @Query("UPDATE on_device_map_state SET mappedId = :mappedId, songMapState = :songMapState WHERE onDeviceId = :onDeviceId")
    abstract fun updateMapState(onDeviceId: String, mappedId: String?, songMapState: OnDeviceMapStatus)

    /**
     * Returns null both when no row exists and when that row's mappedId is null.
     */
    @Query("SELECT mappedId FROM on_device_map_state WHERE onDeviceId = :onDeviceId")
    abstract fun getMappedId(onDeviceId: String): String?

    @Query("SELECT mappedId FROM on_device_map_state")
    abstract fun getAllMappedIds(): List<String>

    @Query("SELECT * FROM on_device_map_state WHERE songMapState = :songMapState")
    abstract fun getEntitiesByState(songMapState: OnDeviceMapStatus): List<OnDeviceMapStateEntity>

    /**
     * Because this returns LiveData, Room re-runs the query and emits again whenever the table
     * changes.
     */
    @Query("SELECT * FROM on_device_map_state")
    abstract fun observeAllEntities(): LiveData<List<OnDeviceMapStateEntity>>

    /**
     * SQL equality never matches NULL, so a null mappedId finds no row and returns null.
     */
    @Query("SELECT onDeviceId FROM on_device_map_state WHERE mappedId = :mappedId")
    abstract fun getOnDeviceIdForMappedId(mappedId: String?): String?

    @Query("DELETE FROM on_device_map_state WHERE onDeviceId IN (:ids)")
    abstract fun deleteByIds(ids: List<String>)

    @Query("SELECT * FROM on_device_map_state")
    abstract fun getAllEntities(): List<OnDeviceMapStateEntity>
}
