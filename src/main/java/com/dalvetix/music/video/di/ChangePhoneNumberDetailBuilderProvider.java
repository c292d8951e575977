/*
 * Produces ChangePhoneNumberDetailBuilder objects under one
 * ChangeMobileNumberActivitySubcomponentImpl, the component kept in the final field.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.ChangePhoneNumberDetailSubcomponent;

import javax.inject.Provider;

class ChangePhoneNumberDetailBuilderProvider implements Provider<ChangePhoneNumberDetailSubcomponent.ChangePhoneNumberDetailBuilder> {
  final DaggerAppComponent.ChangeMobileNumberActivitySubcomponentImpl component;

  ChangePhoneNumberDetailBuilderProvider(DaggerAppComponent.ChangeMobileNumberActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public ChangePhoneNumberDetailSubcomponent.ChangePhoneNumberDetailBuilder get() {
    // Returns a new ChangeMobileFragmentSubcomponentBuilder, typed as
    // ChangePhoneNumberDetailBuilder, created inside the held component on every call.
    return component.new ChangeMobileFragmentSubcomponentBuilder();
  }
}
