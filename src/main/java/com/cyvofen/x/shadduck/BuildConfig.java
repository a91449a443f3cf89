package com.cyvofen.x.shadduck;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvofen.x.shadduck";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20300010;
  public static final String VERSION_NAME = "2.3.0";
}
