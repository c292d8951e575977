/*
 * Shared Room statement that sets downloadState to the value at index 1 for the id at index 2,
 * except on rows stored at state 4 or 5.
 */
package app.download.dao;

class UpdateSongStateByIdQuery
  extends androidx.room.SharedSQLiteStatement
{
  final SongDownloadStateDao_Impl dao;
  
  UpdateSongStateByIdQuery(SongDownloadStateDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String createQuery()
  {
    return "UPDATE SongDownloadStateEntity SET downloadState = ? WHERE id=? AND downloadState != 4 AND downloadState != 5";
  }
}
