/*
 * Reusable statement that empties EtagEntity; EtagDao_Impl.clear acquires it, runs it without
 * binding anything, and releases it.
 */
package com.dalvetix.core.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class EtagDeleteAllStatement extends SharedSQLiteStatement {
  final EtagDao_Impl dao;

  EtagDeleteAllStatement(EtagDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM EtagEntity ";
  }
}
