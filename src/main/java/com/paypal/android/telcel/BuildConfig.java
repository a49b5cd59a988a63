package com.paypal.android.telcel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** Whether the build type is debug */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.paypal.android.telcel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "telcel";
  public static final int VERSION_CODE = 91;
  public static final String VERSION_NAME = "1.1.19";
  public static final boolean BUILD_STAGE = false;
  public static final String FLAVOUR = "TELCEL";
}
