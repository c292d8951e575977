/*
 * Reasons a download can fail, passed to DownloadListener.onDownloadFailed.
 */
package com.dalvetix.data.downloader

enum class DownloadErrorType {
    UNKNOWN,
    LOW_SPACE,
    EMPTY_RENT_URL,
    CANCELLED,
}
