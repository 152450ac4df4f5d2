/*
 * Shows a landscape heart-rate graph in a WebView, either for one of the last seven days or for a
 * workout chosen from a list passed in the intent. onCreate reads the mode and the first selection
 * from the intent, then setupUi adds the WebView and configures the navigator that matches the
 * mode. Each navigator change calls updateGraph: retrieveData reloads heart rates and the daily
 * summary into fields, and graphData reads those fields to draw. The graph component that supplies
 * the proxy and WebView is created in injectComponents and released in onDestroy.
 */
package com.renvolix.android.activities.main;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseInjectableActivity;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.models.PAIWorkoutSummary;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.di.components.GraphComponent;
import com.renvolix.android.models.graphs.daydetail.DailyWebGraphModel;
import com.renvolix.android.views.graphing.DayDetailGraphProxy;
import com.renvolix.android.views.widgets.DateNavigator;
import com.renvolix.android.views.widgets.WorkoutNavigator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

import timber.log.Timber;

public class HeartRateGraphActivity extends BaseInjectableActivity {

    /**
     * Intent keys: the mode is an int, the date is a string parsed by Joda DateTime, and the
     * selected workout and the workout list are Parcels-wrapped parcelables.
     */
    public static final String KEY_LANDSCAPE_HR_GRAPH_MODE = "landscape_hr_graph_mode";
    public static final String KEY_LANDSCAPE_HR_GRAPH_DATE = "landscape_hr_graph_date";
    public static final String KEY_LANDSCAPE_HR_GRAPH_SELECTED_WORKOUT = "landscape_hr_graph_selected_workout";
    public static final String KEY_LANDSCAPE_HR_GRAPH_WORKOUTS = "landscape_hr_graph_workouts";

    /**
     * The mode values also serve as ViewFlipper child indexes in setupNavigator: child 0 is the
     * date navigator and child 1 the workout navigator.
     */
    public static final int MODE_DAYS = 0;
    public static final int MODE_WORKOUTS = 1;

    private GraphComponent mGraphComponent;
    private WebView mWebView;
    private DayDetailGraphProxy mGraphProxy;
    /**
     * retrieveData writes mDailySummary and mGraphableHeartRates and graphData reads them, so the
     * two must run in that order.
     */
    private DailySummary mDailySummary;
    private List<DailyWebGraphModel.HeartRate> mGraphableHeartRates;
    private int mMode;
    private LocalDate mSelectedDate;
    private PAIWorkoutSummary mSelectedWorkout;
    private List<PAIWorkoutSummary> mWorkouts;
    private DateNavigator mDateNavigator;
    private WorkoutNavigator mWorkoutNavigator;

    @BindView(R.id.viewflipper_graph_navigators)
    ViewFlipper mNavigatorsViewFlipper;

    @BindView(R.id.layout_graph_container)
    FrameLayout mContainer;

    @Inject
    RealmStore mRealmStore;

    @Inject
    PaiManager mPaiManager;

    @OnClick(R.id.imagebutton_close)
    void onCloseClicked(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_graph);
        ButterKnife.bind(this);

        // When the mode extra is missing, the activity falls back to MODE_DAYS.
        mMode = getIntent().getIntExtra(KEY_LANDSCAPE_HR_GRAPH_MODE,MODE_DAYS);

        switch (mMode){
            case MODE_DAYS:
                // The string goes to Joda's DateTime(Object) constructor, which parses ISO text; a
                // missing extra is null, which Joda treats as now, so the graph opens on today.
                mSelectedDate = new DateTime(getIntent().getStringExtra(KEY_LANDSCAPE_HR_GRAPH_DATE)).toLocalDate();
                break;
            case MODE_WORKOUTS:
                // The extra must have been built with Parcels.wrap for unwrap to rebuild the
                // objects.
                mSelectedWorkout = Parcels.unwrap(getIntent().getParcelableExtra(KEY_LANDSCAPE_HR_GRAPH_SELECTED_WORKOUT));
                //noinspection unchecked
                mWorkouts = Parcels.unwrap(getIntent().getParcelableExtra(KEY_LANDSCAPE_HR_GRAPH_WORKOUTS));
                break;
        }

