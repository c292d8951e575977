/*
 * Keeps two static Status lookup tables indexed by ordinal; assigned entries give switch case
 * numbers and others stay 0.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import app.data.resource.Status;

// Ordinal lookup tables for switches over Status.
public final class OnBoardingStateSwitchMap {
   public static final int[] $SwitchMap$app$common$core$model$Status = new int[Status.values().length];
   public static final int[] $SwitchMap$app$common$core$model$Status$;

   static {
      $SwitchMap$app$common$core$model$Status[Status.LOADING.ordinal()] = 1;
      $SwitchMap$app$common$core$model$Status[Status.SUCCESS.ordinal()] = 2;
      $SwitchMap$app$common$core$model$Status[Status.ERROR.ordinal()] = 3;
      $SwitchMap$app$common$core$model$Status$ = new int[Status.values().length];
      // In this second table SUCCESS alone maps to 1, so every other status reads 0.
      $SwitchMap$app$common$core$model$Status$[Status.SUCCESS.ordinal()] = 1;
   }
}
