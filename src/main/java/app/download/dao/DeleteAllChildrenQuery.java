package app.download.dao;

class DeleteAllChildrenQuery
  extends a.p.k
{
  final PlaylistChildDao_Impl dao;
  
  DeleteAllChildrenQuery(PlaylistChildDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // There is no WHERE clause, so PlaylistChildMapping is emptied entirely.
    return "DELETE FROM PlaylistChildMapping";
  }
}
