/*
 * Writes ContentLink objects into the ItemRelation table with INSERT OR REPLACE. Columns are
 * matched by position: parentId goes to parent_id, childId to child_id, label to parent_title and
 * timestamp to rank. A row that conflicts on a unique constraint replaces the stored one. Writes
 * here change ItemRelation, which ItemJoinObserver watches, so they also refresh
 * ItemJoinListLiveData.
 */
package app.content.repository;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvetix.data.content.model.ContentLink;

class ItemRelationInsertAdapter extends EntityInsertionAdapter<ContentLink> {
    final ItemDao database;

    ItemRelationInsertAdapter(ItemDao itemDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ContentLink entity) {
        if (entity.getParentId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getParentId());
        }
        if (entity.getChildId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getChildId());
        }
        if (entity.getLabel() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getLabel());
        }
        // The timestamp fills placeholder 4, the rank column; the position in the VALUES list
        // decides this, not the names.
        statement.bindLong(4, entity.getTimestamp());
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ItemRelation`(`parent_id`,`child_id`,`parent_title`,`rank`) VALUES (?,?,?,?)";
    }
}
