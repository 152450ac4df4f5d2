/*
 * Holds shared numeric limits and date/time pattern strings for the core package; the private
 * constructor keeps it a pure constant holder.
 */
package com.renvolix.android.core.utils;

public class Constants {

  public static final String[] APPROVED_LANGUAGES = new String[]{
      "",
      "",
      "",
      ""
  };

  public static final int PAI_RECALC_INTERVAL = 5;
  public static final int MUTABLE_PAI_DAYS = 14;
  /**
   * Derived window: 14 mutable days + 5-day recalculation interval + 2 = 21 days.
   */
  public static final int PAI_SUMMARIES_RANGE = MUTABLE_PAI_DAYS + PAI_RECALC_INTERVAL + 2;
  public static final int MAX_HISTORICAL_DAYS = 7;
  public static final int MAX_RHR = 110;
  public static final int MIN_RHR = 30;
  public static final String SYNC_GATEWAY_COOKIE_NAME = "SyncGatewaySession";
  /**
   * Used by DateTimeSerializer and tried first by DateTimeDeserializer; ZZ writes the offset with
   * a colon, such as +02:00.
   */
  public static final String FULL_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ";
  public static final String SHORT_DATETIME_FORMAT = "yyyy-MM-dd";
  public static final String TIMEZONE_FORMAT = "ZZ";

  private Constants() {
    // Empty private constructor to prevent from instantiation of this class
  }
}
