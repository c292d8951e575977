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

/**
 * Each DAO is created lazily, at most once per database instance, and then reused.
 */
public final class WynkDB_Impl extends WynkDB {
  private volatile SongDownloadStateDao downloadStateDao;

  private volatile PlaylistDownloadStateDao mappingDao;

  private volatile ItemDownloadStateDao itemRelationDao;

  private volatile ItemDao2 itemDao;

  private volatile OnDeviceMapStateDao playlistDao;

  @Override
  public ItemDao2 getItemDao() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO. The
    // second check inside the lock stops two threads from creating two instances. The other
    // getters follow the same pattern.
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
  public OnDeviceMapStateDao getOnDeviceMapStateDao() {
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
  public ItemDownloadStateDao getPlaylistChildMapDao() {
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
  public PlaylistDownloadStateDao getPlaylistDownloadStateDao() {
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
  public SongDownloadStateDao getSongDownloadStateDao() {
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
  protected a.q.a.c_2 a(a.p.a_2 configuration) {
    // Version 2 is handed to the open callback. The first hash must equal the one
    // WynkDbOpenCallback writes into room_master_table.
    final a.p.i callback = new a.p.i(configuration, new WynkDbOpenCallback(this, 2), "be42576385b051941a0a4433f74c1ee9", "93eb44fe439b0fc41d2d801587b1317f");
    final a.q.a.c_2.b_2.a_2 builder = a.q.a.c_2.b_2.a(configuration.b);
    builder.a(configuration.c);
    builder.a(callback);
    final a.q.a.c_2.b_2 _helperConfig = builder.a();
    final a.q.a.c_2 _helper = configuration.a.a(_helperConfig);
    return _helper;
  }

  // Invalidation tracker over all tables of this database.
  @Override
  protected a.p.e_2 c() {
    // Must name every table that WynkDbOpenCallback creates; these six match its CREATE
    // statements.
    return new a.p.e_2(this, "Item","ItemRelation","SongDownloadStateEntity","PlaylistDownloadStateEntity","PlaylistChildMapping","OnDeviceMapStateEntity");
  }
}
