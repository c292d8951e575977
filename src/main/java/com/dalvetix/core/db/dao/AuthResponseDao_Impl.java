/*
 * Data access for AuthResponseEntity rows, which map an itemId to its authUrl. Each write opens a
 * transaction on the shared database, runs one adapter or shared statement, marks success and ends
 * the transaction in finally, so an exception rolls the change back. Reads take a pooled query,
 * bind the key and return the first row's column or null.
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

import com.dalvetix.core.db.entity.ItemAuth;

@SuppressWarnings("unchecked")
public final class AuthResponseDao_Impl extends ItemAuthCache {
  private final RoomDatabase database;

  /**
   * Upserts through INSERT OR REPLACE and backs both insert and insertAll.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityInsertionAdapter insertIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * One compiled statement that deleteAuthUrl borrows and returns on each call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public AuthResponseDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new AuthResponseInsertAdapter(this, database);
    this.insertIgnoreAdapter = new AuthResponseInsertIgnoreAdapter(this, database);
    this.deleteAdapter = new AuthResponseDeleteAdapter(this, database);
    this.updateAdapter = new AuthResponseUpdateAdapter(this, database);
    this.deleteByIdStatement = new AuthResponseDeleteByIdStatement(this, database);
  }

  @Override
  public long insert(ItemAuth obj) {
    database.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the inserted or replacing row.
      long _result = insertAdapter.insertAndReturnId(obj);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<? extends ItemAuth> objs) {
    database.beginTransaction();
    try {
      // All rows go in one transaction, so if the third of five fails, none of the five are kept.
      insertAdapter.insert(objs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(ItemAuth obj) {
    database.beginTransaction();
    try {
      deleteAdapter.handle(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<? extends ItemAuth> objs) {
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(objs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public String loadAuthUrl(String itemId) {
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT authUrl FROM AuthResponseEntity WHERE itemId = ?", 1);
    // A null id binds NULL, and itemId = NULL matches no row in SQL, so the method then returns
    // null.
    if (itemId == null) {
      _sql.bindNull(1);
    } else {
      _sql.bindString(1, itemId);
    }
    final Cursor _cursor = database.query(_sql);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both must be released even on error: the query goes back to its pool for reuse.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public void deleteAuthUrl(String itemId) {
    // The statement is acquired before the transaction and released after it ends, so it is
    // returned even if the delete fails.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    database.beginTransaction();
    try {
      if (itemId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, itemId);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }
}
