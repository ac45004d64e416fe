package com.belretia.library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belretia.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "retrofitold";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "3.0.1";
}
