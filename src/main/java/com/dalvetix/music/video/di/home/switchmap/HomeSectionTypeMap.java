package com.dalvetix.music.video.di.home.switchmap;

import com.dalvetix.music.video.features.home.data.HomeSectionType;

/**
 * Nine HomeSectionType constants numbered 1 to 9, in the same order as the second
 * HomeSectionTypeSwitchMap table; any other constant reads 0.
 */
public final class HomeSectionTypeMap {
    /**
     * Sized from values().length, so every current ordinal falls inside the array.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType = new int[HomeSectionType.values().length];

    static {
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.GRID_1_2.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.GRID_2_2.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.GRID_ARTIST_2_2.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.GRID_MOODS_2_2.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.GRID_VIDEO_2_2.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.RAIL_VIDEO.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.RAIL_POPULAR.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.RAIL_SQUARE.ordinal()] = 8;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[HomeSectionType.MY_MUSIC.ordinal()] = 9;
    }

}
