/*
 * Runnable that hands one intent to the notifier service on its pool thread, logging and
 * swallowing any exception so the thread keeps running.
 */
package com.dalvetix.data.downloader

import android.content.Intent
import app.log.Logger

internal class NotifierTask(
        private val service: DownloadNotifierService,
        private val intent: Intent?) : Runnable {

    override fun run() {
        try {
            DownloadNotifierService.handleIntent(service, intent)
        } catch (e: Exception) {
            Logger.error("Failed to update notification $e")
        }
    }
}
