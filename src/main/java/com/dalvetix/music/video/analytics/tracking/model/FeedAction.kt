/*
 * Lists the two feed actions, play and download, as plain constants.
 */
package com.dalvetix.music.video.analytics.tracking.model

enum class FeedAction {
  PLAY,
  DOWNLOAD
}
