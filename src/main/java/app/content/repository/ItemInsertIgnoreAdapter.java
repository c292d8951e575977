/*
 * Inserts Item rows with INSERT OR IGNORE. Room calls bind once per entity to fill the 13
 * placeholders from its fields. type and meta pass through the converters held by the ItemDao, so
 * they are stored as an integer and a blob. It binds the same way as ItemInsertAdapter and differs
 * only in what happens on a conflict: here the stored row is kept and the new one is dropped,
 * rather than replaced.
 */
package app.content.repository;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.content.model.Item;

class ItemInsertIgnoreAdapter extends EntityInsertionAdapter<Item> {
    final ItemDao database;

    ItemInsertIgnoreAdapter(ItemDao itemDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Item entity) {
        // Indexes 1 to 13 follow the column list in createQuery(). Reordering only one side writes values
        // into the wrong columns.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.id);
        }
        if (entity.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getTitle());
        }
        if (entity.getItemContentLang() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getItemContentLang());
        }
        // offset, count and total have no null branch; whatever the getters return is bound as an
        // integer.
        statement.bindLong(4, entity.getOffset());
        statement.bindLong(5, entity.getCount());
        statement.bindLong(6, entity.getTotal());
        // type is stored as the integer from fromItemType. The LiveData readers turn it back with
        // toItemType, so both converter methods must stay inverse to each other.
        statement.bindLong(7, this.database.itemTypeConverter.fromItemType(entity.type));
        if (entity.getKeywords() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getKeywords());
        }
        if (entity.getSmallImage() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getSmallImage());
        }
        if (entity.getVideoImageUrl() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getVideoImageUrl());
        }
        if (entity.getSubtitle() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getSubtitle());
        }
        if (entity.getOstreamingUrl() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getOstreamingUrl());
        }
        // meta is turned into bytes first. A null result from fromMeta takes the bindNull(13) branch.
        byte[] _meta = this.database.metaConverter.fromMeta(entity.meta);
        if (_meta == null) {
            statement.bindNull(13);
        } else {
            statement.bindBlob(13, _meta);
        }
    }

    @Override
    public String createQuery() {
        // OR IGNORE means that when a row conflicts on a unique constraint, the statement is
        // skipped and no exception is raised. The existing row keeps all its old column values.
        return "INSERT OR IGNORE INTO `Item`(`id`,`title`,`itemContentLang`,`offset`,`count`,`total`,`type`,`keywords`,`smallImage`,`videoImageUrl`,`subtitle`,`ostreamingUrl`,`meta`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
