/*
 * Supplies Room with a reusable statement that deletes the ItemRelation rows linking one parent to
 * one child; parent_id binds to index 1 and child_id to index 2.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteItemRelationPairQuery extends SharedSQLiteStatement {
    final ItemDao database;

    DeleteItemRelationPairQuery(ItemDao database, RoomDatabase db) {
        super(db);
        this.database = database;
    }

    @Override
    public String createQuery() {
        return "DELETE from ItemRelation where parent_id = ? AND child_id = ?";
    }
}
