/*
 * Exposes a list of Items from a caller-supplied query and recomputes it on the given executor.
 * compute registers an ItemJoinObserver on both Item and ItemRelation the first time it runs. It
 * then maps each cursor row through ItemDao.readItem. Unlike ItemListLiveData, the query here is a
 * SupportSQLiteQuery and is never released by this class.
 */
package app.content.repository;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteQuery;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;

import com.dalvetix.data.content.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class ItemJoinListLiveData extends ComputableLiveData<List<Item>> {
    private InvalidationTracker.Observer observer;
    final ItemDao database;
    final SupportSQLiteQuery query;

    ItemJoinListLiveData(ItemDao itemDao, Executor executor, SupportSQLiteQuery roomQuery) {
        super(executor);
        this.database = itemDao;
        this.query = roomQuery;
    }

    @Override
    protected List<Item> compute() {
        List<Item> arrayList;
        // Register once so changes to either table re-run this query.
        if (this.observer == null) {
            this.observer = new ItemJoinObserver(this, "Item", "ItemRelation");
            // The tracker holds the observer only weakly, so the observer field is what keeps it
            // alive; dropping the field would let notifications stop.
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // The list is sized from the row count. An empty result yields an empty list, never
            // null.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(this.database.readItem(cursor));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when readItem throws partway through the
            // rows.
            cursor.close();
        }
    }
}
