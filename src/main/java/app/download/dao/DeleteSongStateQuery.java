/*
 * Shared Room statement that deletes the SongDownloadStateEntity row with one id, which
 * SongDownloadStateDao_Impl.deleteById binds at index 1.
 */
package app.download.dao;

class DeleteSongStateQuery
  extends androidx.room.SharedSQLiteStatement
{
  final SongDownloadStateDao_Impl dao;
  
  DeleteSongStateQuery(SongDownloadStateDao_Impl dao, androidx.room.RoomDatabase database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String createQuery()
  {
    return "DELETE FROM SongDownloadStateEntity WHERE id=?";
  }
}
