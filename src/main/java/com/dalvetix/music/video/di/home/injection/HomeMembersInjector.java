/*
 * Static helpers copy collaborators into a SearchFragment's fields, one field per helper. Each
 * helper writes a different field, so callers can run them in any order.
 */
package com.dalvetix.music.video.di.home.injection;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.features.home.ui.HomeNavigator;

import app.core.WynkCore;
import app.download.WynkData;

import dagger.MembersInjector;

public final class HomeMembersInjector implements MembersInjector<SearchFragment> {
    @Override
    public void injectMembers(SearchFragment homeFragment) {
    }

    public static void injectViewModelFactory(SearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectCache(SearchFragment instance, CorePrefManager cache) {
        instance.corePrefManager = cache;
    }

    public static void injectPreferences(SearchFragment instance, WynkData preferences) {
        instance.wynkData = preferences;
    }

    /**
     * Sets the homeActivityRouter field, whatever the method and parameter are called.
     */
    public static void injectHomeFragment(SearchFragment instance, HomeNavigator homeFragmentRouter) {
        instance.homeActivityRouter = homeFragmentRouter;
    }

    /**
     * The WynkCore goes into wynkCore, despite the helper being called injectNavigator.
     */
    public static void injectNavigator(SearchFragment instance, WynkCore wynkCore) {
        instance.wynkCore = wynkCore;
    }
}
