package app.download.dao;

class UpdateStartTimeQuery
  extends a.p.k
{
  final SongDownloadStateDao_Impl dao;
  
  UpdateStartTimeQuery(SongDownloadStateDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // Only downloadStartTime changes. actualDownloadStartTime keeps its value.
    return "UPDATE SongDownloadStateEntity SET downloadStartTime=? WHERE id=?";
  }
}
