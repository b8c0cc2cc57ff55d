package com.quabevel.kgbukqk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quabevel.kgbukqk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4420;
  public static final String VERSION_NAME = "4.4.2";
}
