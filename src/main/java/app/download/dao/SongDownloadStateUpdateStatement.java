/*
 * Holds the SQL that sets only downloadState for one song row by id. A user binds state at 1 and
 * id at 2, and acquires and releases the statement around each use.
 */
package app.download.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

 class SongDownloadStateUpdateStatement extends SharedSQLiteStatement {
    final SongDownloadStateDao_Impl dao;

    SongDownloadStateUpdateStatement(SongDownloadStateDao_Impl _dao, RoomDatabase database) {
        super(database);
        this.dao = _dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE SongDownloadStateEntity SET downloadState = ? WHERE id=?";
    }
}
