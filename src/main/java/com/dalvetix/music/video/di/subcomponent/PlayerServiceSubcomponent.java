/*
 * Declares an injector for PlayerService with its abstract builder, the type
 * PlayerServiceBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.player.PlayerService;

import dagger.android.AndroidInjector;

public interface PlayerServiceSubcomponent extends AndroidInjector<PlayerService> {

  abstract class PlayerServiceBuilder extends AndroidInjector.Builder<PlayerService> {

  }
}
