/*
 * Holds seven lookup tables, each turning an enum ordinal into a case number, with constants that
 * are not listed left at 0. One table covers DetailFragment.Mode, two cover Status, and four are
 * sized to Screen, each covering a different subset of it. The static block creates and fills them
 * in order, and every table but the first is null until the block reaches it.
 */
package com.dalvetix.music.video.detail.ui;

import com.dalvetix.music.video.screen.Screen;

import app.data.resource.Status;

public final class HomeSwitchMaps {

  /**
   * Maps LIST to 1 and GRID to 2; this is the only table created at its declaration.
   */
  public static final int[] $SwitchMap$com$wynk$music$video$screens$detail$ui$DetailFragment$LayoutMode = new int[DetailFragment.Mode.values().length];

  public static final int[] $SwitchMap$lib$app$core$model$Status;

  public static final int[] $SwitchMap$com$wynk$music$video$content$ContentSource;

  public static final int[] $SwitchMap$com$wynk$music$video$content$ContentSource$;

  public static final int[] $SwitchMap$com$wynk$music$video$content$ContentSource$$;

  public static final int[] $SwitchMap$com$wynk$music$video$content$ContentSource$$$;

  public static final int[] $SwitchMap$lib$app$core$model$Status$;

  static {
    $SwitchMap$com$wynk$music$video$screens$detail$ui$DetailFragment$LayoutMode[DetailFragment.Mode.LIST.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$screens$detail$ui$DetailFragment$LayoutMode[DetailFragment.Mode.GRID.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status = new int[Status.values().length];
    $SwitchMap$lib$app$core$model$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status[Status.ERROR.ordinal()] = 3;
    // Covers only UNFINISHED_PLAYLISTS (1), DETAIL_SCREEN (2) and SEARCH_RESULTS (3). Every other
    // Screen, such as ALL_SONGS, reads 0 here.
    $SwitchMap$com$wynk$music$video$content$ContentSource = new int[Screen.values().length];
    $SwitchMap$com$wynk$music$video$content$ContentSource[Screen.UNFINISHED_PLAYLISTS.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$content$ContentSource[Screen.DETAIL_SCREEN.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$content$ContentSource[Screen.SEARCH_RESULTS.ordinal()] = 3;
    // This table and the next hold the same entries, ALL_SONGS 1, ALL_PLAYLISTS 2 and
    // RECENTLY_PLAYED 3, yet they are separate arrays.
    $SwitchMap$com$wynk$music$video$content$ContentSource$ = new int[Screen.values().length];
    $SwitchMap$com$wynk$music$video$content$ContentSource$[Screen.ALL_SONGS.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$content$ContentSource$[Screen.ALL_PLAYLISTS.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$content$ContentSource$[Screen.RECENTLY_PLAYED.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$content$ContentSource$$ = new int[Screen.values().length];
    $SwitchMap$com$wynk$music$video$content$ContentSource$$[Screen.ALL_SONGS.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$content$ContentSource$$[Screen.ALL_PLAYLISTS.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$content$ContentSource$$[Screen.RECENTLY_PLAYED.ordinal()] = 3;
    // Lists only ALL_SONGS and ALL_PLAYLISTS. RECENTLY_PLAYED therefore reads 0 here, though it
    // reads 3 in the two tables above.
    $SwitchMap$com$wynk$music$video$content$ContentSource$$$ = new int[Screen.values().length];
    $SwitchMap$com$wynk$music$video$content$ContentSource$$$[Screen.ALL_SONGS.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$content$ContentSource$$$[Screen.ALL_PLAYLISTS.ordinal()] = 2;
    // Numbers Status in a different order from the first Status table: SUCCESS 1, ERROR 2, LOADING
    // 3. A case number taken from one of these tables does not carry the same meaning in the
    // other.
    $SwitchMap$lib$app$core$model$Status$ = new int[Status.values().length];
    $SwitchMap$lib$app$core$model$Status$[Status.SUCCESS.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status$[Status.ERROR.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status$[Status.LOADING.ordinal()] = 3;
  }
}
