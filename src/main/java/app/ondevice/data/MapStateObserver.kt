package app.ondevice.data

import androidx.lifecycle.Observer
import app.ondevice.entity.OnDeviceMapStateEntity

internal class MapStateObserver(val owner: OnDeviceMapManager) :
    Observer<List<OnDeviceMapStateEntity>> {

    /** The newest list delivered; each write task applies the list that is newest when it runs. */
    @Volatile
    private var latest: List<OnDeviceMapStateEntity>? = null

    /**
     * A null list changes nothing.
     */
    override fun onChanged(entities: List<OnDeviceMapStateEntity>?) {
        onMapStatesChanged(entities)
    }

    private fun onMapStatesChanged(entities: List<OnDeviceMapStateEntity>?) {
        // The map writes run on the computation scheduler, not on the thread that delivers the
        // change.
        if (entities != null) latest = entities
        owner.appSchedulers.background().execute {
            // One task at a time, each on the newest list, so a task that runs late on the pool
            // cannot put back an older list.
            synchronized(this) {
                val newest = latest
                // Entries for rows no longer in the list are removed; the rest are added or overwritten.
                if (newest != null) {
                    owner.mapStatesSynced.keys.retainAll(newest.map { it.onDeviceId }.toSet())
                    owner.mappedIdsSynced.keys.retainAll(newest.mapNotNull { it.mappedId }.toSet())
                    newest.forEach { entity ->
                        owner.mapStatesSynced[entity.onDeviceId] = entity.songMapState
                        // Reverse index from mapped id back to the on-device id.
                        entity.mappedId?.let { mappedId ->
                            owner.mappedIdsSynced[mappedId] = entity.onDeviceId
                        }
                    }
                }
            }
        }
    }

}
