/*
 * Room data access for the on-device map state table, whose rows hold an on-device id, a stored
 * state, a mapped id and a scanned timestamp. Reads borrow a pooled RoomSQLiteQuery, run it
 * through the shared RoomDatabase, copy the cursor rows into lists, and release the cursor and the
 * query in finally blocks. Writes go through helper adapters and shared statements built once in
 * the constructor. Each write runs in a transaction that is marked successful only after its
 * statement runs. State values are stored as integers through the converter field, which the
 * helper classes also read.
 */
package app.ondevice.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.data.mapper.ItemTypeMapper;
import app.ondevice.entity.OnDeviceMapStateEntity;

import com.dalvetix.core.db.codec.JsonCodec;
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus;

import java.util.ArrayList;
import java.util.List;

public final class OnDeviceMapStateDaoImpl extends OnDeviceMapStateDao {
    /**
     * Package-private so that the insert and update adapters and the LiveData can convert status
     * values to and from the stored integer the same way this class does.
     */
    final SongMapStateConverter converter = new SongMapStateConverter();
    private final ItemTypeMapper mapConverter = new ItemTypeMapper();
    /**
     * Package-private because the LiveData reaches the database's query method and invalidation
     * tracker through this field.
     */
    final RoomDatabase database;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    private final SharedSQLiteStatement deleteStatement;
    private final EntityInsertionAdapter insertOrIgnoreAdapter;
    private final EntityInsertionAdapter insertOrReplaceAdapter;
    private final JsonCodec stringConverter = new JsonCodec();
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement updateStatement;

    /**
     * Every helper receives this instance and the same database. They are created once and reused
     * for the DAO's lifetime, so each write reuses the same SQL instead of rebuilding it.
     */
    public OnDeviceMapStateDaoImpl(RoomDatabase database2) {
        this.database = database2;
        this.insertOrReplaceAdapter = new OnDeviceMapStateInsertOrReplaceAdapter(this, database2);
        this.insertOrIgnoreAdapter = new OnDeviceMapStateInsertOrIgnoreAdapter(this, database2);
        this.deleteAdapter = new OnDeviceMapStateDeleteAdapter(this, database2);
        this.updateAdapter = new OnDeviceMapStateUpdateAdapter(this, database2);
        this.updateStatement = new OnDeviceMapStateUpdateStatement(this, database2);
        this.deleteStatement = new OnDeviceMapStateDeleteStatement(this, database2);
    }

    @Override
    public LiveData<List<OnDeviceMapStateEntity>> observeAllEntities() {
        // The query is handed to the LiveData, which keeps it and re-runs it whenever the table
        // changes, so this method does not release it.
        return new OnDeviceMapStateLiveData(this, this.database.getQueryExecutor(), RoomSQLiteQuery.acquire("SELECT * FROM OnDeviceMapStateEntity", 0)).getLiveData();
    }

