package com.dalvetix.music.video;

/**
 * Build constants of the app, as the Android build would generate them (version as in
 * DeviceInfo: code 43, name 1.9.0.4).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvetix.music.video";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "1.9.0.4";
}
