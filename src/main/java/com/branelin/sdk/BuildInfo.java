/*
 * Holds compile-time constants for the SDK's release build: package id, build type, debug flag and
 * version.
 */
package com.branelin.sdk;

public final class BuildInfo {
  public static final String applicationId = "com.branelin.sdk";
  public static final String buildType = "release";
  public static final boolean debug = false;
  public static final int versionCode = 1;
  public static final String versionName = "3.0.17";
}
