/*
 * Base for the chart proxies. It owns the WebView, enables JavaScript and DOM storage with caching
 * off, and marks the graph initialized when a page finishes loading. Subclasses store a listener
 * through loadGraph and load their page, and onPageFinished then sets mIsGraphInitialized and
 * calls that listener. Messages from a page go out through mFromGraphRelay as an Observable.
 */
package com.renvolix.android.views.graphing;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jakewharton.rxrelay.PublishRelay;
import com.renvolix.android.models.graphs.WebGraphModel;

import rx.Observable;

import timber.log.Timber;

public abstract class WebGraphProxy<T extends WebGraphModel> {

    /**
     * A PublishRelay delivers only to the subscribers present at emission time and never
     * terminates.
     */
    protected final PublishRelay<String> mFromGraphRelay;
    final WebView mWebview;
    protected boolean mIsGraphInitialized;
    protected OnWebviewLoadedListener mListener;

    WebGraphProxy(WebView webview) {
        mWebview = webview;
        mFromGraphRelay = PublishRelay.create();
        // setupUi runs before any subclass constructor body, so an override cannot rely on
        // subclass fields.
        setupUi();
    }

    protected void setupUi() {
        Timber.d("Setting up webview client");
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.d("Webview loaded: %s", url);
                // Clears the WebView cache, disk files included, after every page load.
                view.clearCache(true);
                // Set after any page finishes loading and never reset to false, including across
                // resetGraph reloads.
                mIsGraphInitialized = true;
                if (mListener != null) {
                    mListener.call();
                }
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient());
    }

    public void loadGraph(OnWebviewLoadedListener listener) {
        this.mListener = listener;
    }

    public void disableTouchEvents() {
        // Consumes every touch event and replaces any touch listener a subclass set in its
        // constructor.
        mWebview.setOnTouchListener((v, event) -> true);
    }

    public abstract void resetGraph();

    public abstract void updateGraph(T model);

    public WebView getWebview() {
        return mWebview;
    }

    public boolean isGraphInitialized() {
        return mIsGraphInitialized;
    }

    public Observable<String> getGraphObservable() {
        return mFromGraphRelay.asObservable();
    }

    public interface OnWebviewLoadedListener {
        void call();
    }
}
