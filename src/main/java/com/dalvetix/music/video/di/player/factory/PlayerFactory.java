/*
 * Provides a LauncherActivityRouter built around the BaseActivity from its provider. Each get()
 * constructs a new router, and create() only forwards to the constructor.
 */
package com.dalvetix.music.video.di.player.factory;

import com.dalvetix.music.video.events.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFactory implements Factory<LauncherActivityRouter> {
    private final Provider<BaseActivity> activity;

    public PlayerFactory(Provider<BaseActivity> activity) {
        this.activity = activity;
    }

    public static PlayerFactory create(Provider<BaseActivity> activity) {
        return new PlayerFactory(activity);
    }

    @Override
    public LauncherActivityRouter get() {
        return new LauncherActivityRouter(activity.get());
    }
}
