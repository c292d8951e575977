package app.di.download

import android.media.MediaScannerConnection
import android.net.Uri
import app.log.Logger

/**
 * Callback for MediaScannerConnection.scanFile; it only logs, so results are not used.
 */
internal class MediaScanConnectionClient : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() {
        Logger.debug("scan connected")
    }

    // uri is null when the file could not be scanned
    override fun onScanCompleted(path: String, uri: Uri?) {
        Logger.debug("scan done :$path")
    }
}
