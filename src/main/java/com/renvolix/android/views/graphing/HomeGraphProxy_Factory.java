/*
 * Dagger factory that creates a new HomeGraphProxy on each get call. It takes a fresh WebView from
 * the provider for the constructor, then runs the members injector on the result. The static
 * create wraps the same two dependencies.
 */
package com.renvolix.android.views.graphing;

import android.webkit.WebView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeGraphProxy_Factory implements Factory<HomeGraphProxy> {
  private final MembersInjector<HomeGraphProxy> homeGraphProxyMembersInjector;
  private final Provider<WebView> webViewProvider;

  public HomeGraphProxy_Factory(
      MembersInjector<HomeGraphProxy> homeGraphProxyMembersInjector,
      Provider<WebView> webViewProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument fails later,
    // in get.
    assert homeGraphProxyMembersInjector != null;
    this.homeGraphProxyMembersInjector = homeGraphProxyMembersInjector;
    assert webViewProvider != null;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public HomeGraphProxy get() {
    // The proxy is built first and injected second, so injected fields are unset during its
    // constructor.
    return MembersInjectors.injectMembers(
        homeGraphProxyMembersInjector, new HomeGraphProxy(webViewProvider.get()));
  }

  public static Factory<HomeGraphProxy> create(
      MembersInjector<HomeGraphProxy> homeGraphProxyMembersInjector,
      Provider<WebView> webViewProvider) {
    return new HomeGraphProxy_Factory(homeGraphProxyMembersInjector, webViewProvider);
  }
}
