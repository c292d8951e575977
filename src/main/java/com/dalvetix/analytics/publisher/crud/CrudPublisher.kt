package com.dalvetix.analytics.publisher.crud

import android.text.TextUtils
import com.dalvetix.analytics.AnalyticsLog
import com.dalvetix.analytics.EventException
import com.dalvetix.analytics.EventType
import com.dalvetix.analytics.isClientError
import com.dalvetix.analytics.isServerError
import com.dalvetix.analytics.JsonBuilder
import com.dalvetix.analytics.WynkAnalytics
import com.dalvetix.analytics.proto.CrudEvents as CRUDEvents
import com.dalvetix.analytics.proto.CrudEvent
import com.dalvetix.analytics.publisher.PublishListener
import com.dalvetix.analytics.publisher.Publisher
import com.dalvetix.analytics.queue.Queue2
import java.util.Arrays
import java.util.UUID

internal class CrudPublisher(
        private val crudEventsQueue: Queue2<CRUDEvents>,
        private val publisherListener: PublishListener) : Publisher {
    private val tag = "CRUD_PUBLISHER"
    // Seconds to wait before each retry
    private val retryIntervals: Array<Int> = arrayOf(10, 60, 600, 3600, 43200)
    /**
     * Equals the length of retryIntervals, so retryCount - 1 stays within 0..4 when indexing it.
     */
    private val maxRetries = 5

    override fun publish() {
        publisherListener.onPublishStart()

        // Visits each batch queued at the start at most once, so a pass ends even when every
        // batch is still waiting for its retry interval; it also ends when a send fails.
        var remaining = crudEventsQueue.size()
        while (remaining-- > 0) {

            val event = crudEventsQueue.peek() ?: break
            try {
                // Event was retried before: wait until its retry interval has elapsed
                if (event.retryCount > 0) {
                    // Seconds since the event's timestamp, which retryEvent resets on every retry.
                    // For example, 65000 ms gives 65.
                    val elapsedTime = ((System.currentTimeMillis() - event.timestamp) / 1000).toInt()
                    // Retry count 1 waits 10 s. Retry count 5 waits 43200 s.
                    if (elapsedTime < retryIntervals[event.retryCount - 1]) {
                        // Put it back at the end of the queue
                        crudEventsQueue.remove()
                        crudEventsQueue.add(event)
                        continue
                    }
                }
                // We sent it successfully -> remove it, continue with next event
                if (sendEvent(event)) {
                    AnalyticsLog.logInfo(tag, "CRUD event posted successfully")
                    // A head that could not be removed would be posted again on the next turn.
                    if (crudEventsQueue.remove()) continue
                    break
                }
                // We were unable to send it -> put it back at the end of queue and stop. Try again next time
                AnalyticsLog.logWarning(tag, "Failed to post CRUD events.")
                crudEventsQueue.remove()
                crudEventsQueue.add(event)
            } catch (ex: EventException) {
                // For 4xx and 5xx codes, handleError has already removed the head before the loop
                // continues.
                handleError(ex, event)
                if (isClientError(ex.statusCode) || isServerError(ex.statusCode)) {
                    continue
                }
                // Any other failure: put it back at the end of queue and stop. Try again next time
                crudEventsQueue.remove()
                crudEventsQueue.add(event)
            }
            break
        }
    }

    private fun sendEvent(event: CRUDEvents): Boolean {
        val jsonData = JsonBuilder.toJsonString(event)

        if (jsonData != null) {
            AnalyticsLog.logDebug(tag, "CRUD payload: $jsonData")
            // An empty payload counts as a failed send.
            if (TextUtils.isEmpty(jsonData)) {
                AnalyticsLog.logError(tag, "CRUD payload is empty")
                return false
            }
            // An unknown type id falls through to false, so the event counts as unsent.
            EventType.fromId(event.type)?.let {
                return WynkAnalytics.instance.postEvent(it, jsonData)
            }
        }
        return false
    }


    /**
     * Requeues each inner CrudEvent as its own batch with a retry count of 0, so the entries are
     * sent and can fail separately.
     */
    private fun splitEvents(event: CRUDEvents) {
        val list: MutableList<CRUDEvents> = ArrayList()
        for (crudEvent in event.crudEvents) {
            val events = Arrays.asList(crudEvent)
            list.add(createEvent(crudEvent.type, events, crudEvent.url))
        }
        for (newEvent in list) {
            crudEventsQueue.add(newEvent)
        }
    }

    private fun handleError(ex: EventException, event: CRUDEvents) {
        AnalyticsLog.logDebug(tag, "network response: ${ex.statusCode}")

        // Handle 4xx
        if (isClientError(ex.statusCode)) {
            // A single-entry batch is dropped, not split.
            if (event.crudEvents.size > 1) {
                splitEvents(event)
            }
            crudEventsQueue.remove()
            AnalyticsLog.logError(tag, "Unexpected client error occurred in CRUD$ex CRUD type: ${event.type}")
        }
        // Handle 5xx
        else if (isServerError(ex.statusCode)) {
            // Once maxRetries is reached, the event is dropped instead of requeued.
            if (event.retryCount < maxRetries) {
                val newEvent = retryEvent(event)
                crudEventsQueue.remove()
                crudEventsQueue.add(newEvent)
            } else {
                AnalyticsLog.logError(tag, "Server Error:: retry count is 0. removing crud event")
                crudEventsQueue.remove()
            }
        }
    }

    private fun createEvent(id: String, crudEvents: List<CrudEvent>, action: String): CRUDEvents {
        return CRUDEvents.Builder().apply {
            this.setCrudEvents(crudEvents)
            this.setTimestamp(System.currentTimeMillis())
            this.setId(UUID.randomUUID().toString())
            this.setUrl(action)
            this.setType(id)
            this.setRetryCount(0)
        }.build()
    }

    /**
     * Keeps the id and adds one to retryCount. The new timestamp restarts the retry wait.
     */
    private fun retryEvent(event: CRUDEvents): CRUDEvents {
        return CRUDEvents.Builder().apply {
            this.setCrudEvents(event.crudEvents)
            this.setTimestamp(System.currentTimeMillis())
            this.setId(event.id)
            this.setUrl(event.url)
            this.setType(event.type)
            this.setRetryCount(event.retryCount + 1)
        }.build()
    }
}
