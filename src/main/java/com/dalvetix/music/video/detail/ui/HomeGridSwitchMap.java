/*
 * Maps seven LayoutType ordinals to the case numbers 1 to 7, in the order GRID_1_2, GRID_2_2,
 * GRID_ARTIST_2_2, GRID_MOODS_2_2, GRID_VIDEO_2_2, RAIL_VIDEO and RAIL_SQUARE. Any other
 * LayoutType constant keeps the default of 0. For example, a lookup for RAIL_VIDEO returns 6
 * whatever that constant's ordinal is.
 */
package com.dalvetix.music.video.detail.ui;

import com.dalvetix.music.video.features.home.data.LayoutType;

public final class HomeGridSwitchMap {

  public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$LayoutType = new int[LayoutType.values().length];

  static {
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.GRID_1_2.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.GRID_2_2.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.GRID_ARTIST_2_2.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.GRID_MOODS_2_2.ordinal()] = 4;
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.GRID_VIDEO_2_2.ordinal()] = 5;
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.RAIL_VIDEO.ordinal()] = 6;
    $SwitchMap$com$wynk$music$video$features$home$data$LayoutType[LayoutType.RAIL_SQUARE.ordinal()] = 7;
  }
}
