package com.dalvetix.music.video.features.onboarding.ui;

import com.dalvetix.music.video.events.BaseActivity;

/**
 * Each get() builds a new OnBoardingNavigator, so no instance is shared between calls.
 */
public final class OnBoardingPresenterFactory implements c.a.c_2<OnBoardingNavigator> {
   private final d.a.a_2<BaseActivity> activityProvider;

   public OnBoardingPresenterFactory(d.a.a_2<BaseActivity> activityProvider) {
      this.activityProvider = activityProvider;
   }

   public static OnBoardingPresenterFactory create(d.a.a_2<BaseActivity> activityProvider) {
      return new OnBoardingPresenterFactory(activityProvider);
   }

   @Override
   public OnBoardingNavigator get() {
      // The activity is fetched from its provider on every call, not captured once at
      // construction.
      return new OnBoardingNavigator(this.activityProvider.get());
   }
}
