/*
 * Declares an injector for EnterMobileNumberFragment with its abstract builder, the type
 * ChangePhoneNumberFragmentBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.changePhoneNumber.ui.EnterMobileNumberFragment;

import dagger.android.AndroidInjector;

public interface ChangePhoneNumberFragmentSubcomponent extends AndroidInjector<EnterMobileNumberFragment> {

  abstract class ChangePhoneNumberFragmentBuilder extends AndroidInjector.Builder<EnterMobileNumberFragment> {

  }
}
