package com.dalvetix.data.shared;

import a.p.i;
import a.p.b.b_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the schema of WynkDB_Impl, which constructs this callback with
 * version 2.
 */
class WynkDbOpenCallback extends i.a_2 {
  final WynkDB_Impl database;

  WynkDbOpenCallback(WynkDB_Impl db0, int version) {
    super(version);
    this.database = db0;
  }

  // Creates all tables and records the schema identity hash.
  @Override
  public void a(a.q.a.b_2 _db) {
    // IF NOT EXISTS lets this run on a file that already holds some of the tables. Column types
    // and NOT NULL flags here must match the expectations in e.
    _db.b("CREATE TABLE IF NOT EXISTS `Item` (`id` TEXT NOT NULL, `title` TEXT, `itemContentLang` TEXT, `offset` INTEGER NOT NULL, `count` INTEGER NOT NULL, `total` INTEGER NOT NULL, `type` INTEGER NOT NULL, `keywords` TEXT, `smallImage` TEXT, `videoImageUrl` TEXT, `subtitle` TEXT, `ostreamingUrl` TEXT, `meta` BLOB NOT NULL, PRIMARY KEY(`id`))");
    // Composite primary key: a child_id can appear only once under a given parent_id, so a
    // duplicate pair violates the key.
    _db.b("CREATE TABLE IF NOT EXISTS `ItemRelation` (`parent_id` TEXT NOT NULL, `child_id` TEXT NOT NULL, `parent_title` TEXT, `rank` INTEGER NOT NULL, PRIMARY KEY(`parent_id`, `child_id`))");
    // Unlike the tables, these indices lack IF NOT EXISTS, so SQLite rejects them if they already
    // exist. Their names must match the ones expected in e.
    _db.b("CREATE  INDEX `index_ItemRelation_parent_id` ON `ItemRelation` (`parent_id`)");
    _db.b("CREATE  INDEX `index_ItemRelation_child_id` ON `ItemRelation` (`child_id`)");
    _db.b("CREATE TABLE IF NOT EXISTS `SongDownloadStateEntity` (`actualDownloadStartTime` INTEGER NOT NULL, `id` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `downloadStartTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    _db.b("CREATE TABLE IF NOT EXISTS `PlaylistDownloadStateEntity` (`id` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `type` INTEGER NOT NULL, `downloadStartTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    // Same composite-key rule: each parentId and childId pair is stored at most once.
    _db.b("CREATE TABLE IF NOT EXISTS `PlaylistChildMapping` (`parentId` TEXT NOT NULL, `childId` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`))");
    _db.b("CREATE TABLE IF NOT EXISTS `OnDeviceMapStateEntity` (`onDeviceId` TEXT NOT NULL, `songMapState` INTEGER NOT NULL, `mappedId` TEXT, `scannedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`onDeviceId`))");
    // Row id 42 is fixed, so INSERT OR REPLACE keeps a single identity row however often this
    // runs. The hash must equal the first hash WynkDB_Impl passes when building the open helper.
    _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"be42576385b051941a0a4433f74c1ee9\")");
  }

  // Drops all tables.
  @Override
  public void b(a.q.a.b_2 _db) {
    // Drops exactly the six tables created in a; SQLite drops each table's indices with it.
    // room_master_table is not dropped here.
    _db.b("DROP TABLE IF EXISTS `Item`");
    _db.b("DROP TABLE IF EXISTS `ItemRelation`");
    _db.b("DROP TABLE IF EXISTS `SongDownloadStateEntity`");
    _db.b("DROP TABLE IF EXISTS `PlaylistDownloadStateEntity`");
    _db.b("DROP TABLE IF EXISTS `PlaylistChildMapping`");
    _db.b("DROP TABLE IF EXISTS `OnDeviceMapStateEntity`");
  }

  // Notifies the registered callbacks that the database was created.
  @Override
  protected void c(a.q.a.b_2 _db) {
    // A null list skips notification. The size is read once, so entries added during the loop are
    // not visited.
    if (database.g != null) {
      final int _size = database.g.size();
      for (int _i = 0; _i < _size; _i++) {
        database.g.get(_i).a(_db);
      }
    }
  }

  // Attaches the opened database and notifies the registered callbacks.
  @Override
  public void d(a.q.a.b_2 _db) {
    // The field is assigned and database.a runs before any element of g is notified.
    database.a_5 = _db;
    database.a(_db);
    if (database.g != null) {
      final int _size = database.g.size();
      for (int _i = 0; _i < _size; _i++) {
        database.g.get(_i).b(_db);
      }
    }
  }

  // Checks that every table matches the expected schema.
  @Override
  protected void e(a.q.a.b_2 _db) {
    // Capacity 13 equals the column count. In each expected column, the boolean mirrors NOT NULL
    // in the CREATE statement, and the number is the column's place in the primary key, 0 when not
    // part of it.
    final HashMap<String, b_2.a_2> _columnsItem = new HashMap<String, b_2.a_2>(13);
    _columnsItem.put("id", new b_2.a_2("id", "TEXT", true, 1));
    _columnsItem.put("title", new b_2.a_2("title", "TEXT", false, 0));
    _columnsItem.put("itemContentLang", new b_2.a_2("itemContentLang", "TEXT", false, 0));
    _columnsItem.put("offset", new b_2.a_2("offset", "INTEGER", true, 0));
    _columnsItem.put("count", new b_2.a_2("count", "INTEGER", true, 0));
    _columnsItem.put("total", new b_2.a_2("total", "INTEGER", true, 0));
    _columnsItem.put("type", new b_2.a_2("type", "INTEGER", true, 0));
    _columnsItem.put("keywords", new b_2.a_2("keywords", "TEXT", false, 0));
    _columnsItem.put("smallImage", new b_2.a_2("smallImage", "TEXT", false, 0));
    _columnsItem.put("videoImageUrl", new b_2.a_2("videoImageUrl", "TEXT", false, 0));
    _columnsItem.put("subtitle", new b_2.a_2("subtitle", "TEXT", false, 0));
    _columnsItem.put("ostreamingUrl", new b_2.a_2("ostreamingUrl", "TEXT", false, 0));
    _columnsItem.put("meta", new b_2.a_2("meta", "BLOB", true, 0));
    // The Item CREATE statement declares no foreign keys and no indices, so both sets stay empty.
    final HashSet<b_2.b_3> _foreignKeysItem = new HashSet<b_2.b_3>(0);
    final HashSet<b_2.d_2> _indicesItem = new HashSet<b_2.d_2>(0);
    final b_2 _infoItem = new b_2("Item", _columnsItem, _foreignKeysItem, _indicesItem);
    final b_2 _existingItem = b_2.a(_db, "Item");
    // Any difference between the expected and the found table throws and aborts the open. The
    // message prints both shapes.
    if (! _infoItem.equals(_existingItem)) {
      throw new IllegalStateException("Migration didn't properly handle Item(com.dalvetix.data.content.model.Item).\n"
              + " Expected:\n" + _infoItem + "\n"
              + " Found:\n" + _existingItem);
    }
    final HashMap<String, b_2.a_2> _columnsItemRelation = new HashMap<String, b_2.a_2>(4);
    // ItemRelation's key is (parent_id, child_id), so these are numbered 1 and 2, in that order.
    _columnsItemRelation.put("parent_id", new b_2.a_2("parent_id", "TEXT", true, 1));
    _columnsItemRelation.put("child_id", new b_2.a_2("child_id", "TEXT", true, 2));
    _columnsItemRelation.put("parent_title", new b_2.a_2("parent_title", "TEXT", false, 0));
    _columnsItemRelation.put("rank", new b_2.a_2("rank", "INTEGER", true, 0));
    final HashSet<b_2.b_3> _foreignKeysItemRelation = new HashSet<b_2.b_3>(0);
    // These are the two CREATE INDEX statements from a; false matches their not being UNIQUE.
    final HashSet<b_2.d_2> _indicesItemRelation = new HashSet<b_2.d_2>(2);
    _indicesItemRelation.add(new b_2.d_2("index_ItemRelation_parent_id", false, Arrays.asList("parent_id")));
    _indicesItemRelation.add(new b_2.d_2("index_ItemRelation_child_id", false, Arrays.asList("child_id")));
    final b_2 _infoItemRelation = new b_2("ItemRelation", _columnsItemRelation, _foreignKeysItemRelation, _indicesItemRelation);
    final b_2 _existingItemRelation = b_2.a(_db, "ItemRelation");
    if (! _infoItemRelation.equals(_existingItemRelation)) {
      throw new IllegalStateException("Migration didn't properly handle ItemRelation(com.dalvetix.data.content.model.ItemRelation).\n"
              + " Expected:\n" + _infoItemRelation + "\n"
              + " Found:\n" + _existingItemRelation);
    }
    // A HashMap keeps no order, so the put order need not follow the CREATE statement's column
    // order.
    final HashMap<String, b_2.a_2> _columnsSongDownloadStateEntity = new HashMap<String, b_2.a_2>(4);
    _columnsSongDownloadStateEntity.put("actualDownloadStartTime", new b_2.a_2("actualDownloadStartTime", "INTEGER", true, 0));
    _columnsSongDownloadStateEntity.put("id", new b_2.a_2("id", "TEXT", true, 1));
    _columnsSongDownloadStateEntity.put("downloadState", new b_2.a_2("downloadState", "INTEGER", true, 0));
    _columnsSongDownloadStateEntity.put("downloadStartTime", new b_2.a_2("downloadStartTime", "INTEGER", true, 0));
    final HashSet<b_2.b_3> _foreignKeysSongDownloadStateEntity = new HashSet<b_2.b_3>(0);
    final HashSet<b_2.d_2> _indicesSongDownloadStateEntity = new HashSet<b_2.d_2>(0);
    final b_2 _infoSongDownloadStateEntity = new b_2("SongDownloadStateEntity", _columnsSongDownloadStateEntity, _foreignKeysSongDownloadStateEntity, _indicesSongDownloadStateEntity);
    final b_2 _existingSongDownloadStateEntity = b_2.a(_db, "SongDownloadStateEntity");
    if (! _infoSongDownloadStateEntity.equals(_existingSongDownloadStateEntity)) {
      throw new IllegalStateException("Migration didn't properly handle SongDownloadStateEntity(com.dalvetix.data.download.model.SongDownloadStateEntity).\n"
              + " Expected:\n" + _infoSongDownloadStateEntity + "\n"
              + " Found:\n" + _existingSongDownloadStateEntity);
    }
    final HashMap<String, b_2.a_2> _columnsPlaylistDownloadStateEntity = new HashMap<String, b_2.a_2>(4);
    _columnsPlaylistDownloadStateEntity.put("id", new b_2.a_2("id", "TEXT", true, 1));
    _columnsPlaylistDownloadStateEntity.put("downloadState", new b_2.a_2("downloadState", "INTEGER", true, 0));
    _columnsPlaylistDownloadStateEntity.put("type", new b_2.a_2("type", "INTEGER", true, 0));
    _columnsPlaylistDownloadStateEntity.put("downloadStartTime", new b_2.a_2("downloadStartTime", "INTEGER", true, 0));
    final HashSet<b_2.b_3> _foreignKeysPlaylistDownloadStateEntity = new HashSet<b_2.b_3>(0);
    final HashSet<b_2.d_2> _indicesPlaylistDownloadStateEntity = new HashSet<b_2.d_2>(0);
    final b_2 _infoPlaylistDownloadStateEntity = new b_2("PlaylistDownloadStateEntity", _columnsPlaylistDownloadStateEntity, _foreignKeysPlaylistDownloadStateEntity, _indicesPlaylistDownloadStateEntity);
    final b_2 _existingPlaylistDownloadStateEntity = b_2.a(_db, "PlaylistDownloadStateEntity");
    if (! _infoPlaylistDownloadStateEntity.equals(_existingPlaylistDownloadStateEntity)) {
      throw new IllegalStateException("Migration didn't properly handle PlaylistDownloadStateEntity(com.dalvetix.data.download.model.PlaylistDownloadStateEntity).\n"
              + " Expected:\n" + _infoPlaylistDownloadStateEntity + "\n"
              + " Found:\n" + _existingPlaylistDownloadStateEntity);
    }
    // Numbered 1 and 2 to follow PRIMARY KEY(parentId, childId).
    final HashMap<String, b_2.a_2> _columnsPlaylistChildMapping = new HashMap<String, b_2.a_2>(2);
    _columnsPlaylistChildMapping.put("parentId", new b_2.a_2("parentId", "TEXT", true, 1));
    _columnsPlaylistChildMapping.put("childId", new b_2.a_2("childId", "TEXT", true, 2));
    final HashSet<b_2.b_3> _foreignKeysPlaylistChildMapping = new HashSet<b_2.b_3>(0);
    final HashSet<b_2.d_2> _indicesPlaylistChildMapping = new HashSet<b_2.d_2>(0);
    final b_2 _infoPlaylistChildMapping = new b_2("PlaylistChildMapping", _columnsPlaylistChildMapping, _foreignKeysPlaylistChildMapping, _indicesPlaylistChildMapping);
    final b_2 _existingPlaylistChildMapping = b_2.a(_db, "PlaylistChildMapping");
    if (! _infoPlaylistChildMapping.equals(_existingPlaylistChildMapping)) {
      throw new IllegalStateException("Migration didn't properly handle PlaylistChildMapping(com.dalvetix.data.download.model.PlaylistChildMapping).\n"
              + " Expected:\n" + _infoPlaylistChildMapping + "\n"
              + " Found:\n" + _existingPlaylistChildMapping);
    }
    final HashMap<String, b_2.a_2> _columnsOnDeviceMapStateEntity = new HashMap<String, b_2.a_2>(4);
    _columnsOnDeviceMapStateEntity.put("onDeviceId", new b_2.a_2("onDeviceId", "TEXT", true, 1));
    _columnsOnDeviceMapStateEntity.put("songMapState", new b_2.a_2("songMapState", "INTEGER", true, 0));
    // mappedId is the only nullable column in this table, as in its CREATE statement.
    _columnsOnDeviceMapStateEntity.put("mappedId", new b_2.a_2("mappedId", "TEXT", false, 0));
    _columnsOnDeviceMapStateEntity.put("scannedTimestamp", new b_2.a_2("scannedTimestamp", "INTEGER", true, 0));
    final HashSet<b_2.b_3> _foreignKeysOnDeviceMapStateEntity = new HashSet<b_2.b_3>(0);
    final HashSet<b_2.d_2> _indicesOnDeviceMapStateEntity = new HashSet<b_2.d_2>(0);
    final b_2 _infoOnDeviceMapStateEntity = new b_2("OnDeviceMapStateEntity", _columnsOnDeviceMapStateEntity, _foreignKeysOnDeviceMapStateEntity, _indicesOnDeviceMapStateEntity);
    final b_2 _existingOnDeviceMapStateEntity = b_2.a(_db, "OnDeviceMapStateEntity");
    if (! _infoOnDeviceMapStateEntity.equals(_existingOnDeviceMapStateEntity)) {
      throw new IllegalStateException("Migration didn't properly handle OnDeviceMapStateEntity(com.dalvetix.data.ondevice.entity.OnDeviceMapStateEntity).\n"
              + " Expected:\n" + _infoOnDeviceMapStateEntity + "\n"
              + " Found:\n" + _existingOnDeviceMapStateEntity);
    }
  }
}
