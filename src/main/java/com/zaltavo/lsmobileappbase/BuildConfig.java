package com.zaltavo.lsmobileappbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zaltavo.lsmobileappohl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ohl";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "3.0.26";
}
