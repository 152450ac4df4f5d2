package com.renvolix.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvolix.android";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201070200;
  public static final String VERSION_NAME = "2.1.7.200";
  // Fields from build type: production
  public static final String GA_API = "UA-00000000-0";
  public static final String SERVER_DEV_URL = "https://app-dev.vendor.example/";
  public static final String SERVER_PROD_URL = "https://app.vendor.example/";
  public static final String SERVER_QA_URL = "https://app-qa.vendor.example/";
  public static final String SERVER_DFU_URL = "https://assets.vendor.example/pai/dfu/";
  public static final String[] VERBOSE_LOGGING_TAGS = new String[0];
  public static final String SHORT_APP_VERSION = "2.1.7"; // major.minor.patch
  public static final String URL_VERSION = "v1";
  public static final String SERVER_VERSION = URL_VERSION + "-P";
  public static final String SERVER_DEVICE_CHECK_URL = "https://devices.vendor.example/api/v2/";
  public static final String SERVER_URL = SERVER_PROD_URL;
}
