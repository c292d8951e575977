/*
 * Builds an INSERT OR IGNORE for song download state rows and binds it. When a conflicting row
 * already exists, that row is kept and the new value is skipped.
 */
package app.download.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.SongDownloadState;

 class SongDownloadStateInsertIgnoreAdapter extends EntityInsertionAdapter<SongDownloadState> {
    final SongDownloadStateDao_Impl dao;

    SongDownloadStateInsertIgnoreAdapter(SongDownloadStateDao_Impl _dao, RoomDatabase database) {
        super(database);
        this.dao = _dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `SongDownloadStateEntity`(`actualDownloadStartTime`,`id`,`downloadState`,`downloadStartTime`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SongDownloadState value) {
        // The column list starts with actualDownloadStartTime, so the start nano time binds first
        // and the song id second. The state goes through the owning DAO's converters.
        statement.bindLong(1, value.getStartNanoTime());
        if (value.getSongId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getSongId());
        }
        statement.bindLong(3, dao.converters.toInt(value.getDownloadState()));
        statement.bindLong(4, value.getDownloadStartTime());
    }
}
