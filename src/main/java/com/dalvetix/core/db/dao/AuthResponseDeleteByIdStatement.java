/*
 * Reusable delete-by-itemId statement that AuthResponseDao_Impl.deleteAuthUrl acquires, binds as
 * its one parameter, runs and releases on every call.
 */
package com.dalvetix.core.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AuthResponseDeleteByIdStatement extends SharedSQLiteStatement {
  final AuthResponseDao_Impl dao;

  AuthResponseDeleteByIdStatement(AuthResponseDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM AuthResponseEntity where itemId = ?";
  }
}
