/*
 * Holds static helpers that each write one injected dependency straight into a field of an
 * EnterMobileNumberFragment, so those fields must be reachable from this package.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui;

import androidx.lifecycle.ViewModelProvider;

import app.core.WynkCore;
import dagger.MembersInjector;
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter;

public final class ChangeNumberFragmentMembersInjector {

  public ChangeNumberFragmentMembersInjector() {
  }

  /**
   * Each helper replaces the current field value with its argument; nothing checks for null, and
   * the helpers can run in any order.
   */
  public static void injectViewModelFactory(EnterMobileNumberFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRepository(EnterMobileNumberFragment instance, ChangeNumberRouter catalogRepository) {
    instance.changeNumberRouter = catalogRepository;
  }

  public static void injectNetworkHelper(EnterMobileNumberFragment instance, WynkCore networkHelper) {
    instance.wynkCore = networkHelper;
  }
}
