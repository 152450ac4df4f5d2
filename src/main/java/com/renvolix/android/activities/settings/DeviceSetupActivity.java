/*
 * Reuses the onboarding device-setup flow outside onboarding, with its own layout and
 * mIsOnboarding set to false. Finishing setup just closes this screen.
 */
package com.renvolix.android.activities.settings;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.activities.onboarding.OnboardingDeviceSetupActivity;

public class DeviceSetupActivity extends OnboardingDeviceSetupActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after setContentView so the views it looks up are present.
        setContentView(R.layout.activity_setup_device);
        mIsOnboarding = false;
        ButterKnife.bind(this);
    }

    @Override
    protected void finishDeviceSetup() {
        finish();
    }
}
