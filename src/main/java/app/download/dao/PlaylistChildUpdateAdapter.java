/*
 * Room update adapter for PlaylistChildMapping that uses UPDATE OR ABORT, which stops the
 * statement on a constraint conflict.
 */
package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildUpdateAdapter
  extends androidx.room.EntityDeletionOrUpdateAdapter<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildUpdateAdapter(PlaylistChildDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ParentChildIds ids)
  {
    // The same pair fills both SET and WHERE, so a matched row is rewritten with the values it
    // already holds; both ids must be non-null.
    statement.bindString(1, ids.parentId);
    statement.bindString(2, ids.childId);
    statement.bindString(3, ids.parentId);
    statement.bindString(4, ids.childId);
  }

  @Override
  public String createQuery()
  {
    return "UPDATE OR ABORT `PlaylistChildMapping` SET `parentId` = ?,`childId` = ? WHERE `parentId` = ? AND `childId` = ?";
  }
}
