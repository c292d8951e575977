/*
 * Stores content items and the parent–child links between them in Room's Item and ItemRelation
 * tables, where each link is a ContentLink carrying a rank or a timestamp. Children are read by
 * joining the two tables, either once or as LiveData; observeItem and observeItemsWithCounts
 * prepare their work and attach LiveData sources on the main thread, then return a mediator that
 * fills in later. The membership methods for the fixed LocalPackages parents each run as one
 * transaction. Most of them end by recounting the members and writing that count into the offset
 * column of every relation row of the affected parent.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.ondevice.entity.OnDeviceMapStateEntity
import com.dalvetix.core.db.BaseDao
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.ContentLink
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.data.shared.enumClasses.RecoPackages
import timber.log.Timber

@Dao
abstract class ItemDao2 : BaseDao<Item>() {

    /**
     * Provides the disk executor and the main-thread posting used by observeItem and
     * observeItemsWithCounts; it is fetched once for each DAO instance.
     */
    val appSchedulers: AppSchedulers = AppSchedulers.getInstance()
    /**
     * Ids with no row are skipped, and SQL IN does not promise that results come back in the order
     * of ids.
     */
    @Query("SELECT * FROM Item WHERE id IN (:ids)")
    abstract fun getItemsByIds(ids: List<String>): List<Item>

    @Query("SELECT * FROM Item WHERE id IN (:ids)")
    abstract fun observeItemsByIds(ids: List<String>): LiveData<List<Item>>


    /**
     * Returns null when no row has this id, and observeItemById then emits null.
     */
    @Query("SELECT * FROM Item WHERE id = :id")
    abstract fun getItemById(id: String): Item?

    @Query("SELECT * FROM Item WHERE id = :id")
    abstract fun observeItemById(id: String): LiveData<Item>

    /**
     * Removes only the Item row; deleteItem clears the links where this id is the parent first,
     * while links naming it as a child stay with both methods.
     */
    @Query("DELETE FROM Item WHERE id = :id")
    abstract fun deleteItemById(id: String)

    /**
     * Builds the child-listing query but does not run it; the parent id is bound as the single ?
     * argument and count and offset are written into the SQL text. Paging applies only when both
     * are non-null: count=20, offset=40, isAsc=false gives "ORDER BY B.rank DESC LIMIT 20 OFFSET
     * 40", and a null in either one returns every child.
     */
    fun queryChildren(
            id: String,
            count: Int?,
            offset: Int?,
            isAsc: Boolean
    ): SimpleSQLiteQuery {

        val query =
            StringBuilder("SELECT A.* FROM ItemRelation B INNER JOIN Item A ON A.id=B.child_id WHERE  B.parent_id=? ")

        // Ordering
        query.append("ORDER BY B.rank")
        if (isAsc) query.append(" ASC") else query.append(" DESC")

        // LIMIT & OFFSET
        if (count != null && offset != null) {
            query.append(" LIMIT ${count} OFFSET $offset")
        }

        val sqlQuery = SimpleSQLiteQuery(query.toString(), Array(1) { id })

        Timber.d("Query = ${sqlQuery.sql} ||| parentId = $id")

        return sqlQuery
    }

    /**
     * Runs SQL that Room cannot check at compile time, so the selected columns (A.* from
     * queryChildren) must map onto Item.
     */
    @RawQuery
    abstract fun queryItems(query: SupportSQLiteQuery): List<Item>

    @RawQuery
    abstract fun queryLiveItems(query: SupportSQLiteQuery): LiveData<List<Item>>

    /**
     * Loads the item, then fills it with one page of children. The two reads are separate calls
     * with no transaction around them, and a missing item returns null without querying children.
     */
    open fun getItemWithChildren(
            id: String,
            count: Int?,
            offset: Int?,
            orderIsAsc: Boolean
    ): Item? {
        val item = getItemById(id)

        if (item != null) {
            val itemChildrenQuery = queryChildren(id, count, offset, orderIsAsc)
            // Overwrites whatever items the loaded row already held; a page with no children
            // leaves an empty list.
            item.items = queryItems(itemChildrenQuery)?.toMutableList()
        }
        return item
    }

    /**
     * Links are deleted before the item so that no link still points at it as a parent once the
     * row is gone.
     */
    open fun deleteItem(id: String) {
        deleteRelationsOf(id)
        deleteItemById(id)
    }

    /**
     * Returns the mediator at once. Only the item's LiveData becomes its source; the children's
     * LiveData and an ItemLiveDataTask are handed to ItemLiveDataObserver, so how children reach
     * the emitted Item rests with that observer.
     */
    open fun observeItem(
            id: String,
            count: Int?,
            offset: Int?,
            orderIsAsc: Boolean
    ): LiveData<Item> {
        Timber.d("id = $id | count = $count | offset = $offset | orderIsAcs = $orderIsAsc")
        val liveData = MediatorLiveData<Item>()

        // The queries are built off the calling thread and the source is added on the main thread (as
        // MediatorLiveData requires); the returned LiveData emits nothing until its source does.
        appSchedulers.diskIO().execute(
            {
                val liveItem = observeItemById(id)
                val query = queryChildren(id, count, offset, orderIsAsc)
                val liveItems = queryLiveItems(query)

                appSchedulers.diskIO().postToMain { liveData.addSource(liveItem, ItemLiveDataObserver(ItemLiveDataTask(liveData, offset), liveItems)) }
            }
        )
        return liveData
    }


    /**
     * Rows that share the same rank come back in no fixed order relative to each other.
     */
    @Query("SELECT * FROM ItemRelation WHERE parent_id=:parentId ORDER BY rank")

    abstract fun getRelationsOf(parentId: String): List<ContentLink>

    /**
     * REPLACE deletes any row that conflicts on the table's unique constraints and inserts this
     * one, so the rank and timestamp of an existing link are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRelation(relation: ContentLink)

    /**
     * Gives at most one link; replaceChildId uses it to choose between an update and an insert.
     */
    @Query("SELECT * FROM ItemRelation WHERE parent_id=:parentId AND child_id=:childId LIMIT 1")

    abstract fun getRelation(parentId: String, childId: String): ContentLink?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRelations(relations: List<ContentLink>)

    @Query("DELETE FROM ItemRelation WHERE parent_id=:parentId AND child_id=:childId")
    abstract fun deleteRelation(parentId: String, childId: String)

    /**
     * Same statement as deleteChildrenOf: it removes every link under parentId and leaves the
     * child Item rows in place.
     */
    @Query("DELETE FROM ItemRelation WHERE parent_id=:parentId")
    abstract fun deleteRelationsOf(parentId: String)

    @Query("DELETE FROM ItemRelation")
    abstract fun deleteAllRelations()


    /**
     * Does not touch ItemRelation, so links survive unless deleteAllRelations is also called.
     */
    @Query("DELETE FROM Item")
    abstract fun deleteAllItems()

    /**
     * Children whose title or keywords match the LIKE pattern, in ascending offset order; only id,
     * title and offset are read.
     */
    @Query(
        "SELECT i.id, i.title, i.offset " +
            "FROM ItemRelation AS r " +
            "INNER JOIN Item AS i ON r.child_id = i.id " +
            "WHERE r.parent_id = :parentId AND (i.title LIKE :childId OR i.keywords LIKE :childId) " +
            "ORDER BY i.offset " +
            "LIMIT :limit"
    )
    /**
     * childId is used as the LIKE pattern, so callers supply wildcards themselves: "abc" matches
     * only a whole title or keywords value (ignoring ASCII case in SQLite), while "%abc%" matches
     * any value containing it.
     */
    abstract fun getChildrenPage(
            parentId: String,
            childId: String,
            limit: Int
    ): List<Item>


    /**
     * Removes both the on-device id and the mapped id from the all-offline and local-MP3 parents,
     * then recounts them; nothing is re-inserted here.
     */
    @Transaction
    open fun replaceOfflineSongId(onDeviceId: String, mappedItemId: String) {
        deleteRelation(LocalPackages.ALL_OFFLINE_SONGS.id, onDeviceId)
        deleteRelation(LocalPackages.ALL_OFFLINE_SONGS.id, mappedItemId)
        deleteRelation(LocalPackages.LOCAL_MP3.id, onDeviceId)
        deleteRelation(LocalPackages.LOCAL_MP3.id, mappedItemId)
        updateOfflineCounts()
    }
    /**
     * Logs and skips null items and items with an error. Each saveItem is its own transaction, so
     * if one throws, the items saved before it stay saved.
     */
    fun saveItems(items: List<Item?>) {
        for (item in items) {
            if (item == null) {
                Timber.e("Item is null")
                continue
            }

            if (item.error != null) {
                Timber.e("ERROR in fetching ITEM id = ${item.id} from network | errorMessage = ${item.error}")
                continue
            }

            saveItem(item)
        }
    }

    /**
     * Writes the item, then its children as rows, then links each child under it with consecutive
     * ranks from item.offset: offset 10 with three children gives ranks 10, 11 and 12. An item
     * with an error is logged and nothing is written.
     */
    @Transaction
    open fun saveItem(item: Item) {


        if (item.error != null) {
            Timber.e("ERROR in fetching ITEM from network | errorMessage = ${item.error}")
            return
        }
        insert(item)
        item.items?.run {
            insertAll(this)
        }
        // For reco packages the old links are dropped before the new ones go in, so the list is
        // replaced; other parents keep any links that this batch does not contain.
        if (RecoPackages.isRecoPackage(item.id)) {
            deleteChildrenOf(item.id)
        }
        var rank = item.offset
        // rank is incremented after each link is built, so the first child gets exactly
        // item.offset.
        val contentLinks = item.items?.mapNotNull {
            ContentLink(item.id, it.id, it.title ?: "", rank.toLong()).also { rank++ }
        } ?: mutableListOf()
        if (contentLinks.isNotEmpty()) {
            insertRelations(contentLinks)
        }
    }

    @Transaction
    open fun saveOnDeviceEntities(onDeviceEntityList: List<OnDeviceMapStateEntity>) {
        // Every entity yields two links, one under all-offline and one under local MP3, both
        // stamped with the scan time; n entities give 2n rows in a single insert before the
        // recount.
        val contentLinks = onDeviceEntityList
                .map { onDeviceMapState ->

                    // Falls back to the on-device id while no mapped id is set
                    val id =
                        if (onDeviceMapState.mappedId.isNullOrEmpty()) onDeviceMapState.onDeviceId else onDeviceMapState.mappedId

                    val allOfflineSongsRelation = ContentLink(
                            LocalPackages.ALL_OFFLINE_SONGS.id,
                            id,
                            null,
                            timestamp = onDeviceMapState.scannedTimestamp
                    )

                    val mp3SongsRelation =
                        ContentLink(
                                LocalPackages.LOCAL_MP3.id,
                                id,
                                null,
                                timestamp = onDeviceMapState.scannedTimestamp
                        )

                    listOf(
                            allOfflineSongsRelation,
                            mp3SongsRelation
                    )
                }.flatten()

        insertRelations(contentLinks)
        updateOfflineCounts()
    }

    /**
     * Moves the song from its on-device id to the mapped id under both offline parents. No recount
     * follows, and currentTimeMillis is read separately for each call.
     */
    @Transaction
    open fun addMappedOnDeviceSong(onDeviceId: String, mappedId: String) {
        replaceChildId(
                LocalPackages.ALL_OFFLINE_SONGS.id,
                onDeviceId,
                mappedId,
                null,
                timestamp = System.currentTimeMillis()
        )
        replaceChildId(
                LocalPackages.LOCAL_MP3.id,
                onDeviceId,
                mappedId,
                null,
                timestamp = System.currentTimeMillis()
        )
    }

    /**
     * If the old link exists, only its child_id is rewritten and its rank, hint and timestamp stay
     * as they were; orderHint and timestamp are used only when a new link has to be inserted.
     */
    @Transaction
    open fun replaceChildId(
            parentId: String,
            oldChildId: String,
            newChildId: String,
            orderHint: String?,
            timestamp: Long
    ) {
        // Check If Old ContentLink Exists
        val existingRelation = getRelation(parentId, oldChildId)
        if (existingRelation != null) {
            // Simply Update the Child Id
            updateChildId(parentId, oldChildId, newChildId)
        } else {
            // Insert New Content Link
            insertRelation(
                    ContentLink(
                            parentId,
                            newChildId,
                            orderHint,
                            timestamp
                    )
            )
        }
    }

    /**
     * Links the song under all-offline and downloaded songs; a null timestamp becomes the current
     * time, read separately for each link.
     */
    @Transaction
    open fun addSongToOffline(songId: String, timestamp: Long?) {

        val songOfflineRelation = ContentLink(
                LocalPackages.ALL_OFFLINE_SONGS.id,
                songId,
                null,
                timestamp = timestamp ?: System.currentTimeMillis()
        )

        val downloadedRelation = ContentLink(
                LocalPackages.DOWNLOADED_SONGS.id,
                songId,
                null,
                timestamp = timestamp ?: System.currentTimeMillis()
        )

        insertRelations(
                listOf(songOfflineRelation, downloadedRelation)
        )
        updateDownloadedCounts()
    }

    /**
     * Links the song under all-offline and local MP3 rather than downloaded songs, so the totals
     * are refreshed with updateOfflineCounts.
     */
    @Transaction
    open fun addDownloadedSong(songId: String, timestamp: Long?) {
        val songOfflineRelation = ContentLink(
                LocalPackages.ALL_OFFLINE_SONGS.id,
                songId,
                null,
                timestamp = timestamp ?: System.currentTimeMillis()
        )

        val mp3SongsRelation =
            ContentLink(
                    LocalPackages.LOCAL_MP3.id,
                    songId,
                    null,
                    timestamp = timestamp ?: System.currentTimeMillis()
            )

        insertRelations(
                listOf(songOfflineRelation, mp3SongsRelation)
        )
        updateOfflineCounts()
    }

    /**
     * Moves the playlist out of unfinished downloads: it is inserted under downloaded playlists,
     * its unfinished link is deleted, and then both totals are recounted.
     */
    @Transaction
    open fun addDownloadedPlaylist(playlistId: String, timestamp: Long?) {
        val downloadedPlaylistRes = ContentLink(
                LocalPackages.DOWNLOADED_PLAYLIST.id,
                playlistId,
                null,
                timestamp = timestamp ?: System.currentTimeMillis()
        )

        insertRelation(
                downloadedPlaylistRes
        )
        deleteRelation(LocalPackages.UNFINISHED_DOWNLOADS.id, playlistId)
        updateDownloadedPlaylistCounts()
    }

    /**
     * Reverse of addDownloadedPlaylist: the playlist goes under unfinished downloads and leaves
     * downloaded playlists.
     */
    @Transaction
    open fun addUnfinishedPlaylist(playlistId: String, timestamp: Long?) {
        val unfinishedDownloads = ContentLink(
                LocalPackages.UNFINISHED_DOWNLOADS.id,
                playlistId,
                null,
                timestamp = timestamp ?: System.currentTimeMillis()
        )

        insertRelation(
                unfinishedDownloads
        )
        deleteRelation(LocalPackages.DOWNLOADED_PLAYLIST.id, playlistId)
        updateDownloadedPlaylistCounts()
    }


    @Transaction
    open fun addSongToRpl(songId: String, timestamp: Long?) {

        val song = ContentLink(
                LocalPackages.RPL.id,
                songId,
                null,
                timestamp = timestamp ?: System.currentTimeMillis()
        )

        insertRelation(
                song
        )
        updateRplCount()
    }

    @Transaction
    open fun removeSongFromRpl(songId: String) {
        deleteRelation(
                LocalPackages.RPL.id,
                songId
        )
        updateRplCount()
    }

    /**
     * Once every RPL link is deleted, the recount gives 0, but the UPDATE then finds no RPL rows
     * to write that value into.
     */
    @Transaction
    open fun clearRpl() {
        deleteChildrenOf(LocalPackages.RPL.id)
        updateRplCount()
    }

    /**
     * Leaves the song's local-MP3 link in place; only the all-offline and downloaded links go.
     */
    @Transaction
    open fun removeSongFromOffline(songId: String) {
        deleteRelation(LocalPackages.ALL_OFFLINE_SONGS.id, songId)
        deleteRelation(LocalPackages.DOWNLOADED_SONGS.id, songId)
        updateDownloadedCounts()
    }

    /**
     * Callers must pass links whose parent is the RPL id; the offset written is items.size rather
     * than a fresh count.
     */
    @Transaction
    open fun replaceRplItems(items: List<ContentLink>) {
        deleteRelationsOf(LocalPackages.RPL.id)
        insertRelations(items)
        updateRelationOffset(LocalPackages.RPL.id, items.size)
    }



    /**
     * Example: 7 downloaded and 3 local MP3 songs give downloaded songs an offset of 7 and
     * all-offline an offset of 10.
     */
    private fun updateDownloadedCounts() {
        // Offline Songs
        val downloadedCount = countAnyStatus(DownloadState.DOWNLOADED)
        val mp3Count = countLocalMp3()
        updateRelationOffset(LocalPackages.DOWNLOADED_SONGS.id, downloadedCount)
        updateRelationOffset(LocalPackages.ALL_OFFLINE_SONGS.id, downloadedCount + mp3Count)
    }

    /**
     * Same sum as updateDownloadedCounts, but it refreshes the local-MP3 total instead of the
     * downloaded-songs total.
     */
    private fun updateOfflineCounts() {
        // Offline Songs
        val downloadedCount = countAnyStatus(DownloadState.DOWNLOADED)
        val mp3Count = countLocalMp3()
        updateRelationOffset(LocalPackages.LOCAL_MP3.id, mp3Count)
        updateRelationOffset(LocalPackages.ALL_OFFLINE_SONGS.id, downloadedCount + mp3Count)
    }

    @Query("UPDATE ItemRelation SET child_id = :newChildId WHERE parent_id=:parentId AND child_id=:currentChildId")
    abstract fun updateChildId(parentId: String, currentChildId: String, newChildId: String)

    @Query("UPDATE ItemRelation SET timestamp = :newTimestamp WHERE parent_id = :parentId and child_id = :childId")
    abstract fun updateRelationTimestamp(parentId: String, childId: String, newTimestamp: Long?)

    /**
     * Same statement as deleteRelationsOf.
     */
    @Query("DELETE FROM ItemRelation WHERE parent_id=:parentId")
    abstract fun deleteChildrenOf(parentId: String)

    /**
     * Both counts are taken from Download rows linked under 'ALL_OFFLINE_SONGS', not from the
     * playlist parents' own links.
     */
    private fun updateDownloadedPlaylistCounts() {
        val unfinishedCount =
                countByStatus(DownloadState.UNFINISHED, DownloadState.FAILED, DownloadState.INITIALIZED, DownloadState.DOWNLOADING)

        val downloadedCount =
                countByStatus(DownloadState.DOWNLOADED)

        updateRelationOffset(LocalPackages.UNFINISHED_DOWNLOADS.id, unfinishedCount)
        updateRelationOffset(LocalPackages.DOWNLOADED_PLAYLIST.id, downloadedCount)
    }

    private fun updateRplCount() {
        val count = countRelations(LocalPackages.RPL.id)
        updateRelationOffset(LocalPackages.RPL.id, count)
    }

    /**
     * Writes the same value into every link of the parent, so offset holds a per-parent total
     * repeated on each row; a parent with no links has nowhere to store it.
     */
    @Query("UPDATE ItemRelation SET offset=:offset WHERE parent_id=:parentId")
    abstract fun updateRelationOffset(parentId: String, offset: Int)

    @Query(
        """
        SELECT COUNT(*)
        FROM Download d
        INNER JOIN ItemRelation rel
        ON d.reference_id = rel.child_id
        WHERE d.status IN (:status)
        AND rel.parent_id = 'ALL_OFFLINE_SONGS'
    """
    )
    /**
     * The vararg expands into the IN list, and a Download row is counted once for each matching
     * relation row; countAnyStatus runs the same SQL.
     */
    abstract fun countByStatus(vararg status: DownloadState): Int

    @Query(
        """
        SELECT COUNT(*)
        FROM Download d
        INNER JOIN ItemRelation rel
        ON d.reference_id = rel.child_id
        WHERE d.status IN (:status)
        AND rel.parent_id = 'ALL_OFFLINE_SONGS'
    """
    )
    abstract fun countAnyStatus(vararg status: DownloadState): Int

    @Query(
        """
        SELECT COUNT(*)
        FROM ItemRelation rel
        WHERE rel.parent_id = :parentId
    """
    )
    abstract fun countRelations(parentId: String): Int

    @Query(
        """
        SELECT COUNT(B.device_id)
        FROM ItemRelation A
        INNER JOIN OnDeviceMapState B
        ON B.device_id = A.child_id
        WHERE A.parent_id = 'LOCAL_MP3'
    """
    )
    /**
     * Counts only local-MP3 links whose child_id matches an OnDeviceMapState device_id; a link
     * rewritten to a mapped id counts only if that id is also a device_id.
     */
    abstract fun countLocalMp3(): Int

    /**
     * Only schedules CountMapLoader on the main thread and returns the mediator it was given; the
     * loader's reads happen later, after this method has returned.
     */
    @Transaction
    open fun observeItemsWithCounts(
            idCountMap: Map<String, Int>,
            liveItemMediatorLiveData: MediatorLiveData<List<Item>>
    ):
            LiveData<List<Item>> {

        // The loader runs on the main thread (it adds a source); the same mediator passed in is
        // returned at once and is filled later.
        appSchedulers.diskIO().postToMain(
                CountMapLoader(this, liveItemMediatorLiveData, idCountMap)
        )

        return liveItemMediatorLiveData
    }

    /**
     * Returns just the ids that have an Item row; absent ids are dropped, and the order is not
     * tied to the input.
     */
    @Query("SELECT id FROM Item WHERE id IN (:countMap)")
    abstract fun findExistingIds(countMap: List<String>): List<String>


}
