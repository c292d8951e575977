/*
 * Numbers item view types with ids 201 through 212, one per constant, in declaration order.
 */
package com.dalvetix.music.video.features.home.data

enum class ItemType(val id: Int) {
  ITEM_SONG(201),
  ITEM_PLAYLIST(202),
  ITEM_GRID_PLAYLIST(203),
  ITEM_GRID_ARTIST(204),
  ITEM_GRID_VIDEO(205),
  ITEM_ONBOARDING(206),
  ITEM_POPULAR(207),
  ITEM_VIDEO(208),
  ITEM_SQUARE(209),
  ITEM_SQUARE_LARGE(210),
  ITEM_FEATURED(211),
  ITEM_SQUARE_MEDIUM(212)
}
