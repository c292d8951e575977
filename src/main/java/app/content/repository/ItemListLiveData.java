/*
 * Exposes a list of every Item row returned by a RoomSQLiteQuery, recomputed on the executor. The
 * first compute registers an ItemListInvalidationObserver on the Item table, so each later change
 * there calls invalidate() and runs compute again. Rows are mapped column by column into new Item
 * objects, with type and meta passed through the ItemDao converters. The query belongs to this
 * object and is released in finalize.
 */
package app.content.repository;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;

import com.dalvetix.data.content.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class ItemListLiveData extends ComputableLiveData<List<Item>> {
    private InvalidationTracker.Observer observer;
    final ItemDao database;
    final RoomSQLiteQuery query;

    ItemListLiveData(ItemDao itemDao, Executor executor, RoomSQLiteQuery roomQuery) {
        super(executor);
        this.database = itemDao;
        this.query = roomQuery;
    }

    @Override
    protected void finalize() {
        // This runs from finalize, so when query.release() is called depends on garbage collection.
        this.query.release();
    }

    @Override
    protected List<Item> compute() {
        List<Item> arrayList;
        // Register once so changes to the Item table re-run this query.
        if (this.observer == null) {
            this.observer = new ItemListInvalidationObserver(this, "Item");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // fails if the query does not select all 13 columns, even when the result has no rows.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("title");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("itemContentLang");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("offset");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("count");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("keywords");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("smallImage");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("videoImageUrl");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("subtitle");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("ostreamingUrl");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("meta");
            // Presized to the row count. Zero rows give an empty list.
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Item item = new Item();
                item.id = cursor.getString(columnIndexOrThrow);
                item.setTitle(cursor.getString(columnIndexOrThrow2));
                item.setItemContentLang(cursor.getString(columnIndexOrThrow3));
                item.setOffset(cursor.getInt(columnIndexOrThrow4));
                item.setCount(cursor.getInt(columnIndexOrThrow5));
                item.setTotal(cursor.getInt(columnIndexOrThrow6));
                // This reverses the integer code written by the insert adapters' fromItemType
                // call.
                item.type = this.database.itemTypeConverter.toItemType(cursor.getInt(columnIndexOrThrow7));
                item.setKeywords(cursor.getString(columnIndexOrThrow8));
                item.setSmallImage(cursor.getString(columnIndexOrThrow9));
                item.setVideoImageUrl(cursor.getString(columnIndexOrThrow10));
                item.setSubtitle(cursor.getString(columnIndexOrThrow11));
                item.setOstreamingUrl(cursor.getString(columnIndexOrThrow12));
                // A NULL meta column is handed to toMeta as it comes from getBlob, so toMeta
                // decides what a missing blob becomes.
                item.meta = this.database.metaConverter.toMeta(cursor.getBlob(columnIndexOrThrow13));
                arrayList.add(item);
            }
            // The list is built fresh on every compute, so earlier results held by observers are
            // not changed.
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
