/*
 * Static helpers copy a ViewModelProvider.Factory and a HomeNavigator into a SettingsFragment's
 * viewModelFactory and homeActivityRouter fields. Each helper sets one field, so they can run in
 * either order.
 */
package com.dalvetix.music.video.di.settings.injection;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.features.home.ui.HomeNavigator;

import dagger.MembersInjector;

public final class SettingsMembersInjector implements MembersInjector<SettingsFragment> {

    @Override
    public void injectMembers(SettingsFragment instance) {

    }

    public static void injectLifecycleFactory(SettingsFragment instance, ViewModelProvider.Factory lifecycleFactory) {
        instance.viewModelFactory = lifecycleFactory;
    }

    public static void injectHomeFragment(SettingsFragment instance, HomeNavigator homeActivityRouter) {
        instance.homeActivityRouter = homeActivityRouter;
    }
}
