package com.dalvetix.music.video.di.subcomponent;

import androidx.fragment.app.m;

import com.dalvetix.music.video.events.BaseActivity;

import c.a.c_2;
import c.a.h;
import d.a.a_2;

public final class FragmentModuleProvideFragmentManagerFactory implements c_2<m> {
  private final FragmentManagerModule module;

  /**
   * Resolved on each get(), so the result always comes from the BaseActivity this supplier returns
   * at that moment.
   */
  private final a_2<BaseActivity> contextProvider;

  public FragmentModuleProvideFragmentManagerFactory(FragmentManagerModule module,
      a_2<BaseActivity> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public m get() {
    return provideSupportFragmentManager(module, contextProvider.get());
  }

  public static FragmentModuleProvideFragmentManagerFactory create(FragmentManagerModule module,
      a_2<BaseActivity> contextProvider) {
    return new FragmentModuleProvideFragmentManagerFactory(module, contextProvider);
  }

  /**
   * Static form taking the activity itself; get() delegates here so both paths apply the same null
   * rule.
   */
  public static m provideSupportFragmentManager(FragmentManagerModule instance,
      BaseActivity context) {
    return h.a(instance.provideSupportFragmentManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
