/*
 * Builds the UPDATE OR ABORT that rewrites every column of a playlist download state row found by
 * id, and binds it. A constraint failure aborts the statement.
 */
package app.download.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;

class PlaylistDownloadStateUpdateAdapter extends EntityDeletionOrUpdateAdapter<PlaylistDownloadStateEntity> {
  final PlaylistDownloadStateDaoImpl dao;

  PlaylistDownloadStateUpdateAdapter(PlaylistDownloadStateDaoImpl _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `PlaylistDownloadStateEntity` SET `id` = ?,`downloadState` = ?,`type` = ?,`downloadStartTime` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, PlaylistDownloadStateEntity value) {
    // The id binds twice, at 1 for SET and at 5 for WHERE, so the key is rewritten to its own
    // value. A null id matches no row.
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getId());
    }
    statement.bindLong(2, dao.downloadStateConverter.toInt(value.getDownloadState()));
    statement.bindLong(3, dao.contentTypeConverter.toIndex(value.getType()));
    statement.bindLong(4, value.getDownloadStartTime());
    // WHERE clause key
    if (value.getId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getId());
    }
  }
}
