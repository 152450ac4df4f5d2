package com.renvolix.devicesdk.dfu;

import android.app.Activity;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Shows no UI. It only logs when it is the task root, then finishes at once, so the user returns
 * to whatever was below it.
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is the root activity of the task, the app is not running
        if (isTaskRoot()) {
            Timber.v("IsTaskRoot");
        }

        // Now finish, which will drop the user in to the activity that was at the top of the task stack
        finish();
    }
}
