/*
 * Exposes a single Item from a RoomSQLiteQuery, recomputed on the executor. The first compute
 * registers a TableObserver on the Item table and keeps it in the observer field, because the
 * tracker holds it only weakly. Each run reads at most the first row of the cursor and maps it
 * with the same column-by-column code and converters as ItemListLiveData. Observers receive null
 * when no row matches. The query belongs to this object and is released in finalize.
 */
package app.content.repository;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;

import com.dalvetix.data.content.model.Item;

import java.util.concurrent.Executor;

class ItemLiveData extends ComputableLiveData<Item> {
    private InvalidationTracker.Observer observer;
    final ItemDao database;
    final RoomSQLiteQuery query;

    ItemLiveData(ItemDao itemDao, Executor executor, RoomSQLiteQuery roomQuery) {
        super(executor);
        this.database = itemDao;
        this.query = roomQuery;
    }

    @Override
    protected void finalize() {
        // This runs from finalize, so when query.release() is called depends on garbage collection, not
        // on any observer lifecycle.
        this.query.release();
    }

    @Override
    protected Item compute() {
        Item item;
        // Register once so changes to the Item table re-run this query.
        if (this.observer == null) {
            this.observer = new TableObserver(this, "Item");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // All 13 indexes are resolved before moveToFirst. A query that lacks a column
            // therefore throws even when it returns no rows.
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
            // Only the first row is read. If the query returns, say, 3 rows, the other 2 are
            // ignored.
            if (cursor.moveToFirst()) {
                item = new Item();
                item.id = cursor.getString(columnIndexOrThrow);
                item.setTitle(cursor.getString(columnIndexOrThrow2));
                item.setItemContentLang(cursor.getString(columnIndexOrThrow3));
                item.setOffset(cursor.getInt(columnIndexOrThrow4));
                item.setCount(cursor.getInt(columnIndexOrThrow5));
                item.setTotal(cursor.getInt(columnIndexOrThrow6));
                // The stored integer becomes an item type again through toItemType, the inverse of
                // the fromItemType used on insert.
                item.type = this.database.itemTypeConverter.toItemType(cursor.getInt(columnIndexOrThrow7));
                item.setKeywords(cursor.getString(columnIndexOrThrow8));
                item.setSmallImage(cursor.getString(columnIndexOrThrow9));
                item.setVideoImageUrl(cursor.getString(columnIndexOrThrow10));
                item.setSubtitle(cursor.getString(columnIndexOrThrow11));
                item.setOstreamingUrl(cursor.getString(columnIndexOrThrow12));
                // The meta blob is decoded by toMeta, which also receives whatever getBlob returns
                // for a NULL column.
                item.meta = this.database.metaConverter.toMeta(cursor.getBlob(columnIndexOrThrow13));
            } else {
                // With no matching row, the LiveData value becomes null rather than keeping the
                // last Item.
                item = null;
            }
            return item;
        } finally {
            cursor.close();
        }
    }
}
