/*
 * Bridges a WebView that hosts a chart page and the app's models. Models go in through
 * updateGraph, which turns one into JSON and calls next on the page's global eventStream. Messages
 * come back when page script calls processRequest on the object registered as
 * androidWebGraphProxy, and they are passed on to getGraphObservable subscribers. Load progress is
 * tracked separately: the inner WebViewClient moves the state from EMPTY to STARTED to COMPLETED,
 * so callers can hold updates until COMPLETED, since a script run before the page defines
 * eventStream has nothing to call.
 */
package com.renvolix.android.views;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.renvolix.android.models.graphs.WebGraphModel;

import rx.Observable;

import timber.log.Timber;

public class WebGraphProxy<T extends WebGraphModel> {

    private static final String DEFAULT_OBSERVABLE_NAME = "eventStream";
    public static final String NEXT_FUNCTION_START = ".next(";
    public static final String NEXT_FUNCTION_END = ");";

    /**
     * A PublishRelay keeps nothing, so page messages sent before anyone subscribes are dropped.
     */
    private final PublishRelay<String> mFromGraphRelay;
    private final WebView mWebview;
    /**
     * Being a BehaviorRelay, it hands each new subscriber the latest load state at once, then
     * every later one.
     */
    private BehaviorRelay<UrlState> mUrlStateRelay;

    public enum UrlState {EMPTY, STARTED, COMPLETED}

    public WebGraphProxy(final WebView mWebview) {
        this.mWebview = mWebview;
        this.mUrlStateRelay = BehaviorRelay.create();
        this.mFromGraphRelay = PublishRelay.create();
        // Seeding EMPTY gives the state observable a value to replay even before any page starts
        // loading.
        mUrlStateRelay.call(UrlState.EMPTY);
        setupUi();
    }

    public WebGraphProxy(final WebView webview, final T initialModel) {
        this(webview);
        // setupUi has already run through this(webview), so the first page loads with JavaScript
        // enabled and both clients attached.
        mWebview.loadUrl(initialModel.getAbsoluteChartPath());
    }

    private void setupUi() {
        final WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        // The WebView makes no network requests and loads from its cache instead.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        mWebview.setWebViewClient(new DebuggableClient());
        mWebview.setWebChromeClient(new DebuggableConsole());

        // Page script reaches processRequest as window.androidWebGraphProxy.processRequest(text);
        // only methods marked @JavascriptInterface are visible to it.
        mWebview.addJavascriptInterface(this, "androidWebGraphProxy");
    }

    public void updateGraph(final T model) {
        final String json = model.toJson();
        // Escape for use inside a single-quoted JavaScript string literal
        final String escapedJson = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
        // For the JSON {"a":"it's"} the script becomes eventStream.next('{"a":"it\'s"}'), so the
        // page receives the JSON as a string.
        final String jsCommand = DEFAULT_OBSERVABLE_NAME + NEXT_FUNCTION_START + "'" + escapedJson + "'" + NEXT_FUNCTION_END;
        Timber.d("updateGraph -> %s", json);

        // The callback receives the script's result as a JSON string and only logs it; nothing
        // waits on it.
        mWebview.evaluateJavascript(jsCommand, value -> Timber.d("onReceiveValue -> %s", value));
    }

    public void reloadGraph() {
        // Resetting to EMPTY first lets observers see the reload pass through STARTED and
        // COMPLETED again instead of staying at COMPLETED.
        mUrlStateRelay.call(UrlState.EMPTY);
        mWebview.loadUrl(mWebview.getUrl());
    }

    public Observable<String> getGraphObservable() {
        return mFromGraphRelay.asObservable();
    }

    @JavascriptInterface
    public void processRequest(String request) {
        // WebView calls JavaScript interface methods on its own background thread, so
        // getGraphObservable subscribers run there unless they switch schedulers.
        Timber.d("Request: %s", request);
        mFromGraphRelay.call(request);
    }

    public Observable<UrlState> getUrlStateObservable() {
        return mUrlStateRelay.asObservable();
    }

    private class DebuggableConsole extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            // Each console field is logged on its own line; returning the superclass result keeps
            // the WebView's default console handling.
            Timber.d("onConsoleMessage consoleMessage.message -> %s", consoleMessage.message());
            Timber.d("onConsoleMessage consoleMessage.lineNumber -> %s", consoleMessage.lineNumber());
            Timber.d("onConsoleMessage consoleMessage.messageLevel -> %s", consoleMessage.messageLevel());
            Timber.d("onConsoleMessage consoleMessage.sourceId -> %s", consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private class DebuggableClient extends WebViewClient {

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every load, including the one started by reloadGraph, moves the state to STARTED
            // after the superclass callback has run.
            mUrlStateRelay.call(UrlState.STARTED);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // COMPLETED follows the page finishing its load and is the state to wait for before
            // calling updateGraph.
            mUrlStateRelay.call(UrlState.COMPLETED);
        }
    }

}
