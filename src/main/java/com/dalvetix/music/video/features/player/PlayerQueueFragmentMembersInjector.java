/*
 * Copies a view model factory and a HomeNavigator into fields of a PlayerQueueFragment. The
 * navigator goes into the homeActivityRouter field.
 */
package com.dalvetix.music.video.features.player;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.features.home.ui.HomeNavigator;

public final class PlayerQueueFragmentMembersInjector {
   public static void injectViewModelFactory(PlayerQueueFragment fragment, ViewModelProvider.Factory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }

   public static void injectHomeRouter(PlayerQueueFragment fragment, HomeNavigator homeNavigator) {
      fragment.homeActivityRouter = homeNavigator;
   }
}
