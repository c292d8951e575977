/*
 * Creates a new ChangeNumberRouter on each get() call and passes it a BaseActivity. That activity
 * is taken from the one stored provider at call time, not when the factory is built.
 */
package com.dalvetix.music.video.changenumber.flow;

import com.dalvetix.music.video.events.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDataFactory implements Factory<ChangeNumberRouter> {

  private final Provider<BaseActivity> dataProvider;

  public HomeDataFactory(Provider<BaseActivity> adapterProvider) {
    dataProvider = adapterProvider;
  }

  public static HomeDataFactory create(Provider<BaseActivity> adapterProvider) {
    return new HomeDataFactory(adapterProvider);
  }

  @Override
  public ChangeNumberRouter get() {
    return new ChangeNumberRouter(dataProvider.get());
  }
}
