/*
 * One static table indexed by MediaType ordinal: AUDIO gives case 1, VIDEO case 2, and any other
 * constant 0.
 */
package com.dalvetix.music.video.features.player;

import app.player.MediaType;

// Ordinal lookup table for switches over MediaType.
public final class MediaTypeSwitchMap {
   public static final int[] $SwitchMap$app$media$model$MediaType = new int[MediaType.values().length];

   static {
      $SwitchMap$app$media$model$MediaType[MediaType.AUDIO.ordinal()] = 1;
      $SwitchMap$app$media$model$MediaType[MediaType.VIDEO.ordinal()] = 2;
   }
}
