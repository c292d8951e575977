/*
 * Maps each Status ordinal to a case number: LOADING to 1, SUCCESS to 2 and ERROR to 3. Any other
 * Status constant is left at the array default of 0.
 */
package com.dalvetix.music.video.changenumber;

import app.data.resource.Status;

public final class LoadStateSwitchMap {

  public static final int[] $SwitchMap$lib$app$core$model$Status = new int[Status.values().length];

  static {
    $SwitchMap$lib$app$core$model$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status[Status.ERROR.ordinal()] = 3;
  }
}
