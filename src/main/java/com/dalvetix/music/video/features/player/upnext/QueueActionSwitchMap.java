package com.dalvetix.music.video.features.player.upnext;

import com.dalvetix.music.video.common.ui.action.QueueAction;

// Ordinal lookup table for switches over QueueAction.
public final class QueueActionSwitchMap {
   /**
    * QueueAction ordinal to case number: DOWNLOAD 1, PLAY 2. Any other action reads 0.
    */
   public static final int[] $SwitchMap$com$wynk$music$video$common$ui$action$QueueAction = new int[QueueAction.values().length];

   static {
      $SwitchMap$com$wynk$music$video$common$ui$action$QueueAction[QueueAction.DOWNLOAD.ordinal()] = 1;
      $SwitchMap$com$wynk$music$video$common$ui$action$QueueAction[QueueAction.PLAY.ordinal()] = 2;
   }
}
