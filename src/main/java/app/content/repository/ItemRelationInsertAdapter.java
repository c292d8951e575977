package app.content.repository;

import a.p.c_2;
import a.p.g_2;
import a.q.a.f_2;

import com.dalvetix.data.content.model.ContentLink;

/**
 * Binding is by position, so label is stored in parent_title and timestamp in rank. Property names
 * differ from the column names.
 */
class ItemRelationInsertAdapter extends c_2<ContentLink> {
    final ItemDao database;

    ItemRelationInsertAdapter(ItemDao itemDao, g_2 roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void a(f_2 statement, ContentLink entity) {
        if (entity.getParentId() == null) {
            statement.b(1);
        } else {
            statement.a(1, entity.getParentId());
        }
        if (entity.getChildId() == null) {
            statement.b(2);
        } else {
            statement.a(2, entity.getChildId());
        }
        if (entity.getLabel() == null) {
            statement.b(3);
        } else {
            statement.a(3, entity.getLabel());
        }
        // timestamp is bound with no null check.
        statement.a(4, entity.getTimestamp());
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `ItemRelation`(`parent_id`,`child_id`,`parent_title`,`rank`) VALUES (?,?,?,?)";
    }
}
