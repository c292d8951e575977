package app.content.repository;

import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Watches both tables, so a change to either one calls invalidate() on the joined list.
 */
class ItemJoinObserver extends InvalidationTracker.Observer {
    final ItemJoinListLiveData liveData;

    ItemJoinObserver(ItemJoinListLiveData itemJoinListLiveData, String str, String... strArr) {
        super(str, strArr);
        this.liveData = itemJoinListLiveData;
    }

    @Override
    public void onInvalidated(Set<String> set) {
        this.liveData.invalidate();
    }
}
