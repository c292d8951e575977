/*
 * Stores a WynkCore in a PlayerViewModel's wynkCore field.
 */
package com.dalvetix.music.video.features.player;

import app.core.WynkCore;

public final class PlayerMembersInjector {
   public static void injectPlayer(PlayerViewModel viewModel, WynkCore coreManager) {
      viewModel.wynkCore = coreManager;
   }
}
