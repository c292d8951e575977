/*
 * Hands out one shared factory instance through getInstance(). Each get() on it returns a new
 * GetOtpUseCase built with no arguments.
 */
package com.dalvetix.music.video.changenumber.otp;

import dagger.internal.Factory;

public final class HomeDataSourceFactory implements Factory<GetOtpUseCase> {

  private static final HomeDataSourceFactory instance = new HomeDataSourceFactory();

  public static HomeDataSourceFactory getInstance() {
    return instance;
  }

  @Override
  public GetOtpUseCase get() {
    return new GetOtpUseCase();
  }
}
