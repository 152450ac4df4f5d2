/*
 * Declares the Dagger graph for graph screens, scoped with GraphScope, which adds GraphModule
 * bindings on top of a UserComponent dependency. Its inject methods serve the home and day-detail
 * fragments, both old and current, and the heart-rate graph activity. The accessors return proxies
 * for the home, day-detail and sleep graphs.
 */
package com.renvolix.android.di.components;

import com.renvolix.android.activities.main.HeartRateGraphActivity;
import com.renvolix.android.di.GraphScope;
import com.renvolix.android.di.modules.GraphModule;
import com.renvolix.android.fragments.main.DayDetailFragment;
import com.renvolix.android.fragments.main.DayDetailFragmentOld;
import com.renvolix.android.fragments.main.HomeFragment;
import com.renvolix.android.fragments.main.HomeFragmentOld;
import com.renvolix.android.views.graphing.DayDetailGraphProxy;
import com.renvolix.android.views.graphing.HomeGraphProxy;
import com.renvolix.android.views.graphing.SleepGraphProxy;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@GraphScope
@Component(modules = {GraphModule.class}, dependencies = UserComponent.class)
public interface GraphComponent {
    void inject(HomeFragmentOld fragment);
    // @NotNull documents that a non-null fragment is expected; DaggerGraphComponent implements
    // this overload with a noOp injector.
    void inject(@NotNull HomeFragment fragment);
    void inject(DayDetailFragmentOld fragment);
    void inject(@NotNull DayDetailFragment dayDetailFragment);

    void inject(HeartRateGraphActivity activity);

    // Unscoped in DaggerGraphComponent, so each call yields a new proxy.
    HomeGraphProxy homeGraphView();
    DayDetailGraphProxy dayDetailGraphView();
    SleepGraphProxy sleepGraphView();
}
