/*
 * Room database over six tables; each DAO accessor creates its DAO on first use and caches it on
 * this object. build configures the database. createOpenHelper hands a WynkDbOpenCallback at
 * schema version 2 to the SQLite open helper, and that callback calls back into notifyCreated and
 * notifyOpened here. clearAllTables empties every table in one transaction and then compacts the
 * file.
 */
package com.dalvetix.data.shared;

import app.content.repository.ItemDao;
import app.content.repository.ItemDao2;
import app.download.dao.ItemDownloadStateDao;
import app.download.dao.PlaylistChildDao_Impl;
import app.download.dao.PlaylistDownloadStateDao;
import app.download.dao.PlaylistDownloadStateDaoImpl;
import app.download.dao.SongDownloadStateDao;
import app.download.dao.SongDownloadStateDao_Impl;
import app.ondevice.dao.OnDeviceMapStateDao;
import app.ondevice.dao.OnDeviceMapStateDaoImpl;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class WynkDB_Impl extends WynkDB {
  /**
   * Cache for songDownloadStateDao; like the other DAO fields, volatile so that a thread reading a
   * non-null value also sees the DAO fully constructed.
   */
  private volatile SongDownloadStateDao downloadStateDao;

  // Builds the database named name; the only migration goes from version 1 to version 2.
  static WynkDB build(Context context, String name) {
    // fallbackToDestructiveMigration makes Room drop and recreate the tables, losing their rows,
    // when no migration covers the stored version; allowMainThreadQueries lifts Room's main-thread
    // check.
    return Room.databaseBuilder(context, WynkDB.class, name)
        .fallbackToDestructiveMigration()
        .allowMainThreadQueries()
        .addMigrations(WynkMigrations.INSTANCE.getMigration())
        .build();
  }


  /**
   * Cache for playlistDownloadStateDao; itemRelationDao caches for playlistChildMapDao and
   * playlistDao for onDeviceMapStateDao.
   */
  private volatile PlaylistDownloadStateDao mappingDao;

  private volatile ItemDownloadStateDao itemRelationDao;

  private volatile ItemDao2 itemDao;

  private volatile OnDeviceMapStateDao playlistDao;

  @Override
  public ItemDao2 itemDao() {
    // The unlocked read serves the common case; the second null test under the lock stops two
    // threads that both saw null from building two DAOs. The accessors below repeat this pattern.
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new ItemDao(this);
        }
        return itemDao;
      }
    }
  }

  @Override
  public OnDeviceMapStateDao onDeviceMapStateDao() {
    if (playlistDao != null) {
      return playlistDao;
    } else {
      synchronized(this) {
        if(playlistDao == null) {
          playlistDao = new OnDeviceMapStateDaoImpl(this);
        }
        return playlistDao;
      }
    }
  }

  @Override
  public ItemDownloadStateDao playlistChildMapDao() {
    if (itemRelationDao != null) {
      return itemRelationDao;
    } else {
      synchronized(this) {
        if(itemRelationDao == null) {
          itemRelationDao = new PlaylistChildDao_Impl(this);
        }
        return itemRelationDao;
      }
    }
  }

  @Override
  public PlaylistDownloadStateDao playlistDownloadStateDao() {
    if (mappingDao != null) {
      return mappingDao;
    } else {
      synchronized(this) {
        if(mappingDao == null) {
          mappingDao = new PlaylistDownloadStateDaoImpl(this);
        }
        return mappingDao;
      }
    }
  }

  @Override
  public SongDownloadStateDao songDownloadStateDao() {
    if (downloadStateDao != null) {
      return downloadStateDao;
    } else {
      synchronized(this) {
        if(downloadStateDao == null) {
          downloadStateDao = new SongDownloadStateDao_Impl(this);
        }
        return downloadStateDao;
      }
    }
  }

  // Builds the SQLite open helper for schema version 2.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must equal the identity hash that createAllTables stores in
    // room_master_table; RoomOpenHelper compares the stored hash with these on open.
    final RoomOpenHelper callback = new RoomOpenHelper(configuration, new WynkDbOpenCallback(this, 2), "be42576385b051941a0a4433f74c1ee9", "93eb44fe439b0fc41d2d801587b1317f");
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(callback);
    final SupportSQLiteOpenHelper.Configuration _helperConfig = builder.build();
    // The helper comes from the configured factory; the RoomOpenHelper callback is how create,
    // upgrade and open events reach WynkDbOpenCallback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_helperConfig);
    return _helper;
  }

  // Invalidation tracker over all tables of this database.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Item","ItemRelation","SongDownloadStateEntity","PlaylistDownloadStateEntity","PlaylistChildMapping","OnDeviceMapStateEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The six deletes share one transaction: if one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Item`");
      _db.execSQL("DELETE FROM `ItemRelation`");
      _db.execSQL("DELETE FROM `SongDownloadStateEntity`");
      _db.execSQL("DELETE FROM `PlaylistDownloadStateEntity`");
      _db.execSQL("DELETE FROM `PlaylistChildMapping`");
      _db.execSQL("DELETE FROM `OnDeviceMapStateEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete; a full checkpoint moves write-ahead log contents into the
      // main file, and the cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Notifies the registered callbacks that the database was created. A null list skips
  // notification. The size is read once, so entries added during the loop are not visited.
  void notifyCreated(SupportSQLiteDatabase _db) {
    if (mCallbacks != null) {
      final int _size = mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        mCallbacks.get(_i).onCreate(_db);
      }
    }
  }

  // Attaches the opened database and notifies the registered callbacks. The field is assigned
  // and the invalidation tracker set up before any callback is notified.
  void notifyOpened(SupportSQLiteDatabase _db) {
    mDatabase = _db;
    internalInitInvalidationTracker(_db);
    if (mCallbacks != null) {
      final int _size = mCallbacks.size();
      for (int _i = 0; _i < _size; _i++) {
        mCallbacks.get(_i).onOpen(_db);
      }
    }
  }
}
