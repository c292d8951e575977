package app.download.dao;

class ResetDownloadingStateQuery
  extends a.p.k
{
  final SongDownloadStateDao_Impl dao;
  
  ResetDownloadingStateQuery(SongDownloadStateDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // Every row stored as 5 becomes 4. Running it again changes nothing more.
    return "UPDATE SongDownloadStateEntity SET downloadState = 4 WHERE downloadState = 5";
  }
}
