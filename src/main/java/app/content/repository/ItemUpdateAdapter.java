package app.content.repository;

import a.p.b_2;
import a.p.g_2;

import com.dalvetix.data.content.model.Item;

class ItemUpdateAdapter extends b_2<Item> {
    final ItemDao database;

    ItemUpdateAdapter(ItemDao itemDao, g_2 roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public String c() {
        // id appears twice, as the new value and in WHERE. OR ABORT makes a conflict fail the
        // statement rather than replace a row.
        return "UPDATE OR ABORT `Item` SET `id` = ?,`title` = ?,`itemContentLang` = ?,`offset` = ?,`count` = ?,`total` = ?,`type` = ?,`keywords` = ?,`smallImage` = ?,`videoImageUrl` = ?,`subtitle` = ?,`ostreamingUrl` = ?,`meta` = ? WHERE `id` = ?";
    }
}
