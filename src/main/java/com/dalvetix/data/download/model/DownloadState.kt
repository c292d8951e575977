/*
 * Download states, each with an integer priority from zero to five.
 */
package com.dalvetix.data.download.model

enum class DownloadState constructor(val priority: Int) {
    DOWNLOADED(0),
    NONE(1),
    UNFINISHED(2),
    FAILED(3),
    INITIALIZED (4),
    DOWNLOADING (5)
}
