package app.content.repository;

import a.p.b_2;
import a.p.g_2;

import com.dalvetix.data.content.model.Item;

class ItemDeleteAdapter extends b_2<Item> {
    final ItemDao database;

    ItemDeleteAdapter(ItemDao itemDao, g_2 roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public String c() {
        // Only id is in the WHERE clause, so the other Item fields play no part.
        return "DELETE FROM `Item` WHERE `id` = ?";
    }
}
