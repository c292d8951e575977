/*
 * Holds the SQL for the playlist DAO's updateState, which acquires this shared statement, binds
 * state at 1 and id at 2, then releases it.
 */
package app.download.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PlaylistDownloadStateUpdateStatement extends SharedSQLiteStatement {
  final PlaylistDownloadStateDaoImpl dao;

  PlaylistDownloadStateUpdateStatement(PlaylistDownloadStateDaoImpl _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE PlaylistDownloadStateEntity SET downloadState = ? WHERE id=?";
  }
}
