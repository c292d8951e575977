/*
 * Copies three dependencies into fields of an OnBoardingActivity, one field write per static
 * method. injectPresenter fills onBoardingActivityRouter and injectNavigator fills appPrefManager,
 * so pair each call with its field rather than its name.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dalvetix.music.video.helper.AppPrefManager;

public final class OnBoardingActivityMembersInjector {
   public static void injectPresenter(OnBoardingActivity activity, OnBoardingNavigator navigator) {
      activity.onBoardingActivityRouter = navigator;
   }

   public static void injectNavigator(OnBoardingActivity activity, AppPrefManager appPrefManager) {
      activity.appPrefManager = appPrefManager;
   }

   /**
    * Overwrites any factory already stored; calling it again replaces the earlier value.
    */
   public static void injectViewModelFactory(OnBoardingActivity activity, ViewModelProvider.Factory viewModelFactory) {
      activity.viewModelFactory = viewModelFactory;
   }
}
