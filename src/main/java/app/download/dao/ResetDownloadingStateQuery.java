/*
 * Shared Room statement that rewrites every SongDownloadStateEntity row stored with downloadState
 * 5 to 4; it takes no bind arguments.
 */
package app.download.dao;

class ResetDownloadingStateQuery
  extends androidx.room.SharedSQLiteStatement
{
  final SongDownloadStateDao_Impl dao;
  
  ResetDownloadingStateQuery(SongDownloadStateDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String createQuery()
  {
    return "UPDATE SongDownloadStateEntity SET downloadState = 4 WHERE downloadState = 5";
  }
}
