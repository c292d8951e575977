package app.content.repository;

import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Any change notification calls invalidate() on the list, whatever tables the set names.
 */
class ItemListInvalidationObserver extends InvalidationTracker.Observer {
    final ItemListLiveData liveData;

    ItemListInvalidationObserver(ItemListLiveData itemListLiveData, String str, String... strArr) {
        super(str, strArr);
        this.liveData = itemListLiveData;
    }

    @Override
    public void onInvalidated(Set<String> set) {
        this.liveData.invalidate();
    }
}
