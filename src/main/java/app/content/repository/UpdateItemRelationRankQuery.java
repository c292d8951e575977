/*
 * Supplies Room with a reusable UPDATE that sets rank on the ItemRelation rows matching a parent
 * and child; bind rank first, then parent_id, then child_id.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class UpdateItemRelationRankQuery extends SharedSQLiteStatement {
  final ItemDao database;

  UpdateItemRelationRankQuery(ItemDao database, RoomDatabase db) {
    super(db);
    this.database = database;
  }

  @Override
  public String createQuery() {
    return "UPDATE ItemRelation SET rank=? WHERE parent_id=? AND child_id=?";
  }
}
