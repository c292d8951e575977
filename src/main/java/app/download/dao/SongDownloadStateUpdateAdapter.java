/*
 * Builds the UPDATE OR ABORT that rewrites all columns of a song download state row found by its
 * id, and binds it. A constraint failure aborts the statement.
 */
package app.download.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.SongDownloadState;

 class SongDownloadStateUpdateAdapter extends EntityDeletionOrUpdateAdapter<SongDownloadState> {
    final SongDownloadStateDao_Impl dao;

    SongDownloadStateUpdateAdapter(SongDownloadStateDao_Impl _dao, RoomDatabase database) {
        super(database);
        this.dao = _dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `SongDownloadStateEntity` SET `actualDownloadStartTime` = ?,`id` = ?,`downloadState` = ?,`downloadStartTime` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SongDownloadState value) {
        // Index 1 is actualDownloadStartTime, taken from the start nano time, following the SET
        // column order.
        statement.bindLong(1, value.getStartNanoTime());
        if (value.getSongId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getSongId());
        }
        statement.bindLong(3, dao.converters.toInt(value.getDownloadState()));
        statement.bindLong(4, value.getDownloadStartTime());
        // WHERE clause key
        if (value.getSongId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getSongId());
        }
    }
}
