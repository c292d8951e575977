/*
 * Maps a UrlCacheEntry onto an update of every EtagEntity column, with the row found by url.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.UrlCacheEntry;

class EtagUpdateAdapter extends EntityDeletionOrUpdateAdapter<UrlCacheEntry> {
  final EtagDao_Impl dao;

  EtagUpdateAdapter(EtagDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `EtagEntity` SET `url` = ?,`eTag` = ?,`modifiedTimestamp` = ? WHERE `url` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UrlCacheEntry value) {
    // The url is bound both as the new value and as the WHERE key, so the row keeps its key and
    // only eTag and modifiedTimestamp change.
    stmt.bindString(1, value.getUrl());
    stmt.bindString(2, value.getETag());
    stmt.bindLong(3, value.getTimestamp());
    stmt.bindString(4, value.getUrl());
  }
}
