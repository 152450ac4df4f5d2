/*
 * Integer codes for onboarding failures, read from the "error_code" extra and handled in setupUi
 * and handleError.
 */
package com.renvolix.android.activities.onboarding;

public class OnboardingErrorCode {

    public static final int LOW_BATTERY = 1;
    public static final int PAIRING_TIMEOUT = 2;
    public static final int DEVICES_NOT_FOUND = 3;
    public static final int DFU_FAILED = 4;
    public static final int BLUETOOTH_DISABLED = 5;

}
