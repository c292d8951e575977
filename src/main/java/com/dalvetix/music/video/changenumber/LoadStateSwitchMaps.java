/*
 * Holds four tables of the same shape, each sized to the Status enum and filled in the static
 * block with LOADING 1, SUCCESS 2 and ERROR 3. Any ordinal not listed stays 0. Each table is its
 * own array, so a write to one leaves the others unchanged even though their contents start
 * identical.
 */
package com.dalvetix.music.video.changenumber;

import app.data.resource.Status;

public final class LoadStateSwitchMaps {

  public static final int[] $SwitchMap$lib$app$core$model$Status = new int[Status.values().length];

  /**
   * Declared without an initializer, so this table is null until the static block assigns it; the
   * same holds for the next two tables.
   */
  public static final int[] $SwitchMap$lib$app$core$model$Status$;

  public static final int[] $SwitchMap$lib$app$core$model$Status$$;

  public static final int[] $SwitchMap$lib$app$core$model$Status$$$;

  static {
    $SwitchMap$lib$app$core$model$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$lib$app$core$model$Status$ = new int[Status.values().length];
    $SwitchMap$lib$app$core$model$Status$[Status.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status$[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status$[Status.ERROR.ordinal()] = 3;
    $SwitchMap$lib$app$core$model$Status$$ = new int[Status.values().length];
    $SwitchMap$lib$app$core$model$Status$$[Status.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status$$[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status$$[Status.ERROR.ordinal()] = 3;
    $SwitchMap$lib$app$core$model$Status$$$ = new int[Status.values().length];
    $SwitchMap$lib$app$core$model$Status$$$[Status.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status$$$[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status$$$[Status.ERROR.ordinal()] = 3;
  }
}
