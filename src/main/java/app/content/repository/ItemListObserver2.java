package app.content.repository;

import a.p.e_2.b_2;

import java.util.Set;

/**
 * Any change notification calls c() on the list, whatever tables the set names.
 */
class ItemListObserver2 extends b_2 {
    final ItemListLiveData liveData;

    ItemListObserver2(ItemListLiveData itemListLiveData, String str, String... strArr) {
        super(str, strArr);
        this.liveData = itemListLiveData;
    }

    @Override
    public void a(Set<String> set) {
        this.liveData.c();
    }
}
