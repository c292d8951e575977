package com.dalvetix.music.video.features.changePhoneNumber.ui;

import androidx.lifecycle.H;

import c.MembersInjector;
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter;

/**
 * Fills fields of EnterOTPFragment, not any host type. Each static method writes one field
 * directly, with no checks.
 */
public final class ChangeNumberHostMembersInjector implements MembersInjector<EnterOTPFragment> {

  public ChangeNumberHostMembersInjector() {
  }

  public static void injectViewModelFactory(EnterOTPFragment instance, H.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRepository(EnterOTPFragment instance, ChangeNumberRouter catalogRepository) {
    instance.changeNumberRouter = catalogRepository;
  }
}
