/*
 * Deletes Item rows by id. Room calls bind for each entity to fill the one placeholder of the
 * DELETE in createQuery(), so no other field of the entity is read.
 */
package app.content.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.content.model.Item;

class ItemDeleteAdapter extends EntityDeletionOrUpdateAdapter<Item> {
    final ItemDao database;

    ItemDeleteAdapter(ItemDao itemDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Item entity) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so that entity deletes no
        // row.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.id);
        }
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Item` WHERE `id` = ?";
    }
}
