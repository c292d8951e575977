package com.dalvetix.music.video.features.changePhoneNumber.ui;

import androidx.lifecycle.H;

import app.core.common.NetworkHelper;
import c.MembersInjector;
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter;

/**
 * This class holds no state. Each static method sets one fragment field directly, so those fields
 * must stay non-private and reachable from this package.
 */
public final class ChangeNumberFragmentMembersInjector implements MembersInjector<EnterMobileNumberFragment> {

  public ChangeNumberFragmentMembersInjector() {
  }

  public static void injectViewModelFactory(EnterMobileNumberFragment instance, H.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRepository(EnterMobileNumberFragment instance, ChangeNumberRouter catalogRepository) {
    instance.changeNumberRouter = catalogRepository;
  }

  /**
   * The value is stored as given, with no null check.
   */
  public static void injectNetworkHelper(EnterMobileNumberFragment instance, NetworkHelper networkHelper) {
    instance.networkHelper = networkHelper;
  }
}
