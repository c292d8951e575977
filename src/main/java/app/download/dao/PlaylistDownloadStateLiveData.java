/*
 * Keeps a LiveData list of every playlist download state row in step with the table. The first
 * compute registers a table observer with the database's invalidation tracker. Each later change
 * to PlaylistDownloadStateEntity makes that observer invalidate this object, which schedules
 * compute to run again on the executor while the LiveData is active. Rows are mapped with the
 * owning DAO's converters, the same ones its adapters write with.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class PlaylistDownloadStateLiveData extends ComputableLiveData<List<PlaylistDownloadStateEntity>> {
    /**
     * Kept in a field because the tracker holds the observer only weakly; this strong reference
     * keeps it registered for as long as this LiveData lives.
     */
    private InvalidationTracker.Observer observer;

    final PlaylistDownloadStateDaoImpl dao;

    /**
     * Owned by this object once getAllLive hands it over, and released only in finalize, so it
     * stays usable across recomputes.
     */
    final RoomSQLiteQuery query;

    PlaylistDownloadStateLiveData(PlaylistDownloadStateDaoImpl _dao, Executor executor,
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
    protected List<PlaylistDownloadStateEntity> compute() {
        // Registered once so that table changes recompute the list.
        if (observer == null) {
            observer = new PlaylistTableObserver(this, "PlaylistDownloadStateEntity");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The same query object runs again on each recompute and returns all rows.
        final Cursor cursor = dao.database.query(query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDownloadState = cursor.getColumnIndexOrThrow("downloadState");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDownloadStartTime = cursor.getColumnIndexOrThrow("downloadStartTime");
            // Sized from the row count; an empty table gives an empty list, not null.
            final List<PlaylistDownloadStateEntity> _result = new ArrayList<PlaylistDownloadStateEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String _tmpId;
                _tmpId = cursor.getString(_cursorIndexOfId);
                final DownloadState _tmpDownloadState;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfDownloadState);
                _tmpDownloadState = dao.downloadStateConverter.fromInt(_tmp);
                final ItemType _tmpType;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfType);
                _tmpType = dao.contentTypeConverter.fromIndex(_tmp_1);
                final long _tmpDownloadStartTime;
                _tmpDownloadStartTime = cursor.getLong(_cursorIndexOfDownloadStartTime);
                final PlaylistDownloadStateEntity _item;
                _item = new PlaylistDownloadStateEntity(_tmpId,_tmpDownloadState,_tmpType,_tmpDownloadStartTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
