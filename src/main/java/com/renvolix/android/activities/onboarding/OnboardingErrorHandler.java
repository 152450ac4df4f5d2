/*
 * Adds a troubleshooting callback to the general error handler contract.
 */
package com.renvolix.android.activities.onboarding;

import com.renvolix.android.activities.ErrorHandler;

public interface OnboardingErrorHandler extends ErrorHandler {

    void onTroubleshootingClicked();

}
