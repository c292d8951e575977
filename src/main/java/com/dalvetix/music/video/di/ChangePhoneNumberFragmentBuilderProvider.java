/*
 * Produces ChangePhoneNumberFragmentBuilder objects under one
 * ChangeMobileNumberActivitySubcomponentImpl, kept in a final field for the provider's lifetime.
 */
package com.dalvetix.music.video.di;

import com.dalvetix.music.video.di.subcomponent.ChangePhoneNumberFragmentSubcomponent;

import javax.inject.Provider;

class ChangePhoneNumberFragmentBuilderProvider implements Provider<ChangePhoneNumberFragmentSubcomponent.ChangePhoneNumberFragmentBuilder> {
  final DaggerAppComponent.ChangeMobileNumberActivitySubcomponentImpl component;

  ChangePhoneNumberFragmentBuilderProvider(DaggerAppComponent.ChangeMobileNumberActivitySubcomponentImpl component) {
    this.component = component;
  }

  @Override
  public ChangePhoneNumberFragmentSubcomponent.ChangePhoneNumberFragmentBuilder get() {
    // Each call returns a new ChangeMobileDialogSubcomponentBuilder, typed as
    // ChangePhoneNumberFragmentBuilder and bound to the held component instance.
    return component.new ChangeMobileDialogSubcomponentBuilder();
  }
}
