/*
 * Kinds of on-device work: metadata, fingerprint queueing and fingerprint matching.
 */
package com.dalvetix.data.ondevice.model

enum class OnDeviceTaskType {
    META, FINGERPRINT_QUEUE, FINGERPRINT_MATCH
}
