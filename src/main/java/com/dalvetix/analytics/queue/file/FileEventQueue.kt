/*
 * Keeps CRUD event batches in a file-backed FIFO in the app's files directory, wrapping a TapeFile
 * that stays null until open() succeeds. CrudPublisher drives it through size, peek, remove and
 * add, and each of those calls acts on the head or the tail. Every operation on a null TapeFile
 * logs a warning and returns 0, false or null instead of throwing, so open() must run first. Write
 * failures surface as false, and a failed read purges the queue.
 */
package com.dalvetix.analytics.queue.file

import android.content.Context
import com.squareup.tape.FileException
import com.dalvetix.analytics.AnalyticsLog
import com.dalvetix.analytics.proto.CrudEvents as CRUDEvents
import com.dalvetix.analytics.queue.Queue2
import java.io.File

internal class FileEventQueue : Queue2<CRUDEvents> {
    private var queue: TapeFile<CRUDEvents>? = null
    private val fileName = "wa_crud_m.log"
    private val tag = "FILE_MESSAGE_QUEUE"
    /**
     * isFull reports true from 50000 entries on; add itself does not check it.
     */
    private val maxSize = 50000

    override fun size(): Int {
        queue?.let {
            return it.size()
        } ?: run {
            AnalyticsLog.logWarning(tag, "Message queue is not initialised")
        }
        // Returning zero when uninitialised makes CrudPublisher.publish loop no times.
        return 0
    }

    override fun open(context: Context) {
        val file = File(context.filesDir, fileName)
        val converter = CrudEventConverter(this)
        try {
            queue = TapeFile(file, converter)
            queue?.let {
                AnalyticsLog.logInfo(tag, "Message queue initialised. Size: ${it.size()}")
            }
        } catch (ex: Exception) {
            AnalyticsLog.logError(tag, "Failed to initialise message queue. Either file is corrupted or no space left on device")

            // Delete corrupted file
            if (file.delete()) {
                AnalyticsLog.logInfo(tag, "Removed message queue file")
            }
        }
    }

    override fun add(value: CRUDEvents): Boolean {
        queue?.let {
            try {
                it.add(value)
                AnalyticsLog.logDebug(tag, "Added message with ${value.crudEvents.size} events")
                return true
            } catch (ex: FileException) {
                AnalyticsLog.logException(tag, "Failed to write message", ex)
            }
        } ?: run {
            AnalyticsLog.logWarning(tag, "Message queue is not initialised")
        }
        return false
    }

    override fun addAll(values: Array<CRUDEvents>): Boolean {
        return false
    }

    override fun getAll(): List<CRUDEvents>? {
        return null
    }

    override fun isFull(): Boolean {
        queue?.let {
            return it.size() >= maxSize
        } ?: run {
            AnalyticsLog.logWarning(tag, "Message queue is not initialised")
        }
        return false
    }

    override fun purge(): Boolean {
        return queue?.run {
            return try {
                this.clear()
                true
            } catch (ex: FileException) {
                AnalyticsLog.logException(tag, "Failed to purge message queue", ex)
                false
            }
        } ?: run {
            AnalyticsLog.logWarning(tag, "Message queue is not initialised")
            return false
        }
    }

    /**
     * Drops the head entry; returns false when uninitialised or on a FileException.
     */
    override fun remove(): Boolean {
        return queue?.run {
            return try {
                this.remove()
                true
            } catch (ex: FileException) {
                AnalyticsLog.logException(tag, "Failed to remove message", ex)
                false
            }
        } ?: run {
            AnalyticsLog.logWarning(tag, "Message queue is not initialised")
            return false
        }
    }

    override fun peek(): CRUDEvents? {
        return queue?.run {
            return try {
                this.peek()
            } catch (ex: Exception) {
                AnalyticsLog.logException(tag, "Failed to read message. File might have been corrupted. Purging message queue", ex)
                // Returning null here makes CrudPublisher.publish end its pass through peek() ?:
                // break.
                purge()
                null
            }
        } ?: run {
            AnalyticsLog.logWarning(tag, "Message queue is not initialised")
            null
        }
    }

    companion object {
        @JvmStatic
        fun getTag(queue: FileEventQueue): String {
            return queue.tag
        }
    }
}
