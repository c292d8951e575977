/*
 * Declares an injector for ChangeMobileNumberActivity and its abstract builder, which is seeded
 * with the activity before build; ChangeMobileNumberActivityBuilderProvider returns this type.
 */
package com.dalvetix.music.video.di.subcomponent;

import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;

import dagger.android.AndroidInjector;

public interface ChangeMobileNumberActivitySubcomponent extends AndroidInjector<ChangeMobileNumberActivity> {

  abstract class ChangeMobileNumberActivityBuilder extends AndroidInjector.Builder<ChangeMobileNumberActivity> {

  }
}
