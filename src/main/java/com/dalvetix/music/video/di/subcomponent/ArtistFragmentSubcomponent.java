/*
 * Declares an injector for MyMusicFragment plus its abstract builder, the type
 * VideoFragmentBuilderProvider hands out.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;

import dagger.android.AndroidInjector;

public interface ArtistFragmentSubcomponent extends AndroidInjector<MyMusicFragment> {

  abstract class ArtistFragmentBuilder extends AndroidInjector.Builder<MyMusicFragment> {

  }
}
