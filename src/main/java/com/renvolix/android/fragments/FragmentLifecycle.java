/*
 * Callback pair that lets a host resume a fragment by handing it a CoreService, and later pause
 * it.
 */
package com.renvolix.android.fragments;

import com.renvolix.android.services.CoreService;

public interface FragmentLifecycle {
    void onResumeFragment(CoreService coreService);

    void onPauseFragment();
}
