package app.download.dao;

class UpdateSongStateByIdQuery
  extends a.p.k
{
  final SongDownloadStateDao_Impl dao;
  
  UpdateSongStateByIdQuery(SongDownloadStateDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // Rows whose stored downloadState is 4 or 5 are left unchanged by this update.
    return "UPDATE SongDownloadStateEntity SET downloadState = ? WHERE id=? AND downloadState != 4 AND downloadState != 5";
  }
}
