/*
 * Records a finished on-device scan in preferences and detaches itself from the scanner after
 * success or failure. Failures are only logged.
 */
package app.di.download

import app.task.internal.DataPreferencesManager
import app.log.Logger

class MediaScanListenerImpl
    (private val scanner: OnDeviceMediaScanner?,
     private val dataPreferencesManager: DataPreferencesManager) : MediaScanListener {

    override fun onFailed(errorCode: Int) {
        Logger.error("Media scanning failed. Error code: $errorCode")
        scanner?.detachListener()
    }

    override fun onStart() {
        Logger.debug("Media scanning started")
    }

    override fun onComplete(addCount: Int, deleteCount: Int) {
        dataPreferencesManager.setOnDeviceScanCompleted(true)
        // The songs-added flag is set only when at least one song was inserted in this pass, and
        // it is never cleared here.
        if (addCount > 0) {
            dataPreferencesManager.setOnDeviceSongsAdded(true)
        }
        scanner?.detachListener()
    }
}