        setupUi();
    }


    private void setupUi(){
        // mWebView is set in injectComponents, so injection must have run before onCreate reaches
        // this line.
        mContainer.addView(mWebView);
        setupNavigator();
    }

    private void setupNavigator(){
        switch (mMode){
            case MODE_DAYS:
                // The cast relies on the layout placing a DateNavigator at child 0; any other view
                // type throws ClassCastException.
                mNavigatorsViewFlipper.setDisplayedChild(0);
                mDateNavigator = (DateNavigator)mNavigatorsViewFlipper.getCurrentView();
                mDateNavigator.setItems(prepareDates());
                // updateGraph is called only from these navigator listeners and from the delayed
                // post in graphData, so the first graph appears only once a navigator reports an
                // item change.
                mDateNavigator.setItemChangedListener(this::updateGraph);
                mDateNavigator.setCurrentItem(mSelectedDate);
                break;
            case MODE_WORKOUTS:
                mNavigatorsViewFlipper.setDisplayedChild(1);
                mWorkoutNavigator = (WorkoutNavigator)mNavigatorsViewFlipper.getCurrentView();
                mWorkoutNavigator.setItems(mWorkouts);
                mWorkoutNavigator.setItemChangedListener(this::updateGraph);
                mWorkoutNavigator.setCurrentItem(mSelectedWorkout);
                break;
        }
    }

    /**
     * Builds the seven days ending today, oldest first; for example, if today is the 10th, the
     * list runs from the 4th to the 10th.
     */
    private List<LocalDate> prepareDates() {

        LocalDate today = LocalDate.now();
        List<LocalDate> dayList = new ArrayList<>(7);

        for (int i = 6; i >= 0; i--) {
            dayList.add(today.minusDays(i));
        }

        return dayList;
    }

    /**
     * The list retrieveData returns is not used here; graphData reads the fields it sets instead.
     */
    final void updateGraph() {
		Timber.d("Updating graph");
		retrieveData();
		graphData();
    }


    /**
     * Retrieve complete data set from RealmDB and DailySummary for the date that we are displaying
     */
    private List<DailyWebGraphModel.HeartRate> retrieveData() {

        DateTime date;
        List<Heartrate> heartRates;
        switch (mMode){
            case MODE_WORKOUTS:
                mSelectedWorkout = mWorkoutNavigator.getCurrentItem();
                // Workout bounds are epoch seconds; multiplying by the long literal 1000l keeps
                // the product from overflowing int. For example, 1,500,000,000 s becomes
                // 1,500,000,000,000 ms, far above the int limit of 2,147,483,647.
                int start = mSelectedWorkout.getEpochStart();
                int end = mSelectedWorkout.getEpochEnd();
                date = new DateTime(start*1000l).withTimeAtStartOfDay();
                heartRates = mRealmStore.retrieveHeartRates(start, end, 1000);
                break;
            default:
                // This default branch covers MODE_DAYS and any unrecognised mode, reading the date
                // navigator's current day.
                date = mDateNavigator.getCurrentItem().toDateTimeAtStartOfDay();
                heartRates = mRealmStore.retrieveHeartRates(date, 1000);
                break;
        }


        // The summary comes from the start of the day, and in workout mode from the day the
        // workout starts. It supplies the resting and zone limits that graphData uses.
        mDailySummary = mPaiManager.getDailySummary(date);

        // Each stored reading becomes a graph point of epoch and bpm, in the order the store
        // returned them.
        mGraphableHeartRates = new ArrayList<>(heartRates.size());
        for (Heartrate hr : heartRates) {
            mGraphableHeartRates.add(new DailyWebGraphModel.HeartRate(hr.epoch,hr.heart_rate));
        }

        return mGraphableHeartRates;
    }


    /**
     * Graphs the data retrieved from the retrieveData method
     */
    private void graphData() {


        if (mGraphableHeartRates == null) {
            Timber.d("Can't set up HR graph. HeartRates list is null.");
        } else {
            // These five values reach initGraph in a fixed order: resting, low, medium, high, then
            // maximum.
            final int restingHr = mDailySummary.resting_heart_rate;
            final int lowBpmLimit = mDailySummary.low_bpm_limit;
            final int mediumBpmLimit = mDailySummary.medium_bpm_limit;
            final int highBpmLimit = mDailySummary.high_bpm_limit;
            final int maxHr = mDailySummary.maximum_heart_rate;
            final DailyWebGraphModel graphModel = new DailyWebGraphModel.Builder()
                    .restingHeartRate(restingHr)
                    .lowIntensityBPMLimit(lowBpmLimit)
                    .mediumIntensityBPMLimit(mediumBpmLimit)
                    .highIntensityBPMLimit(highBpmLimit)
                    .maxHeartRate(maxHr)
                    .heartRates(mGraphableHeartRates)
                    .build();


            // On first use the proxy loads its page, then in the callback initialises the
            // thresholds and the 12/24-hour clock and draws. Later calls skip straight to
            // redrawing with the new model.
            if (!mGraphProxy.isGraphInitialized()) {
                mGraphProxy.loadGraph(() -> {
                    Timber.d("Sending %d heart rates to activity graph", mGraphableHeartRates.size());
                    boolean twentyFourHourFormat = DateFormat.is24HourFormat(getApplicationContext());
                    mGraphProxy.initGraph(new int[]{restingHr, lowBpmLimit, mediumBpmLimit, highBpmLimit, maxHr}, twentyFourHourFormat, true);

                    // An empty reading list draws the proxy's no-data state instead of an empty
                    // series.
                    if (mGraphableHeartRates.size() > 0) {
                        mGraphProxy.updateGraph(graphModel);
                    } else {
                        mGraphProxy.updateGraphWithNoData();
                    }

                    // This reruns the whole update half a second later, re-reading data and then
                    // taking the redraw branch if the proxy reports itself initialised.
                    mWebView.postDelayed(HeartRateGraphActivity.this::updateGraph,500);
                });
            } else {
                if (mGraphableHeartRates.size() > 0) {
                    mGraphProxy.updateGraph(graphModel);
                } else {
                    mGraphProxy.updateGraphWithNoData();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseComponents();
    }

    @Override
    protected void injectComponents() {
        // The component is obtained here and released in releaseComponents, so the proxy and
        // WebView taken from it last only as long as this activity.
        mGraphComponent = MainApplication.initGraphComponent();
        mGraphComponent.inject(this);

        mGraphProxy = mGraphComponent.dayDetailGraphView();
        mGraphProxy.enableTouchControls(true);
        mWebView = mGraphProxy.getWebview();
    }

    /**
     * This drops this activity's reference and asks the application to release the shared graph
     * component.
     */
    protected void releaseComponents(){
        mGraphComponent = null;
        MainApplication.releaseGraphComponent();
    }

}
