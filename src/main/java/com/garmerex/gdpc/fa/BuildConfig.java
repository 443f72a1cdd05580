package com.garmerex.gdpc.fa;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.garmerex.gdpc.kna";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3530;
  public static final String VERSION_NAME = "2.1.2";
  // Fields from the variant
  public static final String GCM_ID = "YOUR_GCM_SENDER_ID";
  public static final String APP_ID = "YOUR_APP_ID";
}
