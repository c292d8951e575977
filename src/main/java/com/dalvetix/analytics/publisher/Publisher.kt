/*
 * Single publish() entry point; CrudPublisher implements it by draining its queued batches.
 */
package com.dalvetix.analytics.publisher

internal interface Publisher {
    fun publish()
}
