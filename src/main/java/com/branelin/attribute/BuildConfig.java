package com.branelin.attribute;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.branelin.attribute";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.6";
}
