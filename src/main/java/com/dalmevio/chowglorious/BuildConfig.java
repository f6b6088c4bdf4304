package com.dalmevio.chowglorious;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dalmevio.chowglorious";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chowglorious";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "2.4.2";
}
