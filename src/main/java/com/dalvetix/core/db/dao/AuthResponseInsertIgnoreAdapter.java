/*
 * Maps an ItemAuth onto the two parameters of an insert into AuthResponseEntity that never
 * overwrites an existing row.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.ItemAuth;

class AuthResponseInsertIgnoreAdapter extends EntityInsertionAdapter<ItemAuth> {
  final AuthResponseDao_Impl dao;

  AuthResponseInsertIgnoreAdapter(AuthResponseDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ItemAuth value) {
    // Under OR IGNORE, a NULL bound here makes SQLite skip the row silently instead of raising an
    // error.
    if (value.getItemId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getItemId());
    }

    if (value.getAuthUrl() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getAuthUrl());
    }
  }

  @Override
  public String createQuery() {
    // Saving item A when A already exists leaves the stored authUrl unchanged.
    return "INSERT OR IGNORE INTO `AuthResponseEntity`(`itemId`,`authUrl`) VALUES (?,?)";
  }
}
