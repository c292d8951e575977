/*
 * Builds an INSERT OR IGNORE for playlist download state rows and binds it. When a row with a
 * conflicting key already exists, that row is left untouched and the new entity is skipped.
 */
package app.download.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;

class PlaylistDownloadStateInsertIgnoreAdapter extends EntityInsertionAdapter<PlaylistDownloadStateEntity> {
  final PlaylistDownloadStateDaoImpl dao;

  PlaylistDownloadStateInsertIgnoreAdapter(PlaylistDownloadStateDaoImpl _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `PlaylistDownloadStateEntity`(`id`,`downloadState`,`type`,`downloadStartTime`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, PlaylistDownloadStateEntity value) {
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getId());
    }
    // Values bind in the order of the column list: id, then state and type as integers through the
    // DAO's shared converters, then start time.
    statement.bindLong(2, dao.downloadStateConverter.toInt(value.getDownloadState()));
    statement.bindLong(3, dao.contentTypeConverter.toIndex(value.getType()));
    statement.bindLong(4, value.getDownloadStartTime());
  }
}
