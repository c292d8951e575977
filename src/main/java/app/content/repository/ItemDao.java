/*
 * Reads and writes content items and their parent–child links through Room. Each write opens a
 * transaction, runs one adapter or shared statement, and commits only when that returns, so a
 * throw rolls it back. Reads bind their arguments to a RoomSQLiteQuery, map cursor rows through
 * readItem or readRelations, and release the query afterwards. The observe and live methods
 * instead hand their query to a LiveData class that runs it on the database's query executor. The
 * type and meta columns pass through the two nested converters, and the count helpers total rows
 * of the download and on-device state tables.
 */
package app.content.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.content.model.ContentLink;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.shared.enumClasses.LocalPackages;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of ItemDao2 over the `Item` and `ItemRelation` tables, built from the
 * adapters, statements and LiveData classes of this package.
 */
public final class ItemDao extends ItemDao2 {
    /**
     * The converters are package-private, so other classes of this package can reach the same
     * instances that readItem uses.
     */
    final RoomDatabase database;
    final ItemTypeConverter itemTypeConverter = new ItemTypeConverter();
    final MetaConverter metaConverter = new MetaConverter();

    /**
     * These are write helpers, each built in the constructor with this DAO and the database. The
     * insert, delete and relation-insert methods below each run one of them inside its own
     * transaction.
     */
    private final ItemInsertAdapter insertAdapter;
    private final ItemInsertIgnoreAdapter insertIgnoreAdapter;
    private final ItemRelationInsertAdapter relationInsertAdapter;
    private final ItemDeleteAdapter deleteAdapter;
    private final ItemUpdateAdapter updateAdapter;
    /**
     * Shared statements, run through runUpdate, which acquires and releases each one per call;
     * deleteRelationsOf and deleteChildrenOf both use deleteRelationsByParentQuery.
     */
    private final DeleteItemByIdQuery deleteItemByIdQuery;
    private final DeleteItemRelationPairQuery deleteRelationPairQuery;
    private final DeleteItemRelationsByParentQuery deleteRelationsByParentQuery;
    private final DeleteItemRelationsQuery deleteRelationsQuery;
    private final ItemDeleteAllQuery deleteAllQuery;
    private final UpdateItemRelationChildQuery updateChildQuery;
    private final UpdateItemRelationRankQuery updateRankQuery;
    private final UpdateItemTotalQuery updateTotalQuery;

