/*
 * Dagger factory that creates a new DeeplinkResolver on every get call, each time asking the
 * provider for the DeepLinkParser it needs; create is a static shorthand for the constructor.
 */
package com.dalvetix.music.video.deeplinkhandling;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NavigationHandlerFactory implements Factory<DeeplinkResolver> {
  private final Provider<DeepLinkParser> screenProvider;

  public NavigationHandlerFactory(Provider<DeepLinkParser> screenProvider) {
    this.screenProvider = screenProvider;
  }

  @Override
  public DeeplinkResolver get() {
    return new DeeplinkResolver(screenProvider.get());
  }

  public static NavigationHandlerFactory create(Provider<DeepLinkParser> screenProvider) {
    return new NavigationHandlerFactory(screenProvider);
  }
}
