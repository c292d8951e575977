/*
 * Declares an injector for SettingsFragment with its abstract builder, the type
 * VideoDetailFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.di.settings.injection.SettingsFragment;

import dagger.android.AndroidInjector;

public interface LibraryFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

  abstract class LibraryFragmentBuilder extends AndroidInjector.Builder<SettingsFragment> {

  }
}
