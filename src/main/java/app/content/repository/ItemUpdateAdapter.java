/*
 * Updates one Item row, matched by id, rewriting all 13 columns. bind reuses the ItemDao binding
 * for the SET placeholders and adds the id for the WHERE clause.
 */
package app.content.repository;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.content.model.Item;

class ItemUpdateAdapter extends EntityDeletionOrUpdateAdapter<Item> {
    final ItemDao database;

    ItemUpdateAdapter(ItemDao itemDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Item entity) {
        // 1 to 13 in the SET order, then the id again for WHERE.
        database.insertAdapterBinding(statement, entity);
        // The same id fills both SET `id` and WHERE `id`, so the key stays unchanged. A null id
        // matches no row and updates nothing.
        if (entity.id == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.id);
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement, undo its changes and raise an
        // error instead of skipping or replacing.
        return "UPDATE OR ABORT `Item` SET `id` = ?,`title` = ?,`itemContentLang` = ?,`offset` = ?,`count` = ?,`total` = ?,`type` = ?,`keywords` = ?,`smallImage` = ?,`videoImageUrl` = ?,`subtitle` = ?,`ostreamingUrl` = ?,`meta` = ? WHERE `id` = ?";
    }
}
