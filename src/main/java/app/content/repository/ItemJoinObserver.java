package app.content.repository;

import a.p.e_2.b_2;

import java.util.Set;

/**
 * Watches both tables, so a change to either one calls c() on the joined list.
 */
class ItemJoinObserver extends b_2 {
    final ItemJoinListLiveData liveData;

    ItemJoinObserver(ItemJoinListLiveData itemJoinListLiveData, String str, String... strArr) {
        super(str, strArr);
        this.liveData = itemJoinListLiveData;
    }

    @Override
    public void a(Set<String> set) {
        this.liveData.c();
    }
}
