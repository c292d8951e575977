/*
 * Holds the title, subtitle and download state for a download toast, with value equality over all
 * three fields.
 */
package com.dalvetix.music.video.features.home.data

import com.dalvetix.data.download.model.DownloadState

class DownloadToastData(
  val title: String,
  val subTitle: String,
  val downloadState: DownloadState
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DownloadToastData) return false
    // All three fields must match, and these are the same fields that hashCode combines.
    return title == other.title && subTitle == other.subTitle && downloadState == other.downloadState
  }

  override fun hashCode(): Int {
    // Standard 31-multiplier fold: ((title hash) * 31 + subTitle hash) * 31 + state hash.
    var result = title.hashCode()
    result = 31 * result + subTitle.hashCode()
    result = 31 * result + downloadState.hashCode()
    return result
  }

  override fun toString(): String {
    return "DownloadToastData(title=$title, subTitle=$subTitle, downloadState=$downloadState)"
  }

}
