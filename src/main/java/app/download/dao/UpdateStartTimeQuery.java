/*
 * Shared Room statement that writes downloadStartTime for one id; updateTimestamp binds the time
 * at index 1 and the id at index 2.
 */
package app.download.dao;

class UpdateStartTimeQuery
  extends androidx.room.SharedSQLiteStatement
{
  final SongDownloadStateDao_Impl dao;
  
  UpdateStartTimeQuery(SongDownloadStateDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String createQuery()
  {
    return "UPDATE SongDownloadStateEntity SET downloadStartTime=? WHERE id=?";
  }
}
