/*
 * Sets HelpSupportFragment fields from static helpers. One assigns the view model factory and the
 * other the navigator, each writing straight to the instance field.
 */
package com.dalvetix.music.video.di.home.members;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.features.home.ui.HomeNavigator;

import dagger.MembersInjector;

public final class HomeMembersInjector implements MembersInjector<HelpSupportFragment> {

    @Override
    public void injectMembers(HelpSupportFragment helpSupportFragment) {
        // Members are set through the static inject methods below.
    }

    public static void injectViewModelFactory(HelpSupportFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Writes the HomeNavigator into homeActivityRouter; no other field is touched.
     */
    public static void injectLoadState(HelpSupportFragment instance, HomeNavigator homeActivityRouter) {
        instance.homeActivityRouter = homeActivityRouter;
    }

}
