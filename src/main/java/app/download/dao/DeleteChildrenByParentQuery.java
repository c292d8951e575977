/*
 * Shared Room statement that removes every PlaylistChildMapping row of one parent; the caller
 * binds parentId at index 1 before executing it.
 */
package app.download.dao;

class DeleteChildrenByParentQuery
  extends androidx.room.SharedSQLiteStatement
{
  final PlaylistChildDao_Impl dao;
  
  DeleteChildrenByParentQuery(PlaylistChildDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String createQuery()
  {
    return "DELETE FROM PlaylistChildMapping WHERE parentId = ? ";
  }
}
