/*
 * Static helpers that set the view model factory and the change-number router on an
 * EnterOTPFragment by assigning its fields directly.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter;

public final class ChangeNumberHostMembersInjector {

  public ChangeNumberHostMembersInjector() {
  }

  public static void injectViewModelFactory(EnterOTPFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The passed router becomes the fragment's changeNumberRouter.
   */
  public static void injectRepository(EnterOTPFragment instance, ChangeNumberRouter catalogRepository) {
    instance.changeNumberRouter = catalogRepository;
  }
}
