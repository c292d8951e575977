/*
 * Builds the DELETE behind the playlist DAO's delete methods and binds it, matching rows by id
 * only.
 */
package app.download.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;

class PlaylistDownloadStateDeleteAdapter extends EntityDeletionOrUpdateAdapter<PlaylistDownloadStateEntity> {
  final PlaylistDownloadStateDaoImpl dao;

  PlaylistDownloadStateDeleteAdapter(PlaylistDownloadStateDaoImpl _dao, RoomDatabase database) {
    super(database);
    this.dao = _dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `PlaylistDownloadStateEntity` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, PlaylistDownloadStateEntity value) {
    // A null id binds NULL, and because NULL never equals a value in SQL, such an entity deletes
    // nothing.
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getId());
    }
  }
}
