package app.content.repository;

import a.p.e_2.b_2;
import a.q.a.e_2;

import android.database.Cursor;

import androidx.lifecycle.f_2;

import com.dalvetix.data.content.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Rows are mapped by readItem(cursor), not by fixed column lookups here. An empty result gives an
 * empty list, never null.
 */
class ItemJoinListLiveData extends f_2<List<Item>> {
    private b_2 observer;
    final ItemDao database;
    final e_2 query;

    ItemJoinListLiveData(ItemDao itemDao, Executor executor, e_2 roomQuery) {
        super(executor);
        this.database = itemDao;
        this.query = roomQuery;
    }

    @Override
    protected List<Item> a() {
        List<Item> arrayList;
        // Register once so changes to either table re-run this query.
        if (this.observer == null) {
            this.observer = new ItemJoinObserver(this, "Item", "ItemRelation");
            this.database.database.f().b(this.observer);
        }
        Cursor cursor = this.database.database.a(this.query);
        try {
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(this.database.readItem(cursor));
            }
            return arrayList;
        } finally {
            // Closed on every path, even if readItem throws partway through.
            cursor.close();
        }
    }
}
