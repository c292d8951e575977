/*
 * Room database for the EtagEntity and AuthResponseEntity tables that hands out one lazily built
 * DAO per table. createOpenHelper wraps CoreDbOpenCallback in a RoomOpenHelper; that callback
 * builds and checks the schema and, on each open, calls onDatabaseOpened to start the invalidation
 * tracker. clearAllTables empties both tables in one transaction, then compacts the file.
 */
package com.dalvetix.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalvetix.core.db.dao.AuthResponseDao_Impl;
import com.dalvetix.core.db.dao.EtagDao_Impl;
import com.dalvetix.core.db.dao.ItemAuthCache;
import com.dalvetix.core.db.dao.ResponseCache;

import java.util.List;

public final class CoreDB_Impl extends CoreDB {
  /**
   * Volatile so the unlocked null check sees only a fully constructed DAO.
   */
  private volatile ResponseCache etagDao;

  private volatile ItemAuthCache authResponseDao;

  @Override
  public ItemAuthCache authResponseDao() {
    // Double-checked locking: once the field is set, callers skip the lock; the inner check keeps
    // two racing threads from building two DAOs.
    if (authResponseDao != null) {
      return authResponseDao;
    } else {
      synchronized(this) {
        if(authResponseDao == null) {
          authResponseDao = new AuthResponseDao_Impl(this);
        }
        return authResponseDao;
      }
    }
  }

  @Override
  public ResponseCache etagDao() {
    if (etagDao != null) {
      return etagDao;
    } else {
      synchronized(this) {
        if(etagDao == null) {
          etagDao = new EtagDao_Impl(this);
        }
        return etagDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "EtagEntity","AuthResponseEntity");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash is the one createAllTables writes to room_master_table; RoomOpenHelper
    // compares them when opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new CoreDbOpenCallback(this, 1),"dfb88585acc1f5015bcee449e4f92e76","3527c256ff0b9f37b3f12bbad082c909");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EtagEntity`");
      _db.execSQL("DELETE FROM `AuthResponseEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction: the checkpoint flushes the write-ahead log, and VACUUM,
      // which SQLite cannot run inside a transaction, runs only when no outer transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // RoomDatabase's protected state, for CoreDbOpenCallback.
  List<RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  void onDatabaseOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
