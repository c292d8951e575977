/*
 * Room DAO for parent-child id mappings: it lists a parent's children, reads each child's stored
 * states, and adds or removes mappings.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvetix.core.db.BaseDao
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.download.model.ParentChildIds

@Dao
abstract class ItemDownloadStateDao : BaseDao<ParentChildIds>() {

    @Query("SELECT childId FROM parent_child WHERE parentId = :id")
    abstract fun loadChildIds(id: String): List<String>

    @Query("SELECT states FROM local_entity WHERE id = :id")
    abstract fun getStates(id: String): List<DownloadState>

    /**
     * Runs one query for the child ids, then one getStates query per child, in the order the ids
     * come back; a parent with no children gives an empty list.
     */
    open fun getStatesGroupedById(id: String): List<Pair<String, List<DownloadState>>> {
        return loadChildIds(id).map { Pair(it, getStates(it)) }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertIgnoreMappings(mappings: List<ParentChildIds>)

    @Query("DELETE FROM ParentChildIds")
    abstract fun clearAll()

    /**
     * Removes a mapping whether the id is its parent or its child.
     */
    @Query("DELETE FROM ParentChildIds WHERE parentId = :id OR childId = :id")
    abstract fun deleteById(id: String)

}
