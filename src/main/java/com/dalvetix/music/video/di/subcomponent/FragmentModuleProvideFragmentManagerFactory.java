/*
 * Obtains a FragmentManager for a BaseActivity through FragmentManagerModule and rejects a null
 * result. get() pulls the activity from its supplier and hands both to the static
 * provideSupportFragmentManager, which can also be called directly with an activity in hand.
 */
package com.dalvetix.music.video.di.subcomponent;

import androidx.fragment.app.FragmentManager;

import com.dalvetix.music.video.events.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentModuleProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final FragmentManagerModule module;

  private final Provider<BaseActivity> contextProvider;

  public FragmentModuleProvideFragmentManagerFactory(FragmentManagerModule module,
      Provider<BaseActivity> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FragmentManager get() {
    // The activity is fetched on every call, so the module is asked with whatever BaseActivity the
    // supplier yields at that moment.
    return provideSupportFragmentManager(module, contextProvider.get());
  }

  public static FragmentModuleProvideFragmentManagerFactory create(FragmentManagerModule module,
      Provider<BaseActivity> contextProvider) {
    return new FragmentModuleProvideFragmentManagerFactory(module, contextProvider);
  }

  public static FragmentManager provideSupportFragmentManager(FragmentManagerModule instance,
      BaseActivity context) {
    // A null manager from the module makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSupportFragmentManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
