/*
 * One static table indexed by FeedAction ordinals, although the field name mentions QueueAction.
 * DOWNLOAD gives case 1, PLAY case 2 and any other action 0, the default branch.
 */
package com.dalvetix.music.video.features.player.upnext;

import com.dalvetix.music.video.analytics.tracking.model.FeedAction;

// Ordinal lookup table for switches over QueueAction.
public final class QueueActionSwitchMap {
   public static final int[] $SwitchMap$com$wynk$music$video$common$ui$action$QueueAction = new int[FeedAction.values().length];

   static {
      $SwitchMap$com$wynk$music$video$common$ui$action$QueueAction[FeedAction.DOWNLOAD.ordinal()] = 1;
      $SwitchMap$com$wynk$music$video$common$ui$action$QueueAction[FeedAction.PLAY.ordinal()] = 2;
   }
}