    /**
     * Builds every helper up front with this DAO and the database, so every later call reuses the
     * same adapter and statement objects.
     */
    public ItemDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ItemInsertAdapter(this, database);
        this.insertIgnoreAdapter = new ItemInsertIgnoreAdapter(this, database);
        this.relationInsertAdapter = new ItemRelationInsertAdapter(this, database);
        this.deleteAdapter = new ItemDeleteAdapter(this, database);
        this.updateAdapter = new ItemUpdateAdapter(this, database);
        this.deleteItemByIdQuery = new DeleteItemByIdQuery(this, database);
        this.deleteRelationPairQuery = new DeleteItemRelationPairQuery(this, database);
        this.deleteRelationsByParentQuery = new DeleteItemRelationsByParentQuery(this, database);
        this.deleteRelationsQuery = new DeleteItemRelationsQuery(this, database);
        this.deleteAllQuery = new ItemDeleteAllQuery(this, database);
        this.updateChildQuery = new UpdateItemRelationChildQuery(this, database);
        this.updateRankQuery = new UpdateItemRelationRankQuery(this, database);
        this.updateTotalQuery = new UpdateItemTotalQuery(this, database);
    }

    /**
     * Commits only after insertAndReturnId returns. If it throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    @Override
    public long insert(Item item) {
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All items go in under one transaction, so a failure on any item leaves none of them
     * inserted.
     */
    @Override
    public void insertAll(List<? extends Item> items) {
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(Item item) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * handleMultiple deletes the whole list inside one transaction, so the delete is all or
     * nothing.
     */
    @Override
    public void deleteAll(List<? extends Item> items) {
        database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertRelation(ContentLink relation) {
        database.beginTransaction();
        try {
            relationInsertAdapter.insert(relation);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A list goes in under one transaction, unlike repeated insertRelation calls, each of which
     * commits on its own.
     */
    @Override
    public void insertRelations(List<ContentLink> relations) {
        database.beginTransaction();
        try {
            relationInsertAdapter.insert(relations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteItemById(String id) {
        runUpdate(deleteItemByIdQuery, id);
    }

    @Override
    public void deleteRelation(String parentId, String childId) {
        runUpdate(deleteRelationPairQuery, parentId, childId);
    }

    @Override
    public void deleteRelationsOf(String parentId) {
        runUpdate(deleteRelationsByParentQuery, parentId);
    }

    @Override
    public void deleteChildrenOf(String parentId) {
        // Runs the same statement with the same argument as deleteRelationsOf, so the two calls
        // have one effect.
        runUpdate(deleteRelationsByParentQuery, parentId);
    }

    @Override
    public void deleteAllRelations() {
        runUpdate(deleteRelationsQuery);
    }

    @Override
    public void deleteAllItems() {
        runUpdate(deleteAllQuery);
    }

    @Override
    public void updateChildId(String parentId, String currentChildId, String newChildId) {
        // Binds newChildId to placeholder 1, currentChildId to 2 and parentId to 3, the reverse of
        // the parameter order.
        runUpdate(updateChildQuery, newChildId, currentChildId, parentId);
    }

    @Override
    public void updateRelationTimestamp(String parentId, String childId, Long newTimestamp) {
        // The timestamp is a Long, so runUpdate binds it with bindLong; a null timestamp is bound
        // as SQL NULL.
        runUpdate(updateRankQuery, newTimestamp, parentId, childId);
    }

    @Override
    public void updateRelationOffset(String parentId, int offset) {
        // The cast is needed because runUpdate binds only a Long as a number. An Integer would
        // fall through to bindString and be bound as text, for example 20 as "20".
        runUpdate(updateTotalQuery, (long) offset, parentId);
    }

    /** Binds the arguments in order (null, String or Long) and runs the statement. */
    private void runUpdate(androidx.room.SharedSQLiteStatement query, Object... args) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back for reuse even when binding or execution throws.
        final SupportSQLiteStatement stmt = query.acquire();
        database.beginTransaction();
        try {
            // Placeholders are 1-based, hence i + 1. Any type other than null or Long, such as
            // Integer or String, is bound as its toString text.
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null) {
                    stmt.bindNull(i + 1);
                } else if (arg instanceof Long) {
                    stmt.bindLong(i + 1, (Long) arg);
                } else {
                    stmt.bindString(i + 1, arg.toString());
                }
            }
            // The count of affected rows is dropped; every caller of runUpdate returns void.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            query.release(stmt);
        }
    }

    /**
     * Appends one ? per id and a closing parenthesis, so three ids give "... IN (?,?,?)". It then
     * binds the ids from index 1 in list order, with a null id as SQL NULL. The caller must
     * release the returned query.
     */
    private RoomSQLiteQuery idListQuery(String prefix, List<String> ids) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(prefix);
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
        int index = 1;
        for (String id : ids) {
            if (id == null) query.bindNull(index); else query.bindString(index, id);
            index++;
        }
        return query;
    }

    @Override
    public List<Item> getItemsByIds(List<String> ids) {
        // With no ORDER BY, rows come back in the order SQLite yields them, which need not follow
        // the order of ids; the query is released even if mapping throws.
        RoomSQLiteQuery query = idListQuery("SELECT * FROM Item WHERE id IN (", ids);
        try {
            return queryItems(query);
        } finally {
            query.release();
        }
    }

    @Override
    public LiveData<List<Item>> observeItemsByIds(List<String> ids) {
        // The query is not released here; ItemListLiveData runs it on the database's query
        // executor.
        RoomSQLiteQuery query = idListQuery("SELECT * FROM Item WHERE id IN (", ids);
        return new ItemListLiveData(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public Item getItemById(String id) {
        // Reuses queryItems and takes the first row, or null when no item has this id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE id = ?", 1);
        query.bindString(1, id);
        try {
            List<Item> items = queryItems(query);
            return items.isEmpty() ? null : items.get(0);
        } finally {
            query.release();
        }
    }

    @Override
    public LiveData<Item> observeItemById(String id) {
        // The single-row query goes to ItemLiveData on the query executor and is not released
        // here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE id = ?", 1);
        query.bindString(1, id);
        return new ItemLiveData(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public List<Item> queryItems(SupportSQLiteQuery query) {
        // The list is sized from the cursor's row count, and each row goes through readItem, so
        // queries that select only some columns, like getChildrenPage, still map. The cursor is
        // closed even if mapping throws.
        Cursor cursor = database.query(query);
        try {
            List<Item> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                items.add(readItem(cursor));
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    @Override
    public LiveData<List<Item>> queryLiveItems(SupportSQLiteQuery query) {
        // The caller's query goes to ItemJoinListLiveData, not the ItemListLiveData used by
        // observeItemsByIds.
        return new ItemJoinListLiveData(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public List<ContentLink> getRelationsOf(String parentId) {
        // Links come back sorted by rank, lowest first; an unknown parent gives an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ItemRelation WHERE parent_id=? ORDER BY rank", 1);
        query.bindString(1, parentId);
        try {
            return readRelations(query);
        } finally {
            query.release();
        }
    }

    @Override
    public ContentLink getRelation(String parentId, String childId) {
        // LIMIT 1 plus a first-or-null pick: if a pair is stored more than once, only one link is
        // returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ItemRelation WHERE parent_id=? AND child_id=? LIMIT 1", 2);
        query.bindString(1, parentId);
        query.bindString(2, childId);
        try {
            List<ContentLink> links = readRelations(query);
            return links.isEmpty() ? null : links.get(0);
        } finally {
            query.release();
        }
    }

    /**
     * Unlike readItem, this uses getColumnIndexOrThrow, so a query lacking parent_id, child_id,
     * parent_title or rank throws IllegalArgumentException. parent_title becomes the link's third
     * constructor argument, and rank is read as a long.
     */
    private List<ContentLink> readRelations(SupportSQLiteQuery query) {
        Cursor cursor = database.query(query);
        try {
            int parent = cursor.getColumnIndexOrThrow("parent_id");
            int child = cursor.getColumnIndexOrThrow("child_id");
            int label = cursor.getColumnIndexOrThrow("parent_title");
            int rank = cursor.getColumnIndexOrThrow("rank");
            List<ContentLink> links = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                links.add(new ContentLink(cursor.getString(parent), cursor.getString(child),
                        cursor.getString(label), cursor.getLong(rank)));
            }
            return links;
        } finally {
            cursor.close();
        }
    }

    @Override
    public List<Item> getChildrenPage(String parentId, String childId, int limit) {
        // Selects only id, title and offset, so readItem leaves every other field of the returned
        // items at its default. childId is bound to both LIKE patterns, so any % or _ in it act as
        // wildcards against title or keywords. Rows are sorted by offset and capped at limit.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT i.id, i.title, i.offset FROM ItemRelation AS r "
                + "INNER JOIN Item AS i ON r.child_id = i.id "
                + "WHERE r.parent_id = ? AND (i.title LIKE ? OR i.keywords LIKE ?) ORDER BY i.offset LIMIT ?", 4);
        query.bindString(1, parentId);
        query.bindString(2, childId);
        query.bindString(3, childId);
        query.bindLong(4, limit);
        try {
            return queryItems(query);
        } finally {
            query.release();
        }
    }

    /**
     * Binds Integer arguments as numbers and anything else as its toString text, then reads column
     * 0 of the first row; an empty result gives 0. The query is released only after the cursor is
     * closed.
     */
    private int count(String sql, Object... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer) query.bindLong(i + 1, (Integer) args[i]);
            else query.bindString(i + 1, args[i].toString());
        }
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Gives n question marks separated by commas, so 2 gives "?,?", for splicing into an IN (...)
     * clause.
     */
    private static String placeholders(int n) {
        StringBuilder sb = StringUtil.newStringBuilder();
        StringUtil.appendPlaceholders(sb, n);
        return sb.toString();
    }

    /** Playlists in any of the given download states. */
    @Override
    public int countByStatus(DownloadState... status) {
        // Ordinals are boxed as Integer, which count binds with bindLong. For example, two states
        // give IN (?,?), bound to their two ordinals.
        Object[] args = new Object[status.length];
        for (int i = 0; i < status.length; i++) args[i] = status[i].ordinal();
        return count("SELECT COUNT(*) FROM PlaylistDownloadStateEntity WHERE downloadState IN ("
                + placeholders(status.length) + ")", args);
    }

    /** Songs under all offline songs in any of the given download states. */
    @Override
    public int countAnyStatus(DownloadState... status) {
        // One extra slot holds the offline-songs package id, bound to the final parent_id
        // placeholder. With three states, args 1 to 3 are the ordinals and arg 4 is the id.
        Object[] args = new Object[status.length + 1];
        for (int i = 0; i < status.length; i++) args[i] = status[i].ordinal();
        args[status.length] = LocalPackages.ALL_OFFLINE_SONGS.getId();
        return count("SELECT COUNT(*) FROM SongDownloadStateEntity d INNER JOIN ItemRelation rel ON d.id = rel.child_id"
                + " WHERE d.downloadState IN (" + placeholders(status.length) + ") AND rel.parent_id = ?", args);
    }

    @Override
    public int countRelations(String parentId) {
        return count("SELECT COUNT(*) FROM ItemRelation rel WHERE rel.parent_id = ?", parentId);
    }

    @Override
    public int countLocalMp3() {
        // Counts only on-device map rows whose onDeviceId is a child of the local MP3 package.
        // COUNT(B.onDeviceId) skips rows where that column is null.
        return count("SELECT COUNT(B.onDeviceId) FROM ItemRelation A INNER JOIN OnDeviceMapStateEntity B"
                + " ON B.onDeviceId = A.child_id WHERE A.parent_id = ?", LocalPackages.LOCAL_MP3.getId());
    }

    @Override
    public List<String> findExistingIds(List<String> countMap) {
        // Selects just the id column, read as column 0. Ids with no Item row are simply absent, so
        // the result can be shorter than countMap. The cursor and query are both released in
        // finally.
        RoomSQLiteQuery query = idListQuery("SELECT id FROM Item WHERE id IN (", countMap);
        Cursor cursor = database.query(query);
        try {
            List<String> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) ids.add(cursor.getString(0));
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Binds the 13 columns in table order, as the insert adapter does. */
    void insertAdapterBinding(SupportSQLiteStatement statement, Item entity) {
        // Delegates to insertAdapter's bind, so any column change there applies here too.
        insertAdapter.bind(statement, entity);
    }

    /** Maps the current row; columns the query did not select keep their defaults. */
    Item readItem(Cursor cursor) {
        // getColumnIndex gives -1 for a missing column, which each >= 0 test skips. A stored type
        // outside the enum's range maps to null through the converter, and a null or unparseable
        // meta blob becomes an empty JSONObject.
        Item item = new Item();
        int i;
        if ((i = cursor.getColumnIndex("id")) >= 0) item.id = cursor.getString(i);
        if ((i = cursor.getColumnIndex("title")) >= 0) item.setTitle(cursor.getString(i));
        if ((i = cursor.getColumnIndex("itemContentLang")) >= 0) item.setItemContentLang(cursor.getString(i));
        if ((i = cursor.getColumnIndex("offset")) >= 0) item.setOffset(cursor.getInt(i));
        if ((i = cursor.getColumnIndex("count")) >= 0) item.setCount(cursor.getInt(i));
        if ((i = cursor.getColumnIndex("total")) >= 0) item.setTotal(cursor.getInt(i));
        if ((i = cursor.getColumnIndex("type")) >= 0) item.type = itemTypeConverter.toItemType(cursor.getInt(i));
        if ((i = cursor.getColumnIndex("keywords")) >= 0) item.setKeywords(cursor.getString(i));
        if ((i = cursor.getColumnIndex("smallImage")) >= 0) item.setSmallImage(cursor.getString(i));
        if ((i = cursor.getColumnIndex("videoImageUrl")) >= 0) item.setVideoImageUrl(cursor.getString(i));
        if ((i = cursor.getColumnIndex("subtitle")) >= 0) item.setSubtitle(cursor.getString(i));
        if ((i = cursor.getColumnIndex("ostreamingUrl")) >= 0) item.setOstreamingUrl(cursor.getString(i));
        if ((i = cursor.getColumnIndex("meta")) >= 0) item.meta = metaConverter.toMeta(cursor.getBlob(i));
        return item;
    }

    /** ItemType as its ordinal; an item without a type is stored as -1. */
    static final class ItemTypeConverter {
        /**
         * null maps to -1, which toItemType turns back into null, so a missing type survives a
         * round trip.
         */
        int fromItemType(ItemType type) {
            return type == null ? -1 : type.ordinal();
        }

        ItemType toItemType(int value) {
            // Any out-of-range value, such as -1 or a number at or above the enum's size, gives
            // null instead of throwing ArrayIndexOutOfBoundsException.
            return value < 0 || value >= ItemType.values().length ? null : ItemType.values()[value];
        }
    }

    /** meta as the UTF-8 bytes of its JSON text. */
    static final class MetaConverter {
        byte[] fromMeta(JSONObject meta) {
            // A null meta is stored as the UTF-8 bytes of "{}", so this path never writes a null
            // blob.
            return (meta == null ? new JSONObject() : meta).toString().getBytes(StandardCharsets.UTF_8);
        }

        JSONObject toMeta(byte[] bytes) {
            // Both a null blob and text that fails to parse give a fresh empty JSONObject, so a
            // meta column that is present never maps to null.
            if (bytes == null) return new JSONObject();
            try {
                return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }
}
