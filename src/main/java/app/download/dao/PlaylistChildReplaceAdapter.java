/*
 * Room insert adapter for PlaylistChildMapping pairs behind PlaylistChildDao_Impl.insert and
 * insertAll. Under INSERT OR REPLACE, a pair that conflicts with a stored row under a table
 * constraint replaces that row instead of failing the insert.
 */
package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildReplaceAdapter
  extends androidx.room.EntityInsertionAdapter<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildReplaceAdapter(PlaylistChildDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  /**
   * parentId binds at 1 and childId at 2, matching the column list. A null value takes the bindNull
   * branch.
   */
  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ParentChildIds ids)
  {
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
    // insertAndReturnId on this statement gives the row id of the written row, and
    // PlaylistChildDao_Impl.insert returns that id.
    return "INSERT OR REPLACE INTO `PlaylistChildMapping`(`parentId`,`childId`) VALUES (?,?)";
  }
}
