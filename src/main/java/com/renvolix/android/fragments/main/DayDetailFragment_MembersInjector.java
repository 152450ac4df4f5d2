/*
 * Fills the two graph proxy fields of a DayDetailFragment from providers given at construction.
 * create wraps the constructor, and injectMembers rejects a null fragment and then asks each
 * provider for a value in a fixed order.
 */
package com.renvolix.android.fragments.main;

import com.renvolix.android.views.graphing.DayDetailGraphProxy;
import com.renvolix.android.views.graphing.SleepGraphProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayDetailFragment_MembersInjector implements MembersInjector<DayDetailFragment> {
  private final Provider<DayDetailGraphProxy> graphProxyProvider;

  private final Provider<SleepGraphProxy> sleepGraphProxyProvider;

  public DayDetailFragment_MembersInjector(
      Provider<DayDetailGraphProxy> graphProxyProvider,
      Provider<SleepGraphProxy> sleepGraphProxyProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null provider fails
    // later, at get.
    assert graphProxyProvider != null;
    this.graphProxyProvider = graphProxyProvider;
    assert sleepGraphProxyProvider != null;
    this.sleepGraphProxyProvider = sleepGraphProxyProvider;
  }

  public static MembersInjector<DayDetailFragment> create(
      Provider<DayDetailGraphProxy> graphProxyProvider,
      Provider<SleepGraphProxy> sleepGraphProxyProvider) {
    return new DayDetailFragment_MembersInjector(graphProxyProvider, sleepGraphProxyProvider);
  }

  @Override
  public void injectMembers(DayDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the first get throws, sleepGraphProxy is left unset.
    instance.graphProxy = graphProxyProvider.get();
    instance.sleepGraphProxy = sleepGraphProxyProvider.get();
  }
}
