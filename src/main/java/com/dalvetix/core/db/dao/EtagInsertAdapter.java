/*
 * Maps a UrlCacheEntry onto the three parameters of an upsert into EtagEntity, used by
 * EtagDao_Impl.insert and insertAll.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.UrlCacheEntry;

class EtagInsertAdapter extends EntityInsertionAdapter<UrlCacheEntry> {
  final EtagDao_Impl dao;

  EtagInsertAdapter(EtagDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, UrlCacheEntry value) {
    // Null strings bind as SQL NULL; the NOT NULL columns then reject the row.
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

    // getTimestamp fills the modifiedTimestamp column and is bound directly as a long.
    stmt.bindLong(3, value.getTimestamp());
  }

  @Override
  public String createQuery() {
    // OR REPLACE: caching a url again replaces its eTag and timestamp.
    return "INSERT OR REPLACE INTO `EtagEntity`(`url`,`eTag`,`modifiedTimestamp`) VALUES (?,?,?)";
  }
}
