/*
 * Sets the SplashViewModel's deeplinkParser field from a static helper, which PlayerScreenFactory
 * calls after building the view model.
 */
package com.dalvetix.music.video.di.player.ui;

import com.dalvetix.music.video.deeplinkhandling.DeepLinkParser;

import dagger.MembersInjector;

public final class PlayerScreenMembersInjector implements MembersInjector<SplashViewModel> {

    @Override
    public void injectMembers(SplashViewModel splashViewModel) {
        // Members are set through the static inject method below.
    }

    /**
     * A plain field write with no checks: a null parser is stored as given.
     */
    public static void injectPlayerScreen(SplashViewModel instance, DeepLinkParser deepLinkParser) {
        instance.deeplinkParser = deepLinkParser;
    }
}
