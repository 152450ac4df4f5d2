/*
 * Dagger factory for the WebView binding: each get() takes the current Context from its provider
 * and returns a new WebView from GraphModule.provideWebView.
 */
package com.renvolix.android.di.modules;

import android.content.Context;
import android.webkit.WebView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphModule_ProvideWebViewFactory implements Factory<WebView> {
  private final GraphModule module;

  private final Provider<Context> contextProvider;

  public GraphModule_ProvideWebViewFactory(
      GraphModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebView get() {
    // The null check cannot trip for the shown module, whose provider method always returns a
    // newly constructed WebView.
    return Preconditions.checkNotNull(
        module.provideWebView(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebView> create(GraphModule module, Provider<Context> contextProvider) {
    return new GraphModule_ProvideWebViewFactory(module, contextProvider);
  }
}
