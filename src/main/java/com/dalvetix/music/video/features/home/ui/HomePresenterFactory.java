/*
 * Creates a HomeNavigator from providers of a BaseActivity, an ActivityRouter and a
 * FragmentNavigator. Every get() pulls one value from each provider and hands them to the
 * HomeNavigator constructor in that order, giving a new navigator per call.
 */
package com.dalvetix.music.video.features.home.ui;

import dagger.internal.Factory;
import com.dalvetix.music.video.events.BaseActivity;
import com.dalvetix.music.video.helper.ActivityRouter;
import com.dalvetix.music.video.helper.FragmentNavigator;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomeNavigator> {
	
  private final Provider<BaseActivity> configProvider;

  private final Provider<ActivityRouter> homeDataProvider;

  private final Provider<FragmentNavigator> contentProvider;

  public HomePresenterFactory(
		    Provider<BaseActivity> configProvider,
		    Provider<ActivityRouter> homeDataProvider,
		    Provider<FragmentNavigator> contentProvider) {
    this.configProvider = configProvider;
    this.homeDataProvider = homeDataProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public HomeNavigator get() {
    // Provider order here must match the HomeNavigator constructor; any provider that fails to
    // supply its value makes this call fail too.
    return 
        new HomeNavigator(
        configProvider.get(), homeDataProvider.get(), contentProvider.get());
  }

  /**
   * Static shorthand for the constructor, with the same provider order.
   */
  public static HomePresenterFactory create(
		    Provider<BaseActivity> configProvider,
		    Provider<ActivityRouter> homeDataProvider,
		    Provider<FragmentNavigator> contentProvider) {
    return new HomePresenterFactory(configProvider, homeDataProvider, contentProvider);
  }
}
