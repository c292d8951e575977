/*
 * Declares an injector for EnterOTPFragment with its abstract builder, the type
 * ChangePhoneNumberDetailBuilderProvider returns.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.changePhoneNumber.ui.EnterOTPFragment;

import dagger.android.AndroidInjector;

public interface ChangePhoneNumberDetailSubcomponent extends AndroidInjector<EnterOTPFragment> {

  abstract class ChangePhoneNumberDetailBuilder extends AndroidInjector.Builder<EnterOTPFragment> {

  }
}
