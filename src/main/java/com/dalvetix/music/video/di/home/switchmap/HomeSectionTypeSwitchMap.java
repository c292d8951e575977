/*
 * Holds two LayoutType tables with different numbering. The first covers only the five grid types,
 * so every rail type and MY_MUSIC read 0 there. The second numbers all nine types from 1 to 9,
 * starting at GRID_1_2 and ending at MY_MUSIC.
 */
package com.dalvetix.music.video.di.home.switchmap;

import com.dalvetix.music.video.features.home.data.LayoutType;

public final class HomeSectionTypeSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType = new int[LayoutType.values().length];
    /**
     * The trailing dollar sign is all that separates this table from the first. The two must not
     * be swapped, since the same type gets a different number in each.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$;

    static {
        // Example: GRID_VIDEO_2_2 reads 2 here but 5 in the second table, and RAIL_VIDEO reads 0
        // here but 6 there.
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_1_2.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_VIDEO_2_2.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_MOODS_2_2.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_ARTIST_2_2.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType[LayoutType.GRID_2_2.ordinal()] = 5;
        // Allocated only after the first table is filled; both tables are sized from
        // LayoutType.values().
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$ = new int[LayoutType.values().length];
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.GRID_1_2.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.GRID_2_2.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.GRID_ARTIST_2_2.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.GRID_MOODS_2_2.ordinal()] = 4;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.GRID_VIDEO_2_2.ordinal()] = 5;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.RAIL_VIDEO.ordinal()] = 6;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.RAIL_POPULAR.ordinal()] = 7;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.RAIL_SQUARE.ordinal()] = 8;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSectionType$[LayoutType.MY_MUSIC.ordinal()] = 9;
    }
}
