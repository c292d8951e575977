/*
 * Declares an injector for SearchFragment with its abstract builder, the type
 * ArtistFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.di.home.injection.SearchFragment;

import dagger.android.AndroidInjector;

public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {

  abstract class SearchFragmentBuilder extends AndroidInjector.Builder<SearchFragment> {

  }
}
