package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildUpdateAdapter
  extends a.p.b_2<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildUpdateAdapter(PlaylistChildDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // Four parameters: the new parentId and childId, then the old pair in WHERE. A conflict aborts
    // the statement.
    return "UPDATE OR ABORT `PlaylistChildMapping` SET `parentId` = ?,`childId` = ? WHERE `parentId` = ? AND `childId` = ?";
  }
}
