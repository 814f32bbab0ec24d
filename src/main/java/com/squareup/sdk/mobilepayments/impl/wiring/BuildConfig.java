package com.squareup.sdk.mobilepayments.impl.wiring;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.squareup.sdk.mobilepayments.impl.wiring";
  public static final String BUILD_TYPE = "release";
  public static final int POS_SDK_VERSION_CODE = 65519999;
  public static final String POS_SDK_VERSION_NAME = "6.55.1";
  public static final String READER_SDK_RELEASE_VERSION = "2.0.2";
  public static final int READER_SDK_RELEASE_VERSION_CODE = 20029999;
}
