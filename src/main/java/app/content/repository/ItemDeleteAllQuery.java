/*
 * Holds a parameterless statement that empties the Item table. SharedSQLiteStatement lets callers
 * reuse the compiled statement rather than build it again for each call.
 */
package app.content.repository;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ItemDeleteAllQuery extends SharedSQLiteStatement {
    final ItemDao database;

    ItemDeleteAllQuery(ItemDao itemDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Item";
    }
}
