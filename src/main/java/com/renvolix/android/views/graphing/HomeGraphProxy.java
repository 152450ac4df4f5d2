/*
 * Drives the home chart page in a WebView and relays string requests from the page to Java
 * observers. After loadGraph and the page load, initGraph passes the "today" label, and
 * updateGraph sends PAI score, wedge or sync-ring models. processRequest, exposed to the page as
 * "Android", pushes each page request into the base class relay, which callers read through
 * getGraphObservable.
 */
package com.renvolix.android.views.graphing;

import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvolix.android.R;
import com.renvolix.android.models.graphs.WebGraphModel;
import com.renvolix.android.models.graphs.home.PaiScoreGraphModel;
import com.renvolix.android.models.graphs.home.SyncRingGraphModel;
import com.renvolix.android.models.graphs.home.WedgesGraphModel;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeGraphProxy extends WebGraphProxy<WebGraphModel> {

    /**
     * Each update first sends {sync:false} and then the model JSON, as two statements.
     */
    private static final String JS_FUNCTION_UPDATE = "chart.update({sync:false}); chart.update(%s)";
    private static final String JS_FUNCTION_INIT = "init(%s);";
    private static final String GRAPH_PATH = "file:///android_asset/graphs/home/index.html";

    private String mTodayLabel;

    @Inject
    public HomeGraphProxy(WebView webview) {
        super(webview);
        // Exposes this object's @JavascriptInterface methods, here processRequest, to the page
        // under the name "Android".
        mWebview.addJavascriptInterface(this, "Android");
        mWebview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        //Consumes move events so the webview itself doesn't pan
        mWebview.setOnTouchListener((v, event) -> {
            // Only move events are consumed, so taps and other events still reach the WebView.
            // Calling disableTouchEvents replaces this listener.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        });
        mTodayLabel = mWebview.getContext().getString(R.string.home_today);
    }

    public void initGraph() {
        // Wraps the label in double quotes to form a JavaScript string literal, so a label of
        // Today gives init("Today");.
        String jsonArgs = "\"" + mTodayLabel + "\"";
        String initGraphFunction = String.format(JS_FUNCTION_INIT, jsonArgs);
        mWebview.evaluateJavascript(initGraphFunction, null);
    }

    @Override
    public void loadGraph(OnWebviewLoadedListener listener) {
        // The listener is stored before loadUrl starts the load, so onPageFinished finds it.
        super.loadGraph(listener);
        Timber.d("Loading graph");
        mWebview.loadUrl(GRAPH_PATH);
    }

    @Override
    public void updateGraph(WebGraphModel model) {
        Timber.d("Updating graph");
        if (!mIsGraphInitialized) {
            Timber.e("Graph is not loaded into webview. You must override and call loadGraph before passing data into the graph proxy");
            return;
        }
        // Any other model type, including null, is logged and skipped.
        if (model instanceof PaiScoreGraphModel || model instanceof WedgesGraphModel || model instanceof SyncRingGraphModel) {
            Timber.d("Wedge json: %s", model.toJson());
            final String graphJs = String.format(JS_FUNCTION_UPDATE, model.toJson());
            mWebview.evaluateJavascript(graphJs, null);
        } else {
            Timber.e("Passed model can't be drawn on the home graph");
        }
    }

    @Override
    public void resetGraph() {
        Timber.d("Reseting graph");
        mWebview.loadUrl(GRAPH_PATH);
    }

    @JavascriptInterface
    public void processRequest(String what) {
        Timber.d("Request: %s", what);
        // Runs on the bridge thread rather than the UI thread, so subscribers receive requests on
        // that thread unless they switch schedulers.
        mFromGraphRelay.call(what);
    }
}
