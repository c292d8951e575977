/*
 * Room DAO over the PlaylistChildMapping table of parent and child id pairs, with one extra read
 * of child download states through ItemRelation. The constructor builds four entity adapters and
 * two shared statements once, and this instance owns them. Every write method opens a transaction,
 * marks it successful only after the work returns, and ends it in finally, so an exception rolls
 * the work back. Reads acquire a pooled query, bind it, walk a cursor, and close the cursor before
 * releasing the query.
 */
package app.download.dao;

import android.database.Cursor;

import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.ParentChildIds;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class PlaylistChildDao_Impl
  extends ItemDownloadStateDao
{
  private final androidx.room.RoomDatabase database;
  /**
   * One converter turns the integer downloadState column into DownloadState values for getStates.
   */
  private final DownloadStateConverter converters = new DownloadStateConverter();
  /**
   * INSERT OR REPLACE adapter behind insert and insertAll: a pair that hits a constraint conflict
   * replaces the stored row instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter insertReplaceAdapter;
  /**
   * INSERT OR IGNORE adapter used only by insertIgnoreMappings: conflicting pairs are skipped and
   * the rest are still written.
   */
  private final androidx.room.EntityInsertionAdapter insertIgnoreAdapter;
  private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;
  private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
  private final androidx.room.SharedSQLiteStatement deleteByParentQuery;
  private final androidx.room.SharedSQLiteStatement deleteAllQuery;
  
  public PlaylistChildDao_Impl(androidx.room.RoomDatabase database)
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
  public long insert(ParentChildIds item)
  {
    this.database.beginTransaction();
    try
    {
      // The caller gets back the row id that SQLite reports for the written row.
      long rowId = this.insertReplaceAdapter.insertAndReturnId(item);
      this.database.setTransactionSuccessful();
      return rowId;
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<? extends ParentChildIds> items)
  {
    this.database.beginTransaction();
    try
    {
      this.insertReplaceAdapter.insert(items);
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(ParentChildIds item)
  {
    this.database.beginTransaction();
    try
    {
      this.deleteAdapter.handle(item);
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<? extends ParentChildIds> items)
  {
    this.database.beginTransaction();
    try
    {
      // handleMultiple binds and runs the delete once per item, and because all of it sits in one
      // transaction a failure on any item undoes the earlier ones.
      this.deleteAdapter.handleMultiple(items);
      this.database.setTransactionSuccessful();
    }
    finally
    {
      this.database.endTransaction();
    }
  }

  @Override
  public void clearAll()
  {
    // The statement is acquired before the transaction opens and released only after it ends, so
    // it is not handed to another caller while in use.
    androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
    this.database.beginTransaction();
    try
    {
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.deleteAllQuery.release(statement);
    }
  }
  
  @Override
  public void deleteById(String parentId)
  {
    androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteByParentQuery.acquire();
    this.database.beginTransaction();
    try
    {
      // A null parentId is bound as SQL NULL, which the = comparison never matches, so nothing is
      // deleted.
      if (parentId == null) {
        statement.bindNull(1);
      } else {
        statement.bindString(1, parentId);
      }
      statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
      this.deleteByParentQuery.release(statement);
    }
  }
  
  @Override
  public void insertIgnoreMappings(List<ParentChildIds> mappings)
  {
    this.database.beginTransaction();
    try
    {
      this.insertIgnoreAdapter.insert(mappings);
      this.database.setTransactionSuccessful();
      return;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public List<String> loadChildIds(String childId)
  {
    // Matches on childId and returns the parentId column: with rows (p1,c1) and (p2,c1), the id
    // "c1" yields p1 and p2 in no guaranteed order, and a null id matches no row.
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT parentId FROM PlaylistChildMapping WHERE childId = ?", 1);
    if (childId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, childId);
    }
    Cursor cursor = this.database.query(query);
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
      query.release();
    }
  }
  
  /**
   * super.getStatesGroupedById runs between beginTransaction() and endTransaction(). Its result is returned only after setTransactionSuccessful().
   */
  @Override
  public List<Pair<String, List<DownloadState>>> getStatesGroupedById(String id)
  {
    this.database.beginTransaction();
    try
    {
      List<Pair<String, List<DownloadState>>> groupedStates = super.getStatesGroupedById(id);
      this.database.setTransactionSuccessful();
      return groupedStates;
    }
    finally
    {
      this.database.endTransaction();
    }
  }
  
  @Override
  public List<DownloadState> getStates(String parentId)
  {
    // The LEFT JOIN keeps one row per ItemRelation child of parentId even when no
    // SongDownloadStateEntity row matches, so the list has one entry per child and such an entry
    // comes from a null downloadState column.
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT A.downloadState FROM ItemRelation B LEFT JOIN SongDownloadStateEntity A ON A.id=B.child_id WHERE B.parent_id = ?", 1);
    if (parentId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, parentId);
    }
    Cursor cursor = this.database.query(query);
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
      query.release();
    }
  }
}
