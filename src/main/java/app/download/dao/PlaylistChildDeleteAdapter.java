package app.download.dao;

import com.dalvetix.data.download.model.ParentChildIds;

class PlaylistChildDeleteAdapter
  extends a.p.b_2<ParentChildIds>
{
  final PlaylistChildDao_Impl dao;
  
  PlaylistChildDeleteAdapter(PlaylistChildDao_Impl dao, a.p.g_2 database)
  {
    super(database);
    this.dao = dao;
  }
  
  @Override
  public String c()
  {
    // Both columns must match, so exactly one pair goes, not every child of the parent.
    return "DELETE FROM `PlaylistChildMapping` WHERE `parentId` = ? AND `childId` = ?";
  }
}
