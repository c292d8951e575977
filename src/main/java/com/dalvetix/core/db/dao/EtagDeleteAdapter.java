/*
 * Deletes one EtagEntity row by url, serving EtagDao_Impl.delete for one entry and deleteAll for
 * each entry in its list.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.UrlCacheEntry;

class EtagDeleteAdapter extends EntityDeletionOrUpdateAdapter<UrlCacheEntry> {
  final EtagDao_Impl dao;

  EtagDeleteAdapter(EtagDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `EtagEntity` WHERE `url` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UrlCacheEntry value) {
    // Only the url key is bound; the entry's eTag and timestamp do not affect the match.
    stmt.bindString(1, value.getUrl());
  }
}
