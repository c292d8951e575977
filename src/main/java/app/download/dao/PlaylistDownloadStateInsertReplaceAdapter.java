/*
 * Builds the INSERT OR REPLACE behind the playlist DAO's insert and insertAll and binds it. A
 * conflicting existing row is deleted and the new entity is written in its place.
 */
package app.download.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;

class PlaylistDownloadStateInsertReplaceAdapter extends EntityInsertionAdapter<PlaylistDownloadStateEntity> {
  final PlaylistDownloadStateDaoImpl dao;

  PlaylistDownloadStateInsertReplaceAdapter(PlaylistDownloadStateDaoImpl _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `PlaylistDownloadStateEntity`(`id`,`downloadState`,`type`,`downloadStartTime`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, PlaylistDownloadStateEntity value) {
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getId());
    }
    // State and type go through the DAO's shared converters, so fromInt and fromIndex read them
    // back. Bind indices follow the column list order.
    statement.bindLong(2, dao.downloadStateConverter.toInt(value.getDownloadState()));
    statement.bindLong(3, dao.contentTypeConverter.toIndex(value.getType()));
    statement.bindLong(4, value.getDownloadStartTime());
  }
}
