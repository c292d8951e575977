/*
 * Numbers layout kinds with ids 101 through 112. JSON matches them by name through
 * LayoutTypeAdapter.
 */
package com.dalvetix.music.video.features.home.data

enum class LayoutType(val id: Int) {
    MESSAGE_CARD(101), MY_MUSIC(102), HERO(103), GRID_1_2(104),
    GRID_2_2(105), RAIL_POPULAR(106), RAIL_VIDEO(107), FEATURED(108),
    GRID_MOODS_2_2(109), GRID_ARTIST_2_2(110), RAIL_SQUARE(111),
    GRID_VIDEO_2_2(112);
}
