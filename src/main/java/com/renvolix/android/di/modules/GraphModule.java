/*
 * Provides an unscoped WebView, so every injection creates a new one from the injected Context.
 */
package com.renvolix.android.di.modules;

import android.content.Context;
import android.webkit.WebView;

import dagger.Module;
import dagger.Provides;

@Module
public class GraphModule {

    @Provides
    WebView provideWebView(Context context) {
        return new WebView(context);
    }
}
