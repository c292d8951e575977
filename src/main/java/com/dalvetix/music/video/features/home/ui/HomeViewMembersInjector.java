package com.dalvetix.music.video.features.home.ui;

import androidx.lifecycle.H;

import c.MembersInjector;

public final class HomeViewMembersInjector implements MembersInjector<HomeTrendingFragment> {

  public HomeViewMembersInjector() {
  }

  public static void injectViewModelFactory(HomeTrendingFragment instance, H.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The navigator is stored in the fragment's homeActivityRouter field as given, with no null
   * check.
   */
  public static void injectHomePresenter(HomeTrendingFragment instance, HomeNavigator homePresenter) {
    instance.homeActivityRouter = homePresenter;
  }
}
