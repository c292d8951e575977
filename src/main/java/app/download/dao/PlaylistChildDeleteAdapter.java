/*
 * Room delete adapter that removes the one PlaylistChildMapping row whose parentId and childId
 * both equal the given pair; PlaylistChildDao_Impl.delete and deleteAll drive it.
 */
package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildDeleteAdapter
  extends androidx.room.EntityDeletionOrUpdateAdapter<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildDeleteAdapter(PlaylistChildDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ParentChildIds ids)
  {
    // There is no bindNull branch here, so both ids must be non-null.
    statement.bindString(1, ids.parentId);
    statement.bindString(2, ids.childId);
  }

  @Override
  public String createQuery()
  {
    return "DELETE FROM `PlaylistChildMapping` WHERE `parentId` = ? AND `childId` = ?";
  }
}
