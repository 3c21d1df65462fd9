/**
 * Build constants of the identity SDK library (the build tools generate this class for each
 * library module; the SDK is embedded as its release build).
 */
package com.gallazaSdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.gallazaSdk";
  public static final String BUILD_TYPE = "release";
}
