package com.dalvetix.music.video.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import c.a.c_2;
import d.a.a_2;

public final class ViewModelFactoryFactory implements c_2<ViewModelFactory> {
  private final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> factory;

  public ViewModelFactoryFactory(a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> factory) {
    this.factory = factory;
  }

  public static ViewModelFactoryFactory create(
      a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> factory) {
    return new ViewModelFactoryFactory(factory);
  }

  @Override
  public ViewModelFactory get() {
    // Each call builds a new ViewModelFactory and reads the class-to-supplier map afresh; no
    // factory instance is cached here.
    return new ViewModelFactory(factory.get());
  }
}
