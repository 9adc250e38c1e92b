package com.prinovo.smartDocument;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.prinovo.smartDocument";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.7.2";
}
