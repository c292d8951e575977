/*
 * Sets MyMusicFragment's view-model factory and home navigator through static helpers;
 * injectMembers itself assigns nothing.
 */
package com.dalvetix.music.video.features.mymusic.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.features.home.ui.HomeNavigator;

import dagger.MembersInjector;

public final class HomeFragmentInjector implements MembersInjector<MyMusicFragment> {

    /**
     * This override leaves the fragment untouched, so callers must use the static helpers below to
     * populate its fields.
     */
    @Override
    public void injectMembers(MyMusicFragment instance) {
    }

    public static void injectViewModelFactory(MyMusicFragment myMusicFragment, ViewModelProvider.Factory viewModelFactory) {
        myMusicFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(MyMusicFragment myMusicFragment, HomeNavigator homeNavigator) {
        // The navigator is stored in the fragment's homeActivityRouter field.
        myMusicFragment.homeActivityRouter = homeNavigator;
    }
}
