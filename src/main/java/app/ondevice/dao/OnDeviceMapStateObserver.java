/*
 * Invalidation-tracker observer that ignores which tables changed and simply marks its owning
 * LiveData invalid, so the next compute re-reads the table.
 */
package app.ondevice.dao;

import androidx.room.InvalidationTracker;

import java.util.Set;

class OnDeviceMapStateObserver extends InvalidationTracker.Observer {
    final OnDeviceMapStateLiveData owner;

    OnDeviceMapStateObserver(OnDeviceMapStateLiveData onDeviceMapStateLiveData, String str, String... strArr) {
        // The first name is required and any further tables come from the varargs.
        super(str, strArr);
        this.owner = onDeviceMapStateLiveData;
    }

    @Override
    public void onInvalidated(Set<String> set) {
        this.owner.invalidate();
    }
}
