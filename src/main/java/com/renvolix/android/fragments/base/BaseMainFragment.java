package com.renvolix.android.fragments.base;

import com.renvolix.android.fragments.FragmentLifecycle;

import rx.subscriptions.CompositeSubscription;

/**
 * A page of the main screen: MainActivity tells it when it becomes the shown page
 * (onResumeFragment) and when it stops being shown (onPauseFragment).
 */
public abstract class BaseMainFragment extends BaseInjectableFragment implements FragmentLifecycle {

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
}
