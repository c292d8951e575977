/*
 * Maps a UrlCacheEntry onto the three parameters of an insert into EtagEntity that never
 * overwrites a url already stored.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.UrlCacheEntry;

class EtagInsertIgnoreAdapter extends EntityInsertionAdapter<UrlCacheEntry> {
  final EtagDao_Impl dao;

  EtagInsertIgnoreAdapter(EtagDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UrlCacheEntry value) {
    // With OR IGNORE, a NULL bound for url or eTag makes SQLite drop the row without an error.
    if (value.getUrl() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getUrl());
    }

    if (value.getETag() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getETag());
    }

    stmt.bindLong(3, value.getTimestamp());
  }

  @Override
  public String createQuery() {
    // A url already present keeps its old eTag and timestamp.
    return "INSERT OR IGNORE INTO `EtagEntity`(`url`,`eTag`,`modifiedTimestamp`) VALUES (?,?,?)";
  }
}