    @Override
    public List<OnDeviceMapStateEntity> getAllEntities() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OnDeviceMapStateEntity", 0);
        Cursor query = this.database.query(acquire);
        try {
            // Looking columns up by name makes the mapping independent of the column order that
            // SELECT * returns. A missing column throws before any row is read.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("onDeviceId");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("songMapState");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("mappedId");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("scannedTimestamp");
            // Sized from the row count to avoid regrowth. An empty table yields an empty list,
            // never null.
            List<OnDeviceMapStateEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.getString(columnIndexOrThrow);
                // The state is stored as an int and decoded by the converter. getEntitiesByState
                // and the LiveData repeat this row mapping, so a change to the entity shape must
                // be made in all three places.
                OnDeviceMapStatus fromOrdinal = this.converter.fromOrdinal(query.getInt(columnIndexOrThrow2));
                arrayList.add(new OnDeviceMapStateEntity(string, fromOrdinal, query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the pooled query in finally returns both even when
            // a column lookup throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> getAllMappedIds() {
        // Filters on the literal stored value 1 written into the SQL rather than on a converted
        // status. It therefore matches whichever status the converter stores as 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT mappedId FROM OnDeviceMapStateEntity WHERE songMapState = 1", 0);
        Cursor query = this.database.query(acquire);
        try {
            List<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Only one column is selected, so index 0 is mappedId. Rows whose mappedId is null
                // add null entries.
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insert(OnDeviceMapStateEntity onDeviceMapStateEntity) {
        // Without setTransactionSuccessful before endTransaction, the insert would be rolled back.
        this.database.beginTransaction();
        try {
            // The adapter uses INSERT OR IGNORE, so a row whose key already exists is left
            // unchanged. In that case the platform statement reports -1 instead of a row id.
            long insertAndReturnId = this.insertOrIgnoreAdapter.insertAndReturnId(onDeviceMapStateEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<? extends OnDeviceMapStateEntity> entities) {
        this.database.beginTransaction();
        try {
            // The whole batch is inserted in one transaction, so an exception partway through
            // commits none of it. Existing keys are skipped, not overwritten.
            this.insertOrIgnoreAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(OnDeviceMapStateEntity entity) {
        this.database.beginTransaction();
        try {
            // Deletes by onDeviceId only; the entity's other fields play no part.
            this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<? extends OnDeviceMapStateEntity> entities) {
        this.database.beginTransaction();
        try {
            // One transaction covers the whole list. Entities whose id is not in the table change
            // nothing.
            this.deleteAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public String getOnDeviceIdForMappedId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT onDeviceId FROM OnDeviceMapStateEntity WHERE mappedId = ?", 1);
        // A null argument is bound as SQL NULL. Because NULL = NULL is not true in SQL, a null
        // mapped id never matches and the method returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.database.query(acquire);
        try {
            // If several rows share the mapped id, only the first row the cursor returns is used.
            // No matching row gives null.
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void updateMapState(String str, String str2, OnDeviceMapStatus onDeviceMapStatus) {
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so the next call can reuse the compiled statement.
        SupportSQLiteStatement acquire = this.updateStatement.acquire();
        this.database.beginTransaction();
        try {
            // Placeholder 1 is the state, 2 is the mappedId and 3 is the onDeviceId, matching the
            // order in the shared statement's SQL.
            acquire.bindLong(1, this.converter.toOrdinal(onDeviceMapStatus));
            if (str2 == null) {
                acquire.bindNull(2);
            } else {
                acquire.bindString(2, str2);
            }
            if (str == null) {
                acquire.bindNull(3);
            } else {
                acquire.bindString(3, str);
            }
            // The affected-row count is ignored, so updating an id that is not in the table passes
            // silently.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(acquire);
        }
    }

    @Override
    public List<OnDeviceMapStateEntity> getEntitiesByState(OnDeviceMapStatus onDeviceMapStatus) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OnDeviceMapStateEntity WHERE songMapState =?", 1);
        // The status is converted the same way the insert adapters store it, so the filter matches
        // rows written through this DAO.
        acquire.bindLong(1, this.converter.toOrdinal(onDeviceMapStatus));
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("onDeviceId");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("songMapState");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("mappedId");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("scannedTimestamp");
            List<OnDeviceMapStateEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String string = query.getString(columnIndexOrThrow);
                OnDeviceMapStatus fromOrdinal = this.converter.fromOrdinal(query.getInt(columnIndexOrThrow2));
                arrayList.add(new OnDeviceMapStateEntity(string, fromOrdinal, query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteByIds(List<String> list) {
        // Builds one placeholder per id for the IN clause
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM OnDeviceMapStateEntity WHERE onDeviceId IN (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        // A fresh statement is compiled on each call because the placeholder count depends on the
        // list size. For example, three ids give "... IN (?,?,?)", bound at positions 1 to 3.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        // SQLite bind positions start at 1, so i follows each id in list order. Null ids are bound
        // as NULL and match nothing.
        int i = 1;
        for (String str : list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        // Binding happens before the transaction starts; only the execution runs inside it.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByOnDeviceId(String str) {
        // Same acquire, transaction and release sequence as updateMapState, using the single-key
        // delete statement.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            if (str == null) {
                acquire.bindNull(1);
            } else {
                acquire.bindString(1, str);
            }
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public List<String> getOnDeviceIdsByState(OnDeviceMapStatus onDeviceMapStatus) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT onDeviceId FROM OnDeviceMapStateEntity WHERE songMapState =?", 1);
        acquire.bindLong(1, this.converter.toOrdinal(onDeviceMapStatus));
        Cursor query = this.database.query(acquire);
        try {
            List<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public String getMappedId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT mappedId FROM OnDeviceMapStateEntity WHERE onDeviceId =?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        Cursor query = this.database.query(acquire);
        try {
            // onDeviceId is the key the update and delete adapters match on. No matching row and a
            // stored null mappedId both give null here.
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> getAllOnDeviceIds() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT onDeviceId FROM OnDeviceMapStateEntity", 0);
        Cursor query = this.database.query(acquire);
        try {
            List<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
