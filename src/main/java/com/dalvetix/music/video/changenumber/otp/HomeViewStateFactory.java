/*
 * Hands out one shared factory instance through getInstance(). Each get() on it returns a freshly
 * built VerifyOtpUseCase that takes no arguments.
 */
package com.dalvetix.music.video.changenumber.otp;

import dagger.internal.Factory;

public final class HomeViewStateFactory implements Factory<VerifyOtpUseCase> {

  private static final HomeViewStateFactory instance = new HomeViewStateFactory();

  public static HomeViewStateFactory getInstance() {
    return instance;
  }

  @Override
  public VerifyOtpUseCase get() {
    return new VerifyOtpUseCase();
  }
}
