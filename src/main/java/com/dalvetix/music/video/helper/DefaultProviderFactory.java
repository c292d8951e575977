/*
 * Dagger factory for ActivityRouter with no dependencies. create always returns one shared
 * factory, while get builds a new router on each call.
 */
package com.dalvetix.music.video.helper;

import dagger.internal.Factory;

public final class DefaultProviderFactory implements Factory<ActivityRouter> {
  private static final DefaultProviderFactory INSTANCE = new DefaultProviderFactory();

  public DefaultProviderFactory() {
  }

  public static DefaultProviderFactory create() {
    return INSTANCE;
  }

  @Override
  public ActivityRouter get() {
    return new ActivityRouter();
  }
}
