/*
 * Declares an injector for PlayerQueueFragment with its abstract builder, the type
 * SearchFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.player.PlayerQueueFragment;

import dagger.android.AndroidInjector;

public interface PlayerQueueFragmentSubcomponent extends AndroidInjector<PlayerQueueFragment> {

  abstract class PlayerQueueFragmentBuilder extends AndroidInjector.Builder<PlayerQueueFragment> {

  }
}
