package app.download.dao;

/**
 * Fixed SQL that removes one SongDownloadStateEntity row by id, using one parameter.
 */
class DeleteSongStateQuery
  extends a.p.k
{
  final SongDownloadStateDao_Impl dao;
  
  DeleteSongStateQuery(SongDownloadStateDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    return "DELETE FROM SongDownloadStateEntity WHERE id=?";
  }
}
