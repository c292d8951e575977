/*
 * Maps an ItemAuth onto a full-row update of AuthResponseEntity, locating the row by its itemId.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.ItemAuth;

class AuthResponseUpdateAdapter extends EntityDeletionOrUpdateAdapter<ItemAuth> {
  final AuthResponseDao_Impl dao;

  AuthResponseUpdateAdapter(AuthResponseDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // Binding the same itemId to parameters 1 and 3 rewrites the key to itself, so only authUrl
    // actually changes; OR ABORT undoes this statement on a constraint failure.
    return "UPDATE OR ABORT `AuthResponseEntity` SET `itemId` = ?,`authUrl` = ? WHERE `itemId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ItemAuth value) {
    stmt.bindString(1, value.getItemId());
    stmt.bindString(2, value.getAuthUrl());
    stmt.bindString(3, value.getItemId());
  }
}
