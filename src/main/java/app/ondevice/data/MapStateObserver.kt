package app.ondevice.data

import androidx.lifecycle.Observer
import app.ondevice.entity.OnDeviceMapStateEntity

internal class MapStateObserver(val owner: OnDeviceMapManager) :
    Observer<List<OnDeviceMapStateEntity>> {

    /**
     * A null list changes nothing.
     */
    override fun onChanged(entities: List<OnDeviceMapStateEntity>?) {
        onMapStatesChanged(entities)
    }

    private fun onMapStatesChanged(entities: List<OnDeviceMapStateEntity>?) {
        // The map writes run on the computation scheduler, not on the thread that delivers the
        // change.
        owner.appSchedulers.background().execute {
            // Entries here are only added or overwritten, never removed.
            entities?.forEach { entity ->
                owner.mapStatesSynced[entity.onDeviceId] = entity.songMapState
                // Reverse index from mapped id back to the on-device id.
                entity.mappedId?.let { mappedId ->
                    owner.mappedIdsSynced[mappedId] = entity.onDeviceId
                }
            }
        }
    }

}
