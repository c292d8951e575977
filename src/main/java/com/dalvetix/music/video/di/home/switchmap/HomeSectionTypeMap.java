/*
 * Maps LayoutType ordinals to case numbers 1 through 9 in this order: GRID_1_2, GRID_2_2,
 * GRID_ARTIST_2_2, GRID_MOODS_2_2, GRID_VIDEO_2_2, RAIL_VIDEO, RAIL_POPULAR, RAIL_SQUARE and
 * MY_MUSIC. A layout type outside that list reads 0.
 */
package com.dalvetix.music.video.di.home.switchmap;

import com.dalvetix.music.video.features.home.data.LayoutType;

public final class HomeSectionTypeMap {
    /**
     * Sized from LayoutType.values(), so any ordinal is a valid index. A constant added to
     * LayoutType enlarges the array, but its slot stays 0 until a line below assigns it.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType = new int[LayoutType.values().length];

    static {
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_1_2.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_2_2.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_ARTIST_2_2.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_MOODS_2_2.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_VIDEO_2_2.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.RAIL_VIDEO.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.RAIL_POPULAR.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.RAIL_SQUARE.ordinal()] = 8;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.MY_MUSIC.ordinal()] = 9;
    }

}
