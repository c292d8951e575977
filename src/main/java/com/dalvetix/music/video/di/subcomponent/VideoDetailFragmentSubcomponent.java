/*
 * Declares an injector for HelpSupportFragment with its abstract builder, the type
 * LibraryFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.di.home.members.HelpSupportFragment;

import dagger.android.AndroidInjector;

public interface VideoDetailFragmentSubcomponent extends AndroidInjector<HelpSupportFragment> {

  abstract class VideoDetailFragmentBuilder extends AndroidInjector.Builder<HelpSupportFragment> {

  }
}
