package com.dalrerio.travel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dalrerio.travel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.1.7";
  public static final boolean isDebug = false;
}
