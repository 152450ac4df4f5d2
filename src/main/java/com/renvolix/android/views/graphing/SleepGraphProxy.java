/*
 * Drives the sleep chart page in a WebView. It loads the page, initializes it with a
 * clock-dependent time format and time labels, and then draws either a SleepGraphModel or a
 * no-data message. Readiness comes only from the base class onPageFinished, which sets
 * mIsGraphInitialized and calls the listener given to loadGraph; updateGraph drops data sent
 * before that. Panning is blocked by consuming move events.
 */
package com.renvolix.android.views.graphing;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.renvolix.android.R;
import com.renvolix.android.models.graphs.WebGraphModel;
import com.renvolix.android.models.graphs.daydetail.SleepGraphModel;

import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public class SleepGraphProxy extends WebGraphProxy<WebGraphModel> {

    private static final String GRAPH_PATH = "file:///android_asset/graphs/sleep/index.html";
    /**
     * The model JSON goes under the data key, as in chart.update({data: {...}});.
     */
    private static final String JS_FUNCTION_UPDATE = "chart.update({data: %s});";
    /**
     * The message is quoted and escaped through Gson before it goes into the script.
     */
    private static final String JS_FUNCTION_UPDATE_NO_DATA = "chart.update({noDataText:%s});";
    private static final String JS_FUNCTION_INIT = "init(%s);";
    private String[] mTimeLabels;
    private String mNoSleepDataRecorded;

    @Inject
    public SleepGraphProxy(WebView webview) {
        super(webview);
        Context context = mWebview.getContext();
        // The message and time labels are read once, at construction, from the WebView's context.
        mNoSleepDataRecorded = context.getString(R.string.day_detail_no_sleep_recorded);
        mTimeLabels = context.getResources().getStringArray(R.array.day_detail_graph_time_labels);
        mWebview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        //Disallows panning on the graph
        mWebview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        });
    }

    @Override
    public void loadGraph(OnWebviewLoadedListener listener) {
        // Storing the listener before loadUrl lets onPageFinished call it.
        super.loadGraph(listener);
        mWebview.loadUrl(GRAPH_PATH);
    }

    /**
     * Sends three comma-joined arguments, as in init("<format>",true,["..."]). The format and the
     * label list are JSON-encoded, so any quotes in them are escaped.
     */
    public void initGraph(boolean is24HourClock) {

        Context context = mWebview.getContext();
        String timeFormat;
        // The format string is chosen from resources by clock mode, not computed.
        if (is24HourClock) {
            timeFormat = context.getString(R.string.day_detail_sleep_24_hr_format);

        } else {
            timeFormat = context.getString(R.string.day_detail_sleep_12_hr_format);
        }
        Gson gson = new Gson();
        String[] args = {gson.toJson(timeFormat), Boolean.toString(is24HourClock), gson.toJson(Arrays.asList(mTimeLabels))};
        String params = TextUtils.join(",", args);
        String initFormat = String.format(JS_FUNCTION_INIT, params);
        Timber.d("Initializing sleep graph: %s", initFormat);
        mWebview.evaluateJavascript(initFormat, null);
    }

    @Override
    public void updateGraph(WebGraphModel model) {
        if (!mIsGraphInitialized) {
            Timber.e("Graph is not loaded into webview. You must override and call loadGraph before passing data into the graph proxy");
            return;
        }
        // Other model types, including null, are skipped without drawing.
        if (!(model instanceof SleepGraphModel)) {
            Timber.d("Passed model can't be drawn on the sleep graph");
            return;
        }
        // Adds the model JSON as a Crashlytics log line, which accompanies a later crash report.
        Crashlytics.log("Sleep model json: " + model.toJson());
        final String graphJs = String.format(JS_FUNCTION_UPDATE, model.toJson());
        mWebview.evaluateJavascript(graphJs, null);
    }

    /**
     * Skips the mIsGraphInitialized check that updateGraph applies.
     */
    public void updateGraphWithNoData() {
        final String graphJs = String.format(JS_FUNCTION_UPDATE_NO_DATA, new Gson().toJson(mNoSleepDataRecorded));
        mWebview.evaluateJavascript(graphJs, null);
    }

    @Override
    public void resetGraph() {
        // Reloads the page without re-sending initGraph, and mIsGraphInitialized stays true across
        // the reload.
        mWebview.loadUrl(GRAPH_PATH);
    }
}
