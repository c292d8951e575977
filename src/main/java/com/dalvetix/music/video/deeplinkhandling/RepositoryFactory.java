/*
 * Dagger factory that builds a new DeepLinkParser on each get call from a WynkData and an
 * AppSchedulers, asking both providers again every time.
 */
package com.dalvetix.music.video.deeplinkhandling;

import app.download.WynkData;

import com.dalvetix.core.util.AppSchedulers;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<DeepLinkParser> {
  private final Provider<WynkData> clientProvider;

  /**
   * Despite its name, this provider supplies the AppSchedulers passed as the parser's second
   * argument.
   */
  private final Provider<AppSchedulers> connectivityProvider;

  public RepositoryFactory(Provider<WynkData> clientProvider,
      Provider<AppSchedulers> connectivityProvider) {
    this.clientProvider = clientProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public DeepLinkParser get() {
    return new DeepLinkParser(clientProvider.get(), connectivityProvider.get());
  }

  public static RepositoryFactory create(Provider<WynkData> clientProvider,
      Provider<AppSchedulers> connectivityProvider) {
    return new RepositoryFactory(clientProvider, connectivityProvider);
  }
}
