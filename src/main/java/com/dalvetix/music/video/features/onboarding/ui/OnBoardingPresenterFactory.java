/*
 * A Dagger factory that builds a fresh OnBoardingNavigator for each get() call, using the
 * BaseActivity supplied by a held provider.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import com.dalvetix.music.video.events.BaseActivity;

public final class OnBoardingPresenterFactory implements dagger.internal.Factory<OnBoardingNavigator> {
   private final javax.inject.Provider<BaseActivity> activityProvider;

   public OnBoardingPresenterFactory(javax.inject.Provider<BaseActivity> activityProvider) {
      this.activityProvider = activityProvider;
   }

   /**
    * Static creator equal to the constructor, kept for generated callers.
    */
   public static OnBoardingPresenterFactory create(javax.inject.Provider<BaseActivity> activityProvider) {
      return new OnBoardingPresenterFactory(activityProvider);
   }

   @Override
   public OnBoardingNavigator get() {
      // The provider is queried on every call and nothing is cached, so two get() calls give two
      // navigators.
      return new OnBoardingNavigator(this.activityProvider.get());
   }
}
