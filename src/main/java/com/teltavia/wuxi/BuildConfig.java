package com.teltavia.wuxi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.teltavia.wuxi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 2034;
  public static final String VERSION_NAME = "2.3.4";
  public static final boolean CESHI = false;
  public static final boolean XHL_DEBUG = false;
  public static final int NETSTATE = 4;
}
