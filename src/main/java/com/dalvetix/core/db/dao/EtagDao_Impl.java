/*
 * Data access for EtagEntity rows, which map a url to its eTag and modifiedTimestamp. Writes
 * follow one pattern: begin a transaction, run an adapter or shared statement, mark success, and
 * end it in finally so a failure rolls back. findETag reads a single column for one url, and clear
 * empties the table through a reusable statement.
 */
package com.dalvetix.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import com.dalvetix.core.db.entity.UrlCacheEntry;

@SuppressWarnings("unchecked")
public final class EtagDao_Impl extends ResponseCache {
  private final RoomDatabase database;

  /**
   * INSERT OR REPLACE adapter behind insert and insertAll, so re-saving a url overwrites its row.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityInsertionAdapter insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public EtagDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EtagInsertAdapter(this, database);
    this.insertIgnoreAdapter = new EtagInsertIgnoreAdapter(this, database);
    this.deleteAdapter = new EtagDeleteAdapter(this, database);
    this.updateAdapter = new EtagUpdateAdapter(this, database);
    this.deleteAllStatement = new EtagDeleteAllStatement(this, database);
  }

  @Override
  public long insert(UrlCacheEntry obj) {
    database.beginTransaction();
    try {
      // The result is the rowid of the written row; on replace it belongs to the new row, not the
      // one removed.
      long _result = insertAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<? extends UrlCacheEntry> objs) {
    database.beginTransaction();
    try {
      insertAdapter.insert(objs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(UrlCacheEntry obj) {
    database.beginTransaction();
    try {
      // Matches on url alone, so only the primary key of obj matters here.
      deleteAdapter.handle(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<? extends UrlCacheEntry> objs) {
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(objs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Removes every row; unlike deleteAll, it needs no entities and binds nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public String findETag(String url) {
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT eTag FROM EtagEntity WHERE url = ?", 1);
    // A null url binds NULL, which url = ? never equals, so the cursor is empty and null comes
    // back.
    if (url == null) {
      _sql.bindNull(1);
    } else {
      _sql.bindString(1, url);
    }
    final Cursor _cursor = database.query(_sql);
    try {
      final String _result;
      // url is the primary key, so the first row is the only possible match.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }
}
