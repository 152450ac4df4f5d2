/*
 * Drives the day-detail chart page in a WebView by turning Java values into JavaScript calls and
 * getting a readiness callback back through the "JSNI" bridge. Callers load the page with
 * loadGraph, then call initGraph with limits and localized labels, then push a DailyWebGraphModel
 * through updateGraph, which stores it in mGraphModel. When the page reports ready, onReady runs
 * the load listener on the UI thread. It then redraws from mGraphModel, or shows the wrapped
 * no-data message if no model has been accepted yet.
 */
package com.renvolix.android.views.graphing;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.renvolix.android.R;
import com.renvolix.android.models.graphs.WebGraphModel;
import com.renvolix.android.models.graphs.daydetail.DailyWebGraphModel;
import com.renvolix.android.utils.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class DayDetailGraphProxy extends WebGraphProxy<WebGraphModel> {

    /**
     * In each template the %s receives a JSON fragment, so the formatted string is a complete
     * script statement for evaluateJavascript.
     */
    private static final String JS_FUNCTION_UPDATE = "chart.update(%s);";
    private static final String JS_FUNCTION_UPDATE_NO_DATA = "chart.update({placeholder: %s});";
    private static final String JS_FUNCTION_INIT = "init(%s);";
    private static final String GRAPH_PATH = "file:///android_asset/graphs/dayDetail/index.html";

    private static final String GRAPH_LABEL_RESTING = "resting";
    private static final String GRAPH_LABEL_REST = "rest";
    private static final String GRAPH_LABEL_NO_DATA = "noData";
    private static final String GRAPH_LABEL_NOT_APPLICABLE = "notApplicable";
    private static final String GRAPH_LABEL_LOCALIZED_FORMAT = "localizedFormat";
    private static final String GRAPH_LABEL_LOCALIZED_BPM_FORMAT = "localizedBpmFormat";

    // Maximum line length when wrapping the no-data message
    private static final int MESSAGE_LENGTH_CUTOFF = 18;

    /**
     * Holds the last model that updateGraph(model) accepted. Neither updateGraphWithNoData nor
     * resetGraph clears it, so the next no-argument updateGraph redraws it.
     */
    private WebGraphModel mGraphModel;
    private String[] mLevelLabels, mTimeLabels;
    private String mNoDataString, mRestingLabel, mRestLabel, mNoDataLabel, mNotApplicableLabel;
    private String mTimeTwelveHourFormatLabel, mTimeTwentyFourHourFormatLabel, mHeartRateDataFormatLabel;

    @Inject
    public DayDetailGraphProxy(WebView webview) {
        super(webview);
        mWebview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // The page calls JSNI.onReady when it is ready, and that call triggers the listener and a
        // redraw from stored state.
        mWebview.addJavascriptInterface(new JavascriptInterface(), "JSNI");
        // Labels are read once here, so they follow the locale of the WebView's context at
        // construction time.
        initStrings(mWebview.getContext());
    }

    /**
     * Replays stored state after the page loads or reloads. With no stored model the placeholder
     * is drawn; otherwise the stored model goes back through the checks in updateGraph(model).
     */
    public void updateGraph() {
        if (mGraphModel == null) {
            updateGraphWithNoData();
        } else {
            updateGraph(mGraphModel);
        }
    }

    private void initStrings(Context context) {
        mNoDataString = context.getString(R.string.day_detail_no_data_recorded);
        mRestingLabel = context.getString(R.string.day_detail_resting);
        mRestLabel = context.getString(R.string.day_detail_rest);
        mNoDataLabel = context.getString(R.string.day_detail_no_data);
        mNotApplicableLabel = context.getString(R.string.day_detail_not_applicable);
        mHeartRateDataFormatLabel = context.getString(R.string.day_detail_heart_rate_data_format);
        mTimeTwelveHourFormatLabel = context.getString(R.string.day_detail_time_12h_format);
        mTimeTwentyFourHourFormatLabel = context.getString(R.string.day_detail_time_24h_format);
        mLevelLabels = context.getResources().getStringArray(R.array.day_detail_graph_levels);
        mTimeLabels = context.getResources().getStringArray(R.array.day_detail_graph_time_labels);
    }

    @Override
    public void loadGraph(OnWebviewLoadedListener listener) {
        // Both onPageFinished in the base class and onReady here call the stored listener, so it
        // may run twice for one page load.
        mWebview.loadUrl(GRAPH_PATH);
        super.loadGraph(listener);
    }

    /**
     * Builds a six-argument init call. For example, limits {60, 120} with is24HourClock true and
     * enableTouchControls false gives init([60, 120], true, false, [levels], [times], {"resting":
     * ...});.
     */
    public void initGraph(final int[] limits, final boolean is24HourClock, final boolean enableTouchControls) {
        Map<String, String> localizedStrings = new HashMap<>();
        localizedStrings.put(GRAPH_LABEL_RESTING, mRestingLabel);
        localizedStrings.put(GRAPH_LABEL_REST, mRestLabel);
        localizedStrings.put(GRAPH_LABEL_NO_DATA, mNoDataLabel);
        localizedStrings.put(GRAPH_LABEL_NOT_APPLICABLE, mNotApplicableLabel);
        // Only the time format depends on is24HourClock; every other label was fixed at
        // construction.
        localizedStrings.put(GRAPH_LABEL_LOCALIZED_FORMAT, is24HourClock ? mTimeTwentyFourHourFormatLabel : mTimeTwelveHourFormatLabel);
        localizedStrings.put(GRAPH_LABEL_LOCALIZED_BPM_FORMAT, mHeartRateDataFormatLabel);

        Gson gson = new Gson();
        // Arrays.toString yields "[a, b, ...]", which is already a valid JavaScript array literal,
        // and a null limits array becomes the literal null.
        String params = Arrays.toString(limits) + ", "
                + Boolean.toString(is24HourClock) + ", "
                + Boolean.toString(enableTouchControls) + ", "
                + gson.toJson(Arrays.asList(mLevelLabels)) + ", "
                + gson.toJson(Arrays.asList(mTimeLabels)) + ", "
                + gson.toJson(localizedStrings);
        String initGraph = String.format(JS_FUNCTION_INIT, params);
        Timber.d(initGraph);
        mWebview.evaluateJavascript(initGraph, null);
    }

    @Override
    public void updateGraph(WebGraphModel model) {
        // Models sent before onPageFinished are dropped without being stored, so they are not
        // replayed later.
        if (!mIsGraphInitialized) {
            Timber.e("Graph is not loaded into webview. You must override and call loadGraph before passing data into the graph proxy");
            return;
        }
        // Only a DailyWebGraphModel is drawn; any other model, including null, is ignored and
        // leaves mGraphModel unchanged.
        if (!(model instanceof DailyWebGraphModel)) {
            Timber.v("Passed model can't be drawn on the daily graph");
            return;
        }
        mGraphModel = model;
        String graphJs = String.format(JS_FUNCTION_UPDATE, model.toJson());
        Timber.d(graphJs);
        mWebview.evaluateJavascript(graphJs, null);
    }

    public void updateGraphWithNoData() {
        // The message is split by StringUtils.wrap with a cutoff of 18 and sent as a JSON array of
        // lines, which becomes the placeholder value.
        List<String> wrappedText = StringUtils.wrap(mNoDataString, MESSAGE_LENGTH_CUTOFF);
        String dataAsString = new Gson().toJson(wrappedText);
        final String graphJs = String.format(JS_FUNCTION_UPDATE_NO_DATA, dataAsString);

        // Unlike updateGraph(model), this path skips the mIsGraphInitialized check and keeps
        // mGraphModel.
        mWebview.evaluateJavascript(graphJs, null);
    }

    /**
     * Only toggles the WebView zoom controls; the enableTouchControls flag given to initGraph is a
     * separate value sent to the page script.
     */
    public void enableTouchControls(boolean enableTouchControls) {
        mWebview.getSettings().setBuiltInZoomControls(enableTouchControls);
        mWebview.getSettings().setDisplayZoomControls(enableTouchControls);
    }

    @Override
    public void resetGraph() {
        // Reloads the page without re-sending initGraph and without clearing mIsGraphInitialized
        // or mGraphModel. Once onReady fires, the stored model is drawn again.
        mWebview.loadUrl(GRAPH_PATH);
    }

    /**
     * Bridge exposed to the page as "JSNI". Calls arrive off the UI thread, so the work is
     * posted to the webview.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void onReady() {
            mWebview.post(() -> {
                // If no listener was set through loadGraph, the ready signal causes neither the
                // callback nor a redraw.
                if (mListener != null) {
                    mListener.call();
                    updateGraph(); //calls chart.update with updated data
                }
            });
        }
    }
}
