/*
 * Supplies Room with a reusable statement that deletes Item rows by id; the caller binds the id to
 * its single parameter, index 1, before executing.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteItemByIdQuery extends SharedSQLiteStatement {
  final ItemDao database;

  DeleteItemByIdQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM Item where id = ?";
  }
}
