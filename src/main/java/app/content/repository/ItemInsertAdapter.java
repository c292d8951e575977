package app.content.repository;

import a.p.c_2;
import a.p.g_2;
import a.q.a.f_2;

import com.dalvetix.data.content.model.Item;

/**
 * Binds an Item into the INSERT OR REPLACE in c(). A row that conflicts on a unique key is deleted
 * and replaced, not rejected.
 */
class ItemInsertAdapter extends c_2<Item> {
    final ItemDao database;

    ItemInsertAdapter(ItemDao itemDao, g_2 roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void a(f_2 statement, Item entity) {
        // Bind indexes are 1-based and must follow the column list in c(): 1 is id through 13 is
        // meta. Null fields take the b(index) branch, so each index is bound once either way.
        if (entity.id == null) {
            statement.b(1);
        } else {
            statement.a(1, entity.id);
        }
        if (entity.getTitle() == null) {
            statement.b(2);
        } else {
            statement.a(2, entity.getTitle());
        }
        if (entity.getItemContentLang() == null) {
            statement.b(3);
        } else {
            statement.a(3, entity.getItemContentLang());
        }
        // offset, count and total are bound with no null check.
        statement.a(4, entity.getOffset());
        statement.a(5, entity.getCount());
        statement.a(6, entity.getTotal());
        // type is written as an int, the form that toItemType reads back.
        statement.a(7, this.database.itemTypeConverter.fromItemType(entity.type));
        if (entity.getKeywords() == null) {
            statement.b(8);
        } else {
            statement.a(8, entity.getKeywords());
        }
        if (entity.getSmallImage() == null) {
            statement.b(9);
        } else {
            statement.a(9, entity.getSmallImage());
        }
        if (entity.getVideoImageUrl() == null) {
            statement.b(10);
        } else {
            statement.a(10, entity.getVideoImageUrl());
        }
        if (entity.getSubtitle() == null) {
            statement.b(11);
        } else {
            statement.a(11, entity.getSubtitle());
        }
        if (entity.getOstreamingUrl() == null) {
            statement.b(12);
        } else {
            statement.a(12, entity.getOstreamingUrl());
        }
        // meta is turned into bytes first. A null result from fromMeta takes the b(13) branch.
        byte[] _meta = this.database.metaConverter.fromMeta(entity.meta);
        if (_meta == null) {
            statement.b(13);
        } else {
            statement.a(13, _meta);
        }
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `Item`(`id`,`title`,`itemContentLang`,`offset`,`count`,`total`,`type`,`keywords`,`smallImage`,`videoImageUrl`,`subtitle`,`ostreamingUrl`,`meta`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
