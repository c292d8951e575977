/*
 * Pairs a layout with optional data for a feed item, with equality tuned for UI diffing of Item
 * data.
 */
package com.dalvetix.music.video.features.home.data

import androidx.annotation.Keep
import com.dalvetix.data.content.model.Item

@Keep
data class LayoutFeedItem<out T>(val data: T?, val layout: Layout) {

  /**
   * Compares the layouts first; item data is then compared with `equalsForUi`.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LayoutFeedItem<*>) return false
    if (layout != other.layout) return false
    // Item comparison applies when this data is null or an Item and at least one side is non-null.
    // For example, null here and an Item there gives false.
    return if ((data == null || data is Item) && (this.data != null || other.data != null)) {
      (this.data as? Item)?.equalsForUi(other.data as? Item) ?: false
    } else {
      // When both data are null, or this data is a non-Item, the items count as equal once the
      // layouts match.
      true
    }
  }

  override fun hashCode(): Int {
    var result = data.hashCode()
    result = 31 * result + layout.hashCode()
    return result
  }

}
