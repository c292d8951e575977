/*
 * Supplies AppSchedulers from CoreModule.provideAppUtils(), routing both get() and the static
 * provideCoreUtil through one null check.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.core.util.AppSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreUtilModuleProvideCoreUtilFactory implements Factory<AppSchedulers> {
  private final CoreModule module;

  public CoreUtilModuleProvideCoreUtilFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppSchedulers get() {
    // Nothing is cached here; each call goes back to the module.
    return provideCoreUtil(module);
  }

  public static CoreUtilModuleProvideCoreUtilFactory create(CoreModule module) {
    return new CoreUtilModuleProvideCoreUtilFactory(module);
  }

  public static AppSchedulers provideCoreUtil(CoreModule instance) {
    // A null from provideAppUtils() makes checkNotNull throw NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideAppUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
