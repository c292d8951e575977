package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.helper.AppPrefManager;

import c.a.c_2;
import c.a.h;

/**
 * Supplies AppPrefManager, taken from CoreModule.provideConfig().
 */
public final class VideoApiModuleProvideVideoApiFactory implements c_2<AppPrefManager> {
  private final CoreModule module;

  public VideoApiModuleProvideVideoApiFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppPrefManager get() {
    return provideVideoApi(module);
  }

  public static VideoApiModuleProvideVideoApiFactory create(CoreModule module) {
    return new VideoApiModuleProvideVideoApiFactory(module);
  }

  /**
   * Static so it can be called directly without a factory instance; get() routes here so both
   * paths behave the same.
   */
  public static AppPrefManager provideVideoApi(CoreModule instance) {
    return h.a(instance.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
