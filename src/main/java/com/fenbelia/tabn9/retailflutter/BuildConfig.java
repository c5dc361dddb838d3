package com.fenbelia.tabn9.retailflutter;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cloudfoundry.ishopttk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.0.32";
  public static final int VERSION_CODE = 171;
}
