package com.dalvetix.music.video.features.player;

import app.common.core.CoreManager;

public final class PlayerMembersInjector implements c.b_2<PlayerViewModel> {
   /**
    * Stores the CoreManager in the view model's coreManager field.
    */
   public static void injectPlayer(PlayerViewModel viewModel, CoreManager coreManager) {
      viewModel.coreManager = coreManager;
   }
}
