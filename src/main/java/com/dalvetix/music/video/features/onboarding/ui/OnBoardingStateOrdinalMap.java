package com.dalvetix.music.video.features.onboarding.ui;

import app.data.resource.Status2;

// Ordinal lookup tables for switches over Status2.
public final class OnBoardingStateOrdinalMap {
   /**
    * Status ordinal to case number; unset entries stay 0 and match no case.
    */
   public static final int[] $SwitchMap$app$common$core$model$Status = new int[Status2.values().length];
   public static final int[] $SwitchMap$app$common$core$model$Status$;
   public static final int[] $SwitchMap$app$common$core$model$Status$$;

   static {
      $SwitchMap$app$common$core$model$Status[Status2.LOADING.ordinal()] = 1;
      $SwitchMap$app$common$core$model$Status[Status2.SUCCESS.ordinal()] = 2;
      $SwitchMap$app$common$core$model$Status[Status2.ERROR.ordinal()] = 3;
      // Second table: same numbering as the first (LOADING 1, SUCCESS 2, ERROR 3).
      $SwitchMap$app$common$core$model$Status$ = new int[Status2.values().length];
      $SwitchMap$app$common$core$model$Status$[Status2.LOADING.ordinal()] = 1;
      $SwitchMap$app$common$core$model$Status$[Status2.SUCCESS.ordinal()] = 2;
      $SwitchMap$app$common$core$model$Status$[Status2.ERROR.ordinal()] = 3;
      // Third table maps only SUCCESS, to 1; every other status reads 0.
      $SwitchMap$app$common$core$model$Status$$ = new int[Status2.values().length];
      $SwitchMap$app$common$core$model$Status$$[Status2.SUCCESS.ordinal()] = 1;
   }
}
