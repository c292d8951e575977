package com.dalvetix.music.video.detail.ui;

import androidx.lifecycle.H;

import lib.app.download.DataManager;

import com.dalvetix.music.video.features.home.ui.HomeNavigator;

import dagger.MembersInjector;

/**
 * These setters write DetailFragment fields directly, so the fields must be visible from this
 * package. No null check is made.
 */
public final class HomeFragmentInjector implements MembersInjector<DetailFragment> {

  public static void setViewModelFactory(DetailFragment instance,
      H.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setDataBinder(DetailFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void setHomeRouter(DetailFragment instance, HomeNavigator homeActivityRouter) {
    instance.homeActivityRouter = homeActivityRouter;
  }

}
