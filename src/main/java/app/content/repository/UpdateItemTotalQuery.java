/*
 * Supplies Room with a reusable UPDATE that sets total on the Item with a given id; bind total to
 * index 1 and the id to index 2.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateItemTotalQuery extends SharedSQLiteStatement {
  final ItemDao database;

  UpdateItemTotalQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "UPDATE Item SET total = ? WHERE id=?";
  }
}
