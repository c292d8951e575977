/*
 * Sets three DetailFragment fields through static helpers: the ViewModelProvider.Factory, the
 * WynkData and the HomeNavigator. Each helper writes its one argument straight into the fragment.
 */
package com.dalvetix.music.video.detail.ui;

import androidx.lifecycle.ViewModelProvider;

import app.download.WynkData;

import com.dalvetix.music.video.features.home.ui.HomeNavigator;

import dagger.MembersInjector;

public final class HomeFragmentInjector implements MembersInjector<DetailFragment> {

  @Override
  public void injectMembers(DetailFragment instance) {
  }

  /**
   * Assigns the field directly, so the fragment uses this factory from then on. A null argument is
   * stored as null.
   */
  public static void setViewModelFactory(DetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setDataBinder(DetailFragment instance, WynkData dataManager) {
    instance.wynkData = dataManager;
  }

  public static void setHomeRouter(DetailFragment instance, HomeNavigator homeActivityRouter) {
    instance.homeActivityRouter = homeActivityRouter;
  }

}
