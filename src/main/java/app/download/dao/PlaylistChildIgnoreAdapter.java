package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildIgnoreAdapter
  extends a.p.c_2<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildIgnoreAdapter(PlaylistChildDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public void a(a.q.a.f_2 statement, ParentChildIds ids)
  {
    String parentId = ids.parentId;
    if (parentId == null) {
      statement.b(1);
    } else {
      statement.a(1, parentId);
    }
    String childId = ids.childId;
    if (childId == null) {
      statement.b(2);
    } else {
      statement.a(2, childId);
    }
  }
  
  @Override
  public String c()
  {
    // A conflicting existing row is kept and the new pair is dropped without an error.
    return "INSERT OR IGNORE INTO `PlaylistChildMapping`(`parentId`,`childId`) VALUES (?,?)";
  }
}
