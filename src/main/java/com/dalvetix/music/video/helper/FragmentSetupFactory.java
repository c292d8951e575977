/*
 * Dagger factory for FragmentNavigator. It holds providers for a FragmentManager, an
 * ActivityRouter and the Application. Each get call takes one value from each provider and passes
 * them to a new navigator's constructor. The field named viewModelProvider holds the
 * ActivityRouter provider. create is a static shortcut for the constructor and keeps the same
 * argument order.
 */
package com.dalvetix.music.video.helper;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentSetupFactory implements Factory<FragmentNavigator> {
  private final Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider;

  private final Provider<ActivityRouter> viewModelProvider;

  private final Provider<Application> applicationProvider;

  public FragmentSetupFactory(Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider,
      Provider<ActivityRouter> viewModelProvider, Provider<Application> applicationProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.viewModelProvider = viewModelProvider;
    this.applicationProvider = applicationProvider;
  }

  public static FragmentSetupFactory create(
      Provider<androidx.fragment.app.FragmentManager> fragmentManagerProvider,
      Provider<ActivityRouter> viewModelProvider,
      Provider<Application> applicationProvider) {
    return new FragmentSetupFactory(fragmentManagerProvider, viewModelProvider, applicationProvider);
  }

  @Override
  public FragmentNavigator get() {
    // Argument order must match the FragmentNavigator constructor: fragment manager, router, then
    // application.
    return new FragmentNavigator(fragmentManagerProvider.<androidx.fragment.app.FragmentManager>get(), viewModelProvider.<ActivityRouter>get(), applicationProvider.<Application>get());
  }
}
