/*
 * Holds three static lookup tables, each indexed by a Status constant's ordinal, whose values pick
 * a case number for a switch. Entries not assigned stay 0, the default branch.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import app.data.resource.Status;

// Ordinal lookup tables for switches over Status.
public final class OnBoardingStateOrdinalMap {
   /**
    * Sized from Status.values().length so every ordinal is a valid index; for example ERROR maps
    * to 3 here.
    */
   public static final int[] $SwitchMap$app$common$core$model$Status = new int[Status.values().length];
   public static final int[] $SwitchMap$app$common$core$model$Status$;
   public static final int[] $SwitchMap$app$common$core$model$Status$$;

   static {
      $SwitchMap$app$common$core$model$Status[Status.LOADING.ordinal()] = 1;
      $SwitchMap$app$common$core$model$Status[Status.SUCCESS.ordinal()] = 2;
      $SwitchMap$app$common$core$model$Status[Status.ERROR.ordinal()] = 3;
      // The final fields without initialisers are assigned exactly once in this block, after the
      // first table is filled.
      $SwitchMap$app$common$core$model$Status$ = new int[Status.values().length];
      $SwitchMap$app$common$core$model$Status$[Status.LOADING.ordinal()] = 1;
      $SwitchMap$app$common$core$model$Status$[Status.SUCCESS.ordinal()] = 2;
      $SwitchMap$app$common$core$model$Status$[Status.ERROR.ordinal()] = 3;
      $SwitchMap$app$common$core$model$Status$$ = new int[Status.values().length];
      // Only SUCCESS gets a case here, so LOADING and ERROR read 0 and fall to the default branch.
      $SwitchMap$app$common$core$model$Status$$[Status.SUCCESS.ordinal()] = 1;
   }
}
