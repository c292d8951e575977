/*
 * Supplies AppPrefManager from CoreModule.provideConfig(), with get() and the static
 * provideVideoApi sharing a single null check.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.helper.AppPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoApiModuleProvideVideoApiFactory implements Factory<AppPrefManager> {
  private final CoreModule module;

  public VideoApiModuleProvideVideoApiFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppPrefManager get() {
    // No result is kept, so every call goes back to the module.
    return provideVideoApi(module);
  }

  public static VideoApiModuleProvideVideoApiFactory create(CoreModule module) {
    return new VideoApiModuleProvideVideoApiFactory(module);
  }

  public static AppPrefManager provideVideoApi(CoreModule instance) {
    // A null from provideConfig() makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
