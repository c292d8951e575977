/*
 * Static helpers that set the view model factory and the HomeNavigator on a HomeTrendingFragment
 * by assigning its fields directly; injectMembers changes nothing.
 */
package com.dalvetix.music.video.features.home.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class HomeViewMembersInjector implements MembersInjector<HomeTrendingFragment> {

  @Override
  public void injectMembers(HomeTrendingFragment instance) {
  }

  public HomeViewMembersInjector() {
  }

  public static void injectViewModelFactory(HomeTrendingFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The navigator is stored in homeActivityRouter.
   */
  public static void injectHomePresenter(HomeTrendingFragment instance, HomeNavigator homePresenter) {
    instance.homeActivityRouter = homePresenter;
  }
}
