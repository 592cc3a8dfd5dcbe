package com.syverel.travelstring;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syverel.travelstring";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hykb_prod";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "2.7.30";
}
