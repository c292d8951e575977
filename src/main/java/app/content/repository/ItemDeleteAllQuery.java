package app.content.repository;

import a.p.g_2;
import a.p.k;

class ItemDeleteAllQuery extends k {
    final ItemDao database;

    ItemDeleteAllQuery(ItemDao itemDao, g_2 roomDatabase) {
        super(roomDatabase);
        this.database = itemDao;
    }

    @Override
    public String c() {
        // Removes every Item row. ItemRelation rows are not touched by this statement.
        return "DELETE FROM Item";
    }
}
