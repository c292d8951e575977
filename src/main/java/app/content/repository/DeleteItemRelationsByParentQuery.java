/*
 * Supplies Room with a reusable statement that deletes every ItemRelation row whose parent_id
 * equals the one bound parameter, leaving Item rows untouched.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteItemRelationsByParentQuery extends SharedSQLiteStatement {
  final ItemDao database;

  DeleteItemRelationsByParentQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "DELETE from ItemRelation where parent_id=?";
  }
}
