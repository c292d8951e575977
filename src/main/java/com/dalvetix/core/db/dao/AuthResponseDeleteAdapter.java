/*
 * Deletes one AuthResponseEntity row by its itemId. It serves AuthResponseDao_Impl.delete for a
 * single item and deleteAll for each item in the list.
 */
package com.dalvetix.core.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.core.db.entity.ItemAuth;

class AuthResponseDeleteAdapter extends EntityDeletionOrUpdateAdapter<ItemAuth> {
  final AuthResponseDao_Impl dao;

  AuthResponseDeleteAdapter(AuthResponseDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `AuthResponseEntity` WHERE `itemId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ItemAuth value) {
    // Only the key is bound, so the authUrl in value has no effect on which row goes.
    stmt.bindString(1, value.getItemId());
  }
}
