package app.download.dao;

import android.database.Cursor;

import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.ParentChildIds;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * ItemDownloadStateDao backed by PlaylistChildMapping. getStates also joins ItemRelation with song
 * download states.
 */
public final class PlaylistChildDao_Impl
  extends ItemDownloadStateDao
{
  private final a.p.g_2 database;
  private final DownloadStateConverter converters = new DownloadStateConverter();
  private final a.p.c_2 insertReplaceAdapter;
  private final a.p.c_2 insertIgnoreAdapter;
  private final a.p.b_2 deleteAdapter;
  private final a.p.b_2 updateAdapter;
  private final a.p.k deleteByParentQuery;
  private final a.p.k deleteAllQuery;
  
  public PlaylistChildDao_Impl(a.p.g_2 database)
  {
    this.database = database;
    this.insertReplaceAdapter = new PlaylistChildReplaceAdapter(this, database);
    this.insertIgnoreAdapter = new PlaylistChildIgnoreAdapter(this, database);
    this.deleteAdapter = new PlaylistChildDeleteAdapter(this, database);
    this.updateAdapter = new PlaylistChildUpdateAdapter(this, database);
    this.deleteByParentQuery = new DeleteChildrenByParentQuery(this, database);
    this.deleteAllQuery = new DeleteAllChildrenQuery(this, database);
  }
  
  @Override
  public void clearAll()
  {
    a.q.a.f_2 statement = this.deleteAllQuery.a();
    this.database.b();
    try
    {
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.deleteAllQuery.a(statement);
    }
  }
  
  /**
   * Despite the name, the value is matched against parentId, so every child mapping of that parent
   * is deleted.
   */
  @Override
  public void deleteById(String parentId)
  {
    a.q.a.f_2 statement = this.deleteByParentQuery.a();
    this.database.b();
    try
    {
      if (parentId == null) {
        statement.b(1);
      } else {
        statement.a(1, parentId);
      }
      statement.k();
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
      this.deleteByParentQuery.a(statement);
    }
  }
  
  @Override
  public void insertIgnoreMappings(List<? extends ParentChildIds> mappings)
  {
    this.database.b();
    try
    {
      // Pairs that already exist are skipped, not replaced.
      this.insertIgnoreAdapter.a(mappings);
      this.database.k();
      return;
    }
    finally
    {
      this.database.d();
    }
  }
  
  /**
   * The argument is matched against childId. Returns the parentIds mapped to that child, or an
   * empty list when there are none.
   */
  @Override
  public List<String> loadChildIds(String childId)
  {
    a.p.j query = a.p.j.a("SELECT parentId FROM PlaylistChildMapping WHERE childId = ?", 1);
    if (childId == null) {
      query.b(1);
    } else {
      query.a(1, childId);
    }
    Cursor cursor = this.database.a(query);
    try
    {
      List<String> ids = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        ids.add(cursor.getString(0));
      }
      return ids;
    }
    finally
    {
      cursor.close();
      query.b();
    }
  }
  
  /**
   * super.getStatesGroupedById runs between b() and d(). Its result is returned only after k().
   */
  @Override
  public List<Pair<String, List<DownloadState>>> getStatesGroupedById(String id)
  {
    this.database.b();
    try
    {
      List<Pair<String, List<DownloadState>>> groupedStates = super.getStatesGroupedById(id);
      this.database.k();
      return groupedStates;
    }
    finally
    {
      this.database.d();
    }
  }
  
  @Override
  public List<DownloadState> getStates(String parentId)
  {
    // LEFT JOIN keeps ItemRelation children with no SongDownloadStateEntity row. Their
    // downloadState is NULL, yet each still adds one entry to the list.
    a.p.j query = a.p.j.a("SELECT A.downloadState FROM ItemRelation B LEFT JOIN SongDownloadStateEntity A ON A.id=B.child_id WHERE B.parent_id = ?", 1);
    if (parentId == null) {
      query.b(1);
    } else {
      query.a(1, parentId);
    }
    Cursor cursor = this.database.a(query);
    try
    {
      List<DownloadState> states = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        int i = cursor.getInt(0);
        states.add(this.converters.fromInt(i));
      }
      return states;
    }
    finally
    {
      cursor.close();
      query.b();
    }
  }
}
