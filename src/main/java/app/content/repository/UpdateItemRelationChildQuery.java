/*
 * Supplies Room with a reusable UPDATE that moves an ItemRelation from one child to another under
 * a fixed parent; bind the new child_id, then the old child_id, then parent_id.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateItemRelationChildQuery extends SharedSQLiteStatement {
  final ItemDao database;

  UpdateItemRelationChildQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    // OR IGNORE makes SQLite skip a row whose update would break a UNIQUE, PRIMARY KEY, NOT NULL
    // or CHECK constraint, so that row keeps its old child_id instead of aborting the statement.
    return "UPDATE or IGNORE ItemRelation SET child_id = ? WHERE child_id=? AND parent_id = ?";
  }
}
