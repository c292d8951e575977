/*
 * Supplies Room with a reusable statement that deletes ItemRelation rows from either side; binding
 * the same id, say 7, to both parameters removes rows with parent 7 and rows with child 7.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteItemRelationsByParentOrChildQuery extends SharedSQLiteStatement {
  final ItemDao database;

  DeleteItemRelationsByParentOrChildQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "DELETE from ItemRelation where parent_id=? OR child_id = ?";
  }
}
