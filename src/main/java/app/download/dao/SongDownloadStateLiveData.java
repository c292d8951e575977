/*
 * Keeps a LiveData list of all song download state rows in step with the SongDownloadStateEntity
 * table. The first compute registers a SongTableObserver with the database's invalidation tracker.
 * Each later change to the table invalidates this object, so compute runs again on the executor
 * while the LiveData is active. Rows are mapped with the owning DAO's converters.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.SongDownloadState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

 class SongDownloadStateLiveData extends ComputableLiveData<List<SongDownloadState>> {
    final SongDownloadStateDao_Impl dao;

    /**
     * Released only in finalize, so the same query can run on every recompute.
     */
    final RoomSQLiteQuery query;

    /**
     * Held here because the tracker keeps only a weak reference; without this field the observer
     * could be collected and updates would stop.
     */
    private InvalidationTracker.Observer observer;

    SongDownloadStateLiveData(SongDownloadStateDao_Impl _dao, Executor executor,
                              RoomSQLiteQuery _query) {
        super(executor);
        this.dao = _dao;
        this.query = _query;
    }

    @Override
    protected void finalize() {
        query.release();
    }

    @Override
    protected List<SongDownloadState> compute() {
        // Registered once so that table changes recompute the list.
        if (observer == null) {
            observer = new SongTableObserver(this, "SongDownloadStateEntity");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor cursor = dao.database.query(query);
        try {
            final int _cursorIndexOfActualDownloadStartTime = cursor.getColumnIndexOrThrow("actualDownloadStartTime");
            final int _cursorIndexOfSongId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDownloadState = cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfDownloadStartTime = cursor.getColumnIndexOrThrow("downloadStartTime");
            // An empty table gives an empty list.
            final List<SongDownloadState> _result = new ArrayList<SongDownloadState>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _tmpSongId;
                _tmpSongId = cursor.getString(_cursorIndexOfSongId);
                final DownloadState _tmpDownloadState;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfDownloadState);
                _tmpDownloadState = dao.converters.fromInt(_tmp);
                final long _tmpDownloadStartTime;
                _tmpDownloadStartTime = cursor.getLong(_cursorIndexOfDownloadStartTime);
                final SongDownloadState _item;
                // The constructor takes only id, state and start time. The actualDownloadStartTime
                // column is copied in afterwards through setStartNanoTime, matching the start nano
                // time the adapters write to that column.
                _item = new SongDownloadState(_tmpSongId,_tmpDownloadState,_tmpDownloadStartTime);
                final long _tmpStartNanoTime;
                _tmpStartNanoTime = cursor.getLong(_cursorIndexOfActualDownloadStartTime);
                _item.setStartNanoTime(_tmpStartNanoTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
