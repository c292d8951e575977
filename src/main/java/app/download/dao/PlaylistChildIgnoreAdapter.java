/*
 * Room insert adapter that writes a parentId and childId pair with INSERT OR IGNORE for
 * PlaylistChildDao_Impl.insertIgnoreMappings; a pair that violates a table constraint is skipped
 * instead of aborting the batch.
 */
package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildIgnoreAdapter
  extends androidx.room.EntityInsertionAdapter<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildIgnoreAdapter(PlaylistChildDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ParentChildIds ids)
  {
    // Null ids go in as SQL NULL at the same positions, 1 and 2.
    String parentId = ids.parentId;
    if (parentId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, parentId);
    }
    String childId = ids.childId;
    if (childId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, childId);
    }
  }
  
  @Override
  public String createQuery()
  {
    return "INSERT OR IGNORE INTO `PlaylistChildMapping`(`parentId`,`childId`) VALUES (?,?)";
  }
}
