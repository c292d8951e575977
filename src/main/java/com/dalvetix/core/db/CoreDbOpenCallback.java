/*
 * Schema delegate for the RoomOpenHelper of CoreDB_Impl. It creates or drops the two tables,
 * checks an opened database against the expected columns, and forwards create and open events to
 * the database's registered callbacks. onOpen first hands the connection to
 * CoreDB_Impl.onDatabaseOpened, then runs the callbacks in list order.
 */
package com.dalvetix.core.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class CoreDbOpenCallback extends RoomOpenHelper.Delegate {
  final CoreDB_Impl database;

  CoreDbOpenCallback(CoreDB_Impl database, int version) {
    // The schema version comes from the caller; CoreDB_Impl passes 1.
    super( version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // url and itemId are the primary keys, so each URL and each item has at most one row; IF NOT
    // EXISTS makes a repeat call harmless.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `EtagEntity` (`url` TEXT NOT NULL, `eTag` TEXT NOT NULL, `modifiedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `AuthResponseEntity` (`itemId` TEXT NOT NULL, `authUrl` TEXT NOT NULL, PRIMARY KEY(`itemId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // OR REPLACE keeps a single master row, overwriting it with this schema's identity hash if one
    // is already there.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"dfb88585acc1f5015bcee449e4f92e76\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // room_master_table is left in place, so its row survives a drop and is rewritten by the next
    // createAllTables.
    _db.execSQL("DROP TABLE IF EXISTS `EtagEntity`");
    _db.execSQL("DROP TABLE IF EXISTS `AuthResponseEntity`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // A null callback list simply means no callbacks run.
    if (database.callbacks() != null) {
      for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // This runs before the callbacks so the database and its invalidation tracker are live when
    // they are notified.
    database.onDatabaseOpened(_db);
    if (database.callbacks() != null) {
      for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(_db);
      }
    }
  }

  // Compares the expected schema of each table with the one found on disk.
  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // The last Column argument is the primary-key position: 1 marks url as the first and only key
    // column, and 0 marks an ordinary column.
    final HashMap<String, TableInfo.Column> _columnsEtagEntity = new HashMap<String, TableInfo.Column>(3);
    _columnsEtagEntity.put("url", new TableInfo.Column("url", "TEXT", true, 1));
    _columnsEtagEntity.put("eTag", new TableInfo.Column("eTag", "TEXT", true, 0));
    _columnsEtagEntity.put("modifiedTimestamp", new TableInfo.Column("modifiedTimestamp", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysEtagEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesEtagEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoEtagEntity = new TableInfo("EtagEntity", _columnsEtagEntity, _foreignKeysEtagEntity, _indicesEtagEntity);
    final TableInfo _existingEtagEntity = TableInfo.read(_db, "EtagEntity");
    // Any difference in columns, foreign keys or indices aborts the open with both descriptions in
    // the message; AuthResponseEntity is checked only if EtagEntity passes.
    if (! _infoEtagEntity.equals(_existingEtagEntity)) {
      throw new IllegalStateException("Migration didn't properly handle EtagEntity(com.dalvetix.core.db.entity.EtagEntity).\n"
              + " Expected:\n" + _infoEtagEntity + "\n"
              + " Found:\n" + _existingEtagEntity);
    }
    final HashMap<String, TableInfo.Column> _columnsAuthResponseEntity = new HashMap<String, TableInfo.Column>(2);
    _columnsAuthResponseEntity.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 1));
    _columnsAuthResponseEntity.put("authUrl", new TableInfo.Column("authUrl", "TEXT", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAuthResponseEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesAuthResponseEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoAuthResponseEntity = new TableInfo("AuthResponseEntity", _columnsAuthResponseEntity, _foreignKeysAuthResponseEntity, _indicesAuthResponseEntity);
    final TableInfo _existingAuthResponseEntity = TableInfo.read(_db, "AuthResponseEntity");
    if (! _infoAuthResponseEntity.equals(_existingAuthResponseEntity)) {
      throw new IllegalStateException("Migration didn't properly handle AuthResponseEntity(com.dalvetix.core.db.entity.AuthResponseEntity).\n"
              + " Expected:\n" + _infoAuthResponseEntity + "\n"
              + " Found:\n" + _existingAuthResponseEntity);
    }
  }
}
