/*
 * Wraps a provider of a map from ViewModel class to ViewModel provider, and turns it into a
 * ViewModelFactory on demand.
 */
package com.dalvetix.music.video.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factory;

  public ViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factory) {
    this.factory = factory;
  }

  public static ViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factory) {
    return new ViewModelFactoryFactory(factory);
  }

  @Override
  public ViewModelFactory get() {
    // The map is fetched from the provider on each call and passed to a new ViewModelFactory, so
    // no instance is reused.
    return new ViewModelFactory(factory.get());
  }
}
