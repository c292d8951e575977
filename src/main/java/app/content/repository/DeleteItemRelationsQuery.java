/*
 * Supplies Room with a reusable statement that empties the ItemRelation table; it has no WHERE
 * clause and no parameters to bind.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteItemRelationsQuery extends SharedSQLiteStatement {
  final ItemDao database;

  DeleteItemRelationsQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM ItemRelation ";
  }
}
