package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.core.util.AppSchedulers;

import c.a.c_2;
import c.a.h;

/**
 * Supplies AppSchedulers from CoreModule.provideAppUtils(); nothing is cached, so each get() asks
 * the module again.
 */
public final class CoreUtilModuleProvideCoreUtilFactory implements c_2<AppSchedulers> {
  private final CoreModule module;

  public CoreUtilModuleProvideCoreUtilFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AppSchedulers get() {
    return provideCoreUtil(module);
  }

  public static CoreUtilModuleProvideCoreUtilFactory create(CoreModule module) {
    return new CoreUtilModuleProvideCoreUtilFactory(module);
  }

  public static AppSchedulers provideCoreUtil(CoreModule instance) {
    return h.a(instance.provideAppUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
