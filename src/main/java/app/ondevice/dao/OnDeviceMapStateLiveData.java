/*
 * Backs observeAllEntities with a computable LiveData that runs its query on the database's query
 * executor and maps every row into an entity list. The first compute registers an invalidation
 * observer on the table. When the table changes, that observer calls invalidate, which schedules
 * compute again. The pooled query is kept for reuse across runs and is released only when this
 * object is finalized.
 */
package app.ondevice.dao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;

import app.ondevice.entity.OnDeviceMapStateEntity;

import com.dalvetix.data.ondevice.model.OnDeviceMapStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class OnDeviceMapStateLiveData extends ComputableLiveData<List<OnDeviceMapStateEntity>> {
    final OnDeviceMapStateDaoImpl dao;
    final RoomSQLiteQuery query;
    /**
     * Null until the first compute. After that it stays registered for the lifetime of this
     * LiveData.
     */
    private InvalidationTracker.Observer observer;

    OnDeviceMapStateLiveData(OnDeviceMapStateDaoImpl onDeviceMapStateDaoImpl, Executor executor, RoomSQLiteQuery query2) {
        super(executor);
        this.dao = onDeviceMapStateDaoImpl;
        this.query = query2;
    }

    @Override
    protected void finalize() {
        // Every compute reuses the query, so it can return to the pool only once this object is
        // being collected.
        this.query.release();
    }

    @Override
    protected List<OnDeviceMapStateEntity> compute() {
        // Register once so table changes re-trigger the computation
        if (this.observer == null) {
            this.observer = new OnDeviceMapStateObserver(this, "OnDeviceMapStateEntity");
            this.dao.database.getInvalidationTracker().addObserver(this.observer);
        }
        // Unlike the DAO's one-shot reads, only the cursor is closed here, because the query must
        // survive for the next recompute.
        Cursor query2 = this.dao.database.query(this.query);
        try {
            int columnIndexOrThrow = query2.getColumnIndexOrThrow("onDeviceId");
            int columnIndexOrThrow2 = query2.getColumnIndexOrThrow("songMapState");
            int columnIndexOrThrow3 = query2.getColumnIndexOrThrow("mappedId");
            int columnIndexOrThrow4 = query2.getColumnIndexOrThrow("scannedTimestamp");
            List<OnDeviceMapStateEntity> arrayList = new ArrayList<>(query2.getCount());
            while (query2.moveToNext()) {
                String string = query2.getString(columnIndexOrThrow);
                OnDeviceMapStatus fromOrdinal = this.dao.converter.fromOrdinal(query2.getInt(columnIndexOrThrow2));
                arrayList.add(new OnDeviceMapStateEntity(string, fromOrdinal, query2.getString(columnIndexOrThrow3), query2.getLong(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            query2.close();
        }
    }
}
