package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildReplaceAdapter
  extends a.p.c_2<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildReplaceAdapter(PlaylistChildDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  /**
   * parentId binds at 1 and childId at 2, matching the column list. A null value takes the b
   * branch.
   */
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
    // A conflicting existing row is replaced by the new pair.
    return "INSERT OR REPLACE INTO `PlaylistChildMapping`(`parentId`,`childId`) VALUES (?,?)";
  }
}
