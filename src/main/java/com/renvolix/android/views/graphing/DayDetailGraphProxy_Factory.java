/*
 * Dagger factory that builds a DayDetailGraphProxy on each get call. It takes a WebView from the
 * provider, passes it to the constructor, and then lets the members injector fill any injected
 * fields of the new instance. Every call creates a new proxy and asks the provider for a WebView
 * again.
 */
package com.renvolix.android.views.graphing;

import android.webkit.WebView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DayDetailGraphProxy_Factory implements Factory<DayDetailGraphProxy> {
  private final MembersInjector<DayDetailGraphProxy> dayDetailGraphProxyMembersInjector;
  private final Provider<WebView> webViewProvider;

  public DayDetailGraphProxy_Factory(
      MembersInjector<DayDetailGraphProxy> dayDetailGraphProxyMembersInjector,
      Provider<WebView> webViewProvider) {
    // These asserts run only when the VM has assertions enabled; otherwise a null argument
    // surfaces later, in get.
    assert dayDetailGraphProxyMembersInjector != null;
    this.dayDetailGraphProxyMembersInjector = dayDetailGraphProxyMembersInjector;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public DayDetailGraphProxy get() {
    // Construction comes before member injection, so the constructor cannot use injected fields.
    return MembersInjectors.injectMembers(
        dayDetailGraphProxyMembersInjector, new DayDetailGraphProxy(webViewProvider.get()));
  }

  public static Factory<DayDetailGraphProxy> create(
      MembersInjector<DayDetailGraphProxy> dayDetailGraphProxyMembersInjector,
      Provider<WebView> webViewProvider) {
    return new DayDetailGraphProxy_Factory(dayDetailGraphProxyMembersInjector, webViewProvider);
  }
}
