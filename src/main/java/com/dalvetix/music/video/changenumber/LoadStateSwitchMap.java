package com.dalvetix.music.video.changenumber;

import app.data.resource.Status2;

public final class LoadStateSwitchMap {

  /**
   * Indexed by Status ordinal. Constants not assigned below stay 0 and match none of the numbered
   * cases.
   */
  public static final int[] $SwitchMap$lib$app$core$model$Status = new int[Status2.values().length];

  static {
    $SwitchMap$lib$app$core$model$Status[Status2.LOADING.ordinal()] = 1;
    $SwitchMap$lib$app$core$model$Status[Status2.SUCCESS.ordinal()] = 2;
    $SwitchMap$lib$app$core$model$Status[Status2.ERROR.ordinal()] = 3;
  }
}
