/*
 * Shared Room statement that empties PlaylistChildMapping; PlaylistChildDao_Impl.clearAll
 * acquires, runs and releases it.
 */
package app.download.dao;

class DeleteAllChildrenQuery
  extends androidx.room.SharedSQLiteStatement
{
  final PlaylistChildDao_Impl dao;
  
  DeleteAllChildrenQuery(PlaylistChildDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String createQuery()
  {
    return "DELETE FROM PlaylistChildMapping";
  }
}
