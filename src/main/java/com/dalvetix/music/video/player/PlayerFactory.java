/*
 * Dagger factory that builds a new PlayViewModel from the WynkData provider on every get call.
 * create wraps the constructor.
 */
package com.dalvetix.music.video.player;

import app.download.WynkData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFactory implements Factory<PlayViewModel> {
  private final Provider<WynkData> repositoryProvider;

  public PlayerFactory( Provider<WynkData> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  
  @Override
  public PlayViewModel get() {
    return new PlayViewModel(repositoryProvider.get());
  }

  public static PlayerFactory create(Provider<WynkData> repositoryProvider) {
    return new PlayerFactory(repositoryProvider);
  }
}
