/*
 * Sends a payload string for an event type and returns an integer result.
 */
package com.dalvetix.analytics.publisher.crud

import com.dalvetix.analytics.EventType

interface CrudSender {
    fun send(type: EventType, data: String): Int
}
