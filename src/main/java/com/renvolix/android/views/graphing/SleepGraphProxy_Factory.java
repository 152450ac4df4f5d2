/*
 * Dagger factory whose get builds a new SleepGraphProxy around a WebView taken from the provider
 * and then applies the members injector to it. Each get call yields a separate proxy and a
 * separate provider request.
 */
package com.renvolix.android.views.graphing;

import android.webkit.WebView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SleepGraphProxy_Factory implements Factory<SleepGraphProxy> {
  private final MembersInjector<SleepGraphProxy> sleepGraphProxyMembersInjector;
  private final Provider<WebView> webViewProvider;

  public SleepGraphProxy_Factory(
      MembersInjector<SleepGraphProxy> sleepGraphProxyMembersInjector,
      Provider<WebView> webViewProvider) {
    // These asserts are active only with assertions enabled; otherwise a null argument shows up
    // later, in get.
    assert sleepGraphProxyMembersInjector != null;
    this.sleepGraphProxyMembersInjector = sleepGraphProxyMembersInjector;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public SleepGraphProxy get() {
    // Injection happens after the constructor returns, so the constructor sees no injected fields.
    return MembersInjectors.injectMembers(
        sleepGraphProxyMembersInjector, new SleepGraphProxy(webViewProvider.get()));
  }

  public static Factory<SleepGraphProxy> create(
      MembersInjector<SleepGraphProxy> sleepGraphProxyMembersInjector,
      Provider<WebView> webViewProvider) {
    return new SleepGraphProxy_Factory(sleepGraphProxyMembersInjector, webViewProvider);
  }
}
