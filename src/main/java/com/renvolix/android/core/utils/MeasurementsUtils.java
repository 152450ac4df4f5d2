/*
 * Builds picker label lists for height and weight in metric and imperial units, and converts
 * between centimetres and feet/inches, kilograms and pounds, and metres and miles. Label ranges
 * use the MIN/MAX constants and include both ends. Labels are formatted with Locale.US so the
 * digits do not change with the device locale.
 */
package com.renvolix.android.core.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeasurementsUtils {

  public static final int HEIGHT_METRIC_MIN = 30;
  public static final int HEIGHT_METRIC_MAX = 272;
  public static final int HEIGHT_IMPERIAL_MIN = 1;
  public static final int HEIGHT_IMPERIAL_MAX = 8;
  public static final int WEIGHT_METRIC_MIN = 18;
  public static final int WEIGHT_METRIC_MAX = 453;
  public static final int WEIGHT_IMPERIAL_MIN = 40;
  public static final int WEIGHT_IMPERIAL_MAX = 999;
  private static final String INCHES = "\"";
  private static final String FEET = "'";
  private static final double KG_PER_LB = 0.453592d;
  private static final double CM_PER_INCH = 2.54d;
  private static final double METERS_PER_MILE = 1609.34d;

  /**
   * format must take one integer argument, such as "%d cm"; 30 through 272 gives 243 entries.
   */
  public static List<String> generateMetricHeightsStrings(String format) {
    List<String> metricHeightStrings = new ArrayList<>();
    for (int i = HEIGHT_METRIC_MIN; i <= HEIGHT_METRIC_MAX; i++) {
      metricHeightStrings.add(String.format(Locale.US, format, i));
    }
    return metricHeightStrings;
  }

  public static String[] generateFeetStrings() {
    // Eight labels, 1' through 8', so each array index is one less than its foot value.
    String[] feetStrings = new String[HEIGHT_IMPERIAL_MAX];
    for (int i = 0; i < feetStrings.length; i++) {
      feetStrings[i] = (i + 1) + FEET;
    }
    return feetStrings;
  }

  public static String[] generateInchesStrings() {
    // Twelve labels, 0" through 11", so each index equals its inch value.
    String inchStrings[] = new String[12];
    for (int i = 0; i < inchStrings.length; i++) {
      inchStrings[i] = i + INCHES;
    }
    return inchStrings;
  }

  public static List<String> generateMetricWeightsStrings(String format) {
    List<String> kgStrings = new ArrayList<>();
    for (int i = WEIGHT_METRIC_MIN; i <= WEIGHT_METRIC_MAX; i++) {
      kgStrings.add(String.format(Locale.US, format, i));
    }
    return kgStrings;
  }

  public static List<String> generateImperialWeightsStrings(String format) {
    List<String> lbStrings = new ArrayList<>();
    for (int i = WEIGHT_IMPERIAL_MIN; i <= WEIGHT_IMPERIAL_MAX; i++) {
      lbStrings.add(String.format(Locale.US, format, i));
    }
    return lbStrings;
  }

  public static int convertCmToFt(double cm) {
    // Rounds to whole inches before splitting, which keeps feet and remaining inches consistent:
    // 180 / 2.54 = 70.87, rounded to 71, giving 5 ft.
    int inches = (int) Math.round(cm / CM_PER_INCH);
    return inches / 12;
  }

  public static int convertCmToRemainingIn(double cm) {
    int inches = (int) Math.round(cm / CM_PER_INCH);
    // Uses the same rounding as convertCmToFt: 71 % 12 = 11, so 180 cm shows as 5' 11".
    return inches % 12;
  }

  public static String convertCmToImperialString(double cm) {
    int ft = convertCmToFt(cm);
    int in = convertCmToRemainingIn(cm);
    return String.format(Locale.US, "%d%s %d%s", ft, FEET, in, INCHES);
  }

  public static double convertFtInToCm(int ft, int in) {
    // Rounds to whole centimetres: 5 ft 11 in = 71 in × 2.54 = 180.34, returned as 180.0.
    return Math.round(((ft * 12) + in) * CM_PER_INCH);
  }

  public static int convertKgToLb(double kg) {
    // Rounds to whole pounds: 70 / 0.453592 = 154.32, returned as 154.
    return (int) Math.round(kg / KG_PER_LB);
  }

  public static double convertLbToKg(int lb) {
    // Not rounded, so a round trip drifts: 154 lb gives 69.85 kg, not the original 70.
    return lb * KG_PER_LB;
  }

  public static double convertMetersToMiles(double meters) {
    return meters / METERS_PER_MILE;
  }
}
