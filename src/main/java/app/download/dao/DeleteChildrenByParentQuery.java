package app.download.dao;

class DeleteChildrenByParentQuery
  extends a.p.k
{
  final PlaylistChildDao_Impl dao;
  
  DeleteChildrenByParentQuery(PlaylistChildDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // Removes every mapping under one parent, whatever its child.
    return "DELETE FROM PlaylistChildMapping WHERE parentId = ? ";
  }
}
