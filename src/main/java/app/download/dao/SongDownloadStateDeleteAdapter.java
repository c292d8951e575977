/*
 * Builds the DELETE that removes a song download state row and binds it, matching the id column
 * against the entity's song id.
 */
package app.download.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.SongDownloadState;

 class SongDownloadStateDeleteAdapter extends EntityDeletionOrUpdateAdapter<SongDownloadState> {
    final SongDownloadStateDao_Impl dao;

    SongDownloadStateDeleteAdapter(SongDownloadStateDao_Impl _dao, RoomDatabase database) {
        super(database);
        this.dao = _dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `SongDownloadStateEntity` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SongDownloadState value) {
        // A null song id binds NULL, which matches no row, so nothing is deleted.
        if (value.getSongId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getSongId());
        }
    }
}
