package app.content.repository;

import a.p.c_2;
import a.p.g_2;
import a.q.a.f_2;

import com.dalvetix.data.content.model.Item;

/**
 * Same bindings as the replace adapter, but with INSERT OR IGNORE: on a conflict the existing row
 * keeps its values and the new Item is dropped without an error.
 */
class ItemInsertIgnoreAdapter extends c_2<Item> {
    final ItemDao database;

    ItemInsertIgnoreAdapter(ItemDao itemDao, g_2 roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public void a(f_2 statement, Item entity) {
        // Indexes 1 to 13 follow the column list in c(). Reordering only one side writes values
        // into the wrong columns.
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
        return "INSERT OR IGNORE INTO `Item`(`id`,`title`,`itemContentLang`,`offset`,`count`,`total`,`type`,`keywords`,`smallImage`,`videoImageUrl`,`subtitle`,`ostreamingUrl`,`meta`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
