/*
 * Schema delegate driven by RoomOpenHelper. It creates or drops the six tables, records the schema
 * identity hash, and forwards create and open events to the owning WynkDB_Impl. validateMigration
 * checks each table's actual definition in the file against a hard-coded expectation. The CREATE
 * statements and those expectations describe the same schema, so they must change together, along
 * with the identity hash used here and in WynkDB_Impl.createOpenHelper.
 */
package com.dalvetix.data.shared;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class WynkDbOpenCallback extends RoomOpenHelper.Delegate {
  /**
   * Owning database; onOpen's forwarding call is what attaches the opened SQLite handle to it.
   */
  final WynkDB_Impl database;

  /**
   * WynkDB_Impl.createOpenHelper passes version 2; RoomOpenHelper compares it with the file's
   * version to decide whether to create the schema or upgrade it.
   */
  WynkDbOpenCallback(WynkDB_Impl db0, int version) {
    super(version);
    this.database = db0;
  }

  // Creates all tables and records the schema identity hash.
  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // IF NOT EXISTS lets this run on a file that already holds some of the tables. Column types
    // and NOT NULL flags here must match the expectations in validateMigration.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` TEXT NOT NULL, `title` TEXT, `itemContentLang` TEXT, `offset` INTEGER NOT NULL, `count` INTEGER NOT NULL, `total` INTEGER NOT NULL, `type` INTEGER NOT NULL, `keywords` TEXT, `smallImage` TEXT, `videoImageUrl` TEXT, `subtitle` TEXT, `ostreamingUrl` TEXT, `meta` BLOB NOT NULL, PRIMARY KEY(`id`))");
    // Composite key: each parent/child pair is unique, but a parent can have many children and a
    // child many parents.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `ItemRelation` (`parent_id` TEXT NOT NULL, `child_id` TEXT NOT NULL, `parent_title` TEXT, `rank` INTEGER NOT NULL, PRIMARY KEY(`parent_id`, `child_id`))");
    // Unlike the tables, these indices lack IF NOT EXISTS, so SQLite rejects them if they already
    // exist. Their names must match the ones expected in validateMigration.
    _db.execSQL("CREATE  INDEX `index_ItemRelation_parent_id` ON `ItemRelation` (`parent_id`)");
    _db.execSQL("CREATE  INDEX `index_ItemRelation_child_id` ON `ItemRelation` (`child_id`)");
    // Validation looks columns up by name, so actualDownloadStartTime coming first here is never
    // checked.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `SongDownloadStateEntity` (`actualDownloadStartTime` INTEGER NOT NULL, `id` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `downloadStartTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistDownloadStateEntity` (`id` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `type` INTEGER NOT NULL, `downloadStartTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Same composite-key shape as ItemRelation, but without indices.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistChildMapping` (`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `OnDeviceMapStateEntity` (`onDeviceId` TEXT NOT NULL, `songMapState` INTEGER NOT NULL, `mappedId` TEXT, `scannedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`onDeviceId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on the fixed id keeps a single row, so rerunning this overwrites the hash
    // instead of adding another row.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"be42576385b051941a0a4433f74c1ee9\")");
  }

  // Drops all tables.
  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Drops exactly the six tables created in createAllTables; SQLite drops each table's indices with it.
    // room_master_table is not dropped here.
    _db.execSQL("DROP TABLE IF EXISTS `Item`");
    _db.execSQL("DROP TABLE IF EXISTS `ItemRelation`");
    _db.execSQL("DROP TABLE IF EXISTS `SongDownloadStateEntity`");
    _db.execSQL("DROP TABLE IF EXISTS `PlaylistDownloadStateEntity`");
    _db.execSQL("DROP TABLE IF EXISTS `PlaylistChildMapping`");
    _db.execSQL("DROP TABLE IF EXISTS `OnDeviceMapStateEntity`");
  }

  // Notifies the registered callbacks that the database was created.
  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // Runs only when the file had no schema, after createAllTables has built the tables.
    database.notifyCreated(_db);
  }

  // Attaches the opened database and notifies the registered callbacks.
  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // Runs on every open, after any creation or upgrade has finished.
    database.notifyOpened(_db);
  }

  // Checks that every table matches the expected schema.
  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Each Column takes a name, a declared type, a NOT NULL flag and a primary-key position, where
    // 0 means not in the key. For Item only id is in the key, at position 1, and id, offset,
    // count, total, type and meta are NOT NULL, as in the CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(13);
    _columnsItem.put("id", new TableInfo.Column("id", "TEXT", true, 1));
    _columnsItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
    _columnsItem.put("itemContentLang", new TableInfo.Column("itemContentLang", "TEXT", false, 0));
    _columnsItem.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0));
    _columnsItem.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
    _columnsItem.put("total", new TableInfo.Column("total", "INTEGER", true, 0));
    _columnsItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    _columnsItem.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0));
    _columnsItem.put("smallImage", new TableInfo.Column("smallImage", "TEXT", false, 0));
    _columnsItem.put("videoImageUrl", new TableInfo.Column("videoImageUrl", "TEXT", false, 0));
    _columnsItem.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
    _columnsItem.put("ostreamingUrl", new TableInfo.Column("ostreamingUrl", "TEXT", false, 0));
    _columnsItem.put("meta", new TableInfo.Column("meta", "BLOB", true, 0));
    // Item has no foreign keys or indices; the sizes given to these collections are only capacity
    // hints.
    final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
    // TableInfo.read builds the same description from the table as it exists in the file, so a
    // migration that drops a column or changes a type or a NOT NULL flag no longer compares equal.
    final TableInfo _existingItem = TableInfo.read(_db, "Item");
    // The first mismatch throws with both descriptions in the message; the open fails and the
    // later tables are not checked.
    if (! _infoItem.equals(_existingItem)) {
      throw new IllegalStateException("Migration didn't properly handle Item(com.dalvetix.data.content.model.Item).\n"
              + " Expected:\n" + _infoItem + "\n"
              + " Found:\n" + _existingItem);
    }
    // Positions 1 and 2 mirror PRIMARY KEY(parent_id, child_id); a key declared as (child_id,
    // parent_id) would give the reverse positions and fail the check.
    final HashMap<String, TableInfo.Column> _columnsItemRelation = new HashMap<String, TableInfo.Column>(4);
    _columnsItemRelation.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 1));
    _columnsItemRelation.put("child_id", new TableInfo.Column("child_id", "TEXT", true, 2));
    _columnsItemRelation.put("parent_title", new TableInfo.Column("parent_title", "TEXT", false, 0));
    _columnsItemRelation.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysItemRelation = new HashSet<TableInfo.ForeignKey>(0);
    // These are the two CREATE INDEX statements from createAllTables; false matches their not being UNIQUE.
    final HashSet<TableInfo.Index> _indicesItemRelation = new HashSet<TableInfo.Index>(2);
    _indicesItemRelation.add(new TableInfo.Index("index_ItemRelation_parent_id", false, Arrays.asList("parent_id")));
    _indicesItemRelation.add(new TableInfo.Index("index_ItemRelation_child_id", false, Arrays.asList("child_id")));
    final TableInfo _infoItemRelation = new TableInfo("ItemRelation", _columnsItemRelation, _foreignKeysItemRelation, _indicesItemRelation);
    final TableInfo _existingItemRelation = TableInfo.read(_db, "ItemRelation");
    if (! _infoItemRelation.equals(_existingItemRelation)) {
      throw new IllegalStateException("Migration didn't properly handle ItemRelation(com.dalvetix.data.content.model.ItemRelation).\n"
              + " Expected:\n" + _infoItemRelation + "\n"
              + " Found:\n" + _existingItemRelation);
    }
    // All four columns are NOT NULL, and id alone holds key position 1.
    final HashMap<String, TableInfo.Column> _columnsSongDownloadStateEntity = new HashMap<String, TableInfo.Column>(4);
    _columnsSongDownloadStateEntity.put("actualDownloadStartTime", new TableInfo.Column("actualDownloadStartTime", "INTEGER", true, 0));
    _columnsSongDownloadStateEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
    _columnsSongDownloadStateEntity.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0));
    _columnsSongDownloadStateEntity.put("downloadStartTime", new TableInfo.Column("downloadStartTime", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSongDownloadStateEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSongDownloadStateEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoSongDownloadStateEntity = new TableInfo("SongDownloadStateEntity", _columnsSongDownloadStateEntity, _foreignKeysSongDownloadStateEntity, _indicesSongDownloadStateEntity);
    final TableInfo _existingSongDownloadStateEntity = TableInfo.read(_db, "SongDownloadStateEntity");
    if (! _infoSongDownloadStateEntity.equals(_existingSongDownloadStateEntity)) {
      throw new IllegalStateException("Migration didn't properly handle SongDownloadStateEntity(com.dalvetix.data.download.model.SongDownloadStateEntity).\n"
              + " Expected:\n" + _infoSongDownloadStateEntity + "\n"
              + " Found:\n" + _existingSongDownloadStateEntity);
    }
    // Same shape as SongDownloadStateEntity, except that type replaces actualDownloadStartTime.
    final HashMap<String, TableInfo.Column> _columnsPlaylistDownloadStateEntity = new HashMap<String, TableInfo.Column>(4);
    _columnsPlaylistDownloadStateEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
    _columnsPlaylistDownloadStateEntity.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0));
    _columnsPlaylistDownloadStateEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
    _columnsPlaylistDownloadStateEntity.put("downloadStartTime", new TableInfo.Column("downloadStartTime", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDownloadStateEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlaylistDownloadStateEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlaylistDownloadStateEntity = new TableInfo("PlaylistDownloadStateEntity", _columnsPlaylistDownloadStateEntity, _foreignKeysPlaylistDownloadStateEntity, _indicesPlaylistDownloadStateEntity);
    final TableInfo _existingPlaylistDownloadStateEntity = TableInfo.read(_db, "PlaylistDownloadStateEntity");
    if (! _infoPlaylistDownloadStateEntity.equals(_existingPlaylistDownloadStateEntity)) {
      throw new IllegalStateException("Migration didn't properly handle PlaylistDownloadStateEntity(com.dalvetix.data.download.model.PlaylistDownloadStateEntity).\n"
              + " Expected:\n" + _infoPlaylistDownloadStateEntity + "\n"
              + " Found:\n" + _existingPlaylistDownloadStateEntity);
    }
    // parentId and childId take key positions 1 and 2 in that order; unlike ItemRelation, no
    // indices are listed.
    final HashMap<String, TableInfo.Column> _columnsPlaylistChildMapping = new HashMap<String, TableInfo.Column>(2);
    _columnsPlaylistChildMapping.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 1));
    _columnsPlaylistChildMapping.put("childId", new TableInfo.Column("childId", "TEXT", true, 2));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistChildMapping = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlaylistChildMapping = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoPlaylistChildMapping = new TableInfo("PlaylistChildMapping", _columnsPlaylistChildMapping, _foreignKeysPlaylistChildMapping, _indicesPlaylistChildMapping);
    final TableInfo _existingPlaylistChildMapping = TableInfo.read(_db, "PlaylistChildMapping");
    if (! _infoPlaylistChildMapping.equals(_existingPlaylistChildMapping)) {
      throw new IllegalStateException("Migration didn't properly handle PlaylistChildMapping(com.dalvetix.data.download.model.PlaylistChildMapping).\n"
              + " Expected:\n" + _infoPlaylistChildMapping + "\n"
              + " Found:\n" + _existingPlaylistChildMapping);
    }
    // mappedId is the only column allowed to be NULL; onDeviceId is the key.
    final HashMap<String, TableInfo.Column> _columnsOnDeviceMapStateEntity = new HashMap<String, TableInfo.Column>(4);
    _columnsOnDeviceMapStateEntity.put("onDeviceId", new TableInfo.Column("onDeviceId", "TEXT", true, 1));
    _columnsOnDeviceMapStateEntity.put("songMapState", new TableInfo.Column("songMapState", "INTEGER", true, 0));
    _columnsOnDeviceMapStateEntity.put("mappedId", new TableInfo.Column("mappedId", "TEXT", false, 0));
    _columnsOnDeviceMapStateEntity.put("scannedTimestamp", new TableInfo.Column("scannedTimestamp", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysOnDeviceMapStateEntity = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesOnDeviceMapStateEntity = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoOnDeviceMapStateEntity = new TableInfo("OnDeviceMapStateEntity", _columnsOnDeviceMapStateEntity, _foreignKeysOnDeviceMapStateEntity, _indicesOnDeviceMapStateEntity);
    final TableInfo _existingOnDeviceMapStateEntity = TableInfo.read(_db, "OnDeviceMapStateEntity");
    if (! _infoOnDeviceMapStateEntity.equals(_existingOnDeviceMapStateEntity)) {
      throw new IllegalStateException("Migration didn't properly handle OnDeviceMapStateEntity(com.dalvetix.data.ondevice.entity.OnDeviceMapStateEntity).\n"
              + " Expected:\n" + _infoOnDeviceMapStateEntity + "\n"
              + " Found:\n" + _existingOnDeviceMapStateEntity);
    }
  }
}
