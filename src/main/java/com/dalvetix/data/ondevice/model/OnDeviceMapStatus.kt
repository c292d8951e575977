/*
 * Mapping outcomes for on-device songs, numbered 0 to 4 in declaration order.
 */
package com.dalvetix.data.ondevice.model

enum class OnDeviceMapStatus(code: Int) {
    NOT_MAPPED(0), META_MAPPED(1), META_MAPPING_FAILED(2), FINGERPRINT_MAPPED(3), FINGERPRINT_MAPPING_FAILED(4)
}
