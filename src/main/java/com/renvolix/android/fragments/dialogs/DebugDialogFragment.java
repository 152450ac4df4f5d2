/*
 * Shows a debug dialog with one button per DebugFunction constant in a two-column grid; tapping a
 * button runs that function and then dismisses the dialog. onAttach stores the host MainActivity
 * and injects the stores, managers and preferences before onCreateView builds the grid, so every
 * bound button can already read SharedPreferences. Entries named with TOGGLE_ flip boolean
 * FeatureFlag values kept in SharedPreferences and are colored by their current state. The other
 * entries open onboarding screens or dialogs, generate heart-rate and workout data in RealmStore
 * or PaiManager, trigger Datastore sync, or read profile values from a slice returned by
 * getConnectedSlice.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.main.MainActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.activities.onboarding.OnboardingErrorActivity;
import com.renvolix.android.activities.onboarding.OnboardingHomeTutorialActivity;
import com.renvolix.android.activities.onboarding.OnboardingTutorialActivity;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.managers.PaiManager;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.enums.FeatureFlag;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.models.protomod.WorkoutSummary;
import com.renvolix.android.core.sdk.DeviceConnection;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.fragments.base.BaseDialogFragment;
import com.renvolix.android.fragments.main.HomeFragmentOld;

import io.fabric.sdk.android.services.common.SafeToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import timber.log.Timber;

public class DebugDialogFragment extends BaseDialogFragment {

    public static final String TAG = DebugDialogFragment.class.getName();
    /**
     * Any constant whose name contains this text is treated as a flag toggle, and the rest of the
     * name must equal a FeatureFlag constant name (TOGGLE_AUTO_RECONNECT becomes AUTO_RECONNECT),
     * or FeatureFlag.valueOf throws IllegalArgumentException when the button binds.
     */
    public static final String TOGGLE_PREFIX = "TOGGLE_";
    @Inject RealmStore mRealmStore;
    @Inject PaiManager mPaiManager;
    @Inject Datastore mDatastore;
    @Inject SharedPreferences mSharedPreferences;
    @BindView(android.R.id.list) RecyclerView mRecyclerView;

    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter<ButtonViewHolder> mAdapter;
    /**
     * Set in onAttach only when the host is a MainActivity; the grid, the buttons and the
     * core-service calls all go through it.
     */
    private MainActivity mActivity;


    /**
     * Declaration order is display order, because the adapter maps each position to
     * values()[position]. A new constant gets a button automatically, but without a matching case
     * in runDebugFunction a click only dismisses the dialog.
     */
    enum DebugFunction {
        TOGGLE_AUTO_RECONNECT, ONBOARDING_TUTORIAL, SLICE_TUTORIAL, SLICE_TUTORIAL_DFU, FIRMWARE_AVAILABLE,
        GEN_HR_TUTORIAL, UPDATE_PAI, UPDATE_DAILY_SUMMARIES, ADD_DAY, SEND_PAI_TO_SLICE, ADD_WORKOUT_TODAY,
        ADD_WORKOUT_YESTERDAY, READ_SLICE_PROFILE, DISPLAY_LOW_BATTERY_DIALOG, START_CREATE_PROFILE,
        ADD_20_DAYS_OF_HR, EXPORT_HR, IMPORT_HR, PAIR_TIMEOUT, RESET_DOWNLOADED_FIRMWARE, TOGGLE_REFACTOR,
        SYNC_PULL, SYNC_PUSH, TOGGLE_BATTERY_SNACKS
    }
    public DebugDialogFragment() {
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the constructor, so this setting is the one in effect and the dialog
        // can be cancelled.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_dialog, container, false);
        // Binding fills mRecyclerView, so it has to come before the layout manager and adapter are
        // set on it.
        mUnbinder = ButterKnife.bind(this, view);
        // Two columns, so the buttons fill the grid row by row, two per row, in enum order.
        mLayoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerView.Adapter<ButtonViewHolder>() {
            @Override
            public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare Button created in code with no inflated layout, so its text
                // and color come only from bindFunction.
                return new ButtonViewHolder(new Button(mActivity));
            }

            @Override
            public void onBindViewHolder(ButtonViewHolder holder, int position) {
                // The position equals the enum ordinal; for example, position 0 binds
                // TOGGLE_AUTO_RECONNECT.
                holder.bindFunction(DebugFunction.values()[position]);
            }

            @Override
            public int getItemCount() {
                return DebugFunction.values().length;
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host is any other activity the dialog dismisses itself, and mActivity is left
        // unset.
        if (context instanceof MainActivity) {
            mActivity = (MainActivity) context;
        } else {
            dismiss();
        }

        // Injection runs in onAttach, before onCreateView, so the injected fields are ready by the
        // time the adapter binds buttons.
        MainApplication.getUserComponent().inject(this);
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {

        Button mButton;
        DebugFunction mFunction;
        public ButtonViewHolder(View itemView) {
            super(itemView);
            mButton = (Button)itemView;
        }

        public void bindFunction(DebugFunction df) {
            mFunction = df;
            // Underscores become spaces and the text is lowercased, so ADD_WORKOUT_TODAY is
            // labelled "add workout today".
            mButton.setText(mFunction.name().replace("_", " ").toLowerCase());

            // Toggle buttons are colored by the current state of their feature flag
            String name = df.name();
            if (name.contains(TOGGLE_PREFIX)) {
                final String suffix = name.replace(TOGGLE_PREFIX, "");
                // A key that was never stored reads as false, so an unset flag shows in red.
                final boolean on = mSharedPreferences.getBoolean(FeatureFlag.valueOf(suffix).getKey(), false);
                mButton.setTextColor(ContextCompat.getColor(mActivity, on ? R.color.green_debug : R.color.red_debug));
            } else {
                mButton.setTextColor(ContextCompat.getColor(mActivity, android.R.color.black));
            }
            // The lambda reads mFunction when the click happens, so a recycled holder always runs
            // the function it was bound to most recently.
            mButton.setOnClickListener((View v) -> runDebugFunction(mFunction));
        }
    }

    /**
     * Dispatches one button press. Every case except TOGGLE_REFACTOR falls through to the
     * dismissal at the end, and so does any constant without a case.
     */
    void runDebugFunction(DebugFunction df) {
        switch (df) {
            case ONBOARDING_TUTORIAL:
                startActivity(new Intent(getActivity(), OnboardingHomeTutorialActivity.class));
                break;
            case SLICE_TUTORIAL:
                Intent slice = new Intent(getActivity(), OnboardingTutorialActivity.class);
                slice.putExtra("debug_slice_tutorial", true);
                slice.putExtra("should_perform_dfu", false);
                slice.putExtra("debug_device_type", Model.SLICE.ordinal());
                startActivity(slice);
                break;
            case SLICE_TUTORIAL_DFU:
                Intent sliceDfu = new Intent(getActivity(), OnboardingTutorialActivity.class);
                sliceDfu.putExtra("debug_slice_tutorial", true);
                sliceDfu.putExtra("should_perform_dfu", true);
                sliceDfu.putExtra("debug_device_type", Model.SLICE.ordinal());
                startActivity(sliceDfu);
                break;
            case GEN_HR_TUTORIAL:
                Intent generic = new Intent(getActivity(), OnboardingTutorialActivity.class);
                generic.putExtra("debug_slice_tutorial", true);
                generic.putExtra("should_perform_dfu", false);
                generic.putExtra("debug_device_type", Model.GENERIC_HEART_RATE.ordinal());
                startActivity(generic);
                break;
            case FIRMWARE_AVAILABLE:
                NewFirmwareDialogFragment fragment = NewFirmwareDialogFragment.newInstance();
                fragment.showAllowingStateLoss(getActivity().getSupportFragmentManager(), null);
                break;
            case UPDATE_PAI:
                updatePai();
                break;
            case UPDATE_DAILY_SUMMARIES:
                updateDailySummaries();
                break;
            case ADD_DAY:
                addDay();
                break;
            case SEND_PAI_TO_SLICE:
                sendPaiToSlice();
                break;
            case ADD_WORKOUT_TODAY:
                addWorkoutToday();
                break;
            case ADD_WORKOUT_YESTERDAY:
                addWorkoutYesterday();
                break;
            case READ_SLICE_PROFILE:
                readSliceProfile();
                break;
            case DISPLAY_LOW_BATTERY_DIALOG:
                displayLowBatteryDialog();
                break;
            case START_CREATE_PROFILE:
                startCreateProfileActivity();
                break;
            case ADD_20_DAYS_OF_HR:
                add20DaysHeartRates();
                break;
            case EXPORT_HR:
                sendToFile();
                break;
            case IMPORT_HR:
                importFromFile();
                break;
            case PAIR_TIMEOUT:
                pairTimeout();
                break;
            case RESET_DOWNLOADED_FIRMWARE:
                resetDownloadedFirmware();
                break;
            case TOGGLE_REFACTOR:
                toggleFeatureFlag(FeatureFlag.REFACTOR);
                // Returns instead of breaking, so the dialog stays open until the app is
                // relaunched.
                return;
            case SYNC_PULL:
                mDatastore.pull();
                break;
            case SYNC_PUSH:
                mDatastore.push();
                break;
            case TOGGLE_BATTERY_SNACKS:
                toggleFeatureFlag(FeatureFlag.BATTERY_SNACKS);
                break;
            case TOGGLE_AUTO_RECONNECT:
                toggleFeatureFlag(FeatureFlag.AUTO_RECONNECT);
                break;

        }

        getDialog().dismiss();
    }

    /**
     * Flips the stored boolean for the flag's key, with a missing key counting as false so the
     * first press turns it on. Only REFACTOR also relaunches the app; every other flag just shows
     * a toast with its new state.
     */
    private void toggleFeatureFlag(FeatureFlag featureFlag) {
        String key = featureFlag.getKey();
        boolean featureIsOn = mSharedPreferences.getBoolean(key, false);
        switch (featureFlag) {
            case REFACTOR:
                Context context = getActivity().getBaseContext();
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, so the launch that follows reads the new value.
                mSharedPreferences.edit().putBoolean(key, !featureIsOn).apply();
                SafeToast.makeText(context,
                        key + " will be " + (!featureIsOn ? "enabled" : "disabled ") +
                                " after the app relaunches.", Toast.LENGTH_SHORT).show();

                // Relaunch the app so the flag takes effect
                final Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                // The launch intent for the app's own package, with the current task cleared,
                // starts the launcher activity over instead of on top of the current screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Runs one second (1000 ms) later on the looper of the calling thread, which is
                // the main thread for a button click, and uses this fragment's startActivity.
                new Handler().postDelayed(() -> startActivity(intent), 1000);

                break;
            default:
                mSharedPreferences.edit().putBoolean(key, !featureIsOn).apply();
                SafeToast.makeText(getContext(), key + " is now " + (!featureIsOn ? "enabled" : "disabled "), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Asks the core service to recompute PAI from the heart rates already stored.
     */
    void updatePai() {
        mActivity.getCoreService().updatePaiFromStoredHeartRates();
    }

    void updateDailySummaries() {
        // Takes the 14 daily-summary models from findOrCreateMany and converts them in reverse
        // order, so a list [a, b, c] is sent as [c, b, a].
        List<PaiDailySummaryModel> models = PaiDailySummaryModel.findOrCreateMany(14);
        List<DailySummary> summaries = new ArrayList<>();

        for (int i = models.size() - 1; i >= 0; i--) {
            summaries.add(models.get(i).toProto());
        }

        for (PaiDailySummaryModel model : models) {
            Timber.e("Model: %s", model.toString());
        }

        // Each model has been logged at error level, and the reversed protos are now handed to
        // PaiManager.
        mPaiManager.updateDailySummaries(summaries);
    }

    void addDay() {
        // Calls addSleepRecord on a new HomeFragmentOld that is never attached.
        HomeFragmentOld.newInstance().addSleepRecord();
    }

    void sendPaiToSlice() {
        HomeFragmentOld fragment = HomeFragmentOld.newInstance();
        @Nullable SliceConnection connection = getConnectedSlice();
        // Nothing happens, and nothing is shown, when no connected slice is found.
        if (connection != null) fragment.updatePai(connection);
    }

    void addWorkoutToday() {
        // Local start of today in whole epoch seconds, held as an int. The end is 5000 seconds
        // later, so a start of 1000 gives an end of 6000, a window of 1 h 23 min 20 s.
        int startTimestamp = (int) (DateTime.now().withTimeAtStartOfDay().getMillis() / 1000L);
        int endTimestamp = startTimestamp + 5000;
        WorkoutSummary workoutSummary = new WorkoutSummary.Builder().epoch_start(startTimestamp).epoch_end(endTimestamp).build();
        mPaiManager.addWorkoutForDate(DateTime.now(), workoutSummary);
    }

    void addWorkoutYesterday() {
        // The same 5000-second window, anchored at the start of the day before now and passed to
        // addWorkoutForPreviousDay.
        DateTime yesterday = DateTime.now().minusDays(1);
        int startTimestamp = (int) (yesterday.withTimeAtStartOfDay().getMillis() / 1000L);
        int endTimestamp = startTimestamp + 5000;
        WorkoutSummary workoutSummary = new WorkoutSummary.Builder().epoch_start(startTimestamp).epoch_end(endTimestamp).build();
        mPaiManager.addWorkoutForPreviousDay(yesterday, workoutSummary);
    }

    void readSliceProfile() {
        @Nullable SliceConnection connection = getConnectedSlice();

        if (connection != null) {
            // The six reads are issued one after another without waiting for each other. Each
            // callback logs its value without checking isSuccess, and the gender callback calls
            // name() on what it receives.
            connection.readGender((isSuccess, retrievedObject) -> timber.log.Timber.e("Read Gender %s", (retrievedObject).name()));
            connection.readAge((isSuccess, retrievedObject) -> timber.log.Timber.e("Read Age %d", (retrievedObject)));
            connection.readWeight((isSuccess, retrievedObject) -> timber.log.Timber.e("Read Weight %d", (retrievedObject)));
            connection.readHeight((isSuccess, retrievedObject) -> timber.log.Timber.e("Read Height %d", (retrievedObject)));
            connection.readMaxHeartRate((isSuccess, retrievedObject) -> timber.log.Timber.e("Read MHR %d", (retrievedObject)));
            connection.readRestingHeartRate((isSuccess, retrievedObject) -> timber.log.Timber.e("Read RHR %d", (retrievedObject)));
        }
    }

    void displayLowBatteryDialog() {
        LowBatteryForDfuDialogFragment lowBatteryFragment = LowBatteryForDfuDialogFragment.newInstance();
        // Shown through this fragment's own fragment manager, whereas FIRMWARE_AVAILABLE uses the
        // activity's support fragment manager.
        lowBatteryFragment.showAllowingStateLoss(getFragmentManager(), null);
    }

    void startCreateProfileActivity() {
        // Clears device_check_complete before the profile-creation screen opens.
        mSharedPreferences.edit().putBoolean("device_check_complete", false).apply();
        Intent intent = new Intent(mActivity, OnboardingCreateProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Writes one heart-rate sample per minute from the start of the day 20 days ago up to now,
     * both ends included. If now is noon, that is 20.5 days times 1440 minutes plus 1, or 29521
     * samples.
     */
    void add20DaysHeartRates() {
        final DateTime endTime = DateTime.now();
        final DateTime startTime = endTime.minusDays(20).withTimeAtStartOfDay();
        final int skip = 60;
        int startTimestamp = (int) (startTime.getMillis() / 1000L);
        int endTimestamp = (int) (endTime.getMillis() / 1000L);
        int hr = 0;
        int hrSkip = 0;

        // The initial capacity is the number of minute steps; the inclusive loop adds one more
        // sample than that.
        List<Heartrate> heartRates = new ArrayList<>((endTimestamp - startTimestamp) / skip);

        // One sample per minute; a new random heart rate is picked every hour
        for (int timestamp = startTimestamp; timestamp <= endTimestamp; timestamp += skip) {
            // hrSkip starts at 3600 (60 × 60) and drops by 60 per sample, so a new value is drawn
            // every 60 samples, which is once per hour. Math.random() is in [0, 1), so after
            // rounding the rate is between 45 and 145.
            if (hrSkip == 0) {
                hr = (int)Math.round((100 * Math.random()) + 45);
                hrSkip = skip * skip;
            }

            hrSkip -= skip;
            heartRates.add(new Heartrate(timestamp, hr));
        }

        timber.log.Timber.e("StartTime: %d %s, EndTime: %d %s, Number of HR: %d", startTimestamp, startTime.toString(), endTimestamp, endTime.toString(), heartRates.size());

        mRealmStore.addHeartRates(heartRates);
    }

    void sendToFile() {
        Timber.e("Persisting unsaved");
        // Exports the heart rates not yet saved, using today's time, and logs either the file path
        // and size or that no file came back.
        File export = mRealmStore.exportUnsavedHeartRates(DateTime.now());
        if (export == null) Timber.e("File is null");
        else Timber.e("HeartRates Path: %s, Length: %d", export.getAbsolutePath(), export.length());
    }

    void importFromFile() {
        Timber.e("Importing files");
        // Picks the files in the activity's cache directory whose names end in ".pb", ignoring
        // case.
        File[]  files = mActivity.getCacheDir().listFiles((dir, filename) -> filename.toLowerCase().endsWith(".pb"));

        for (File file : files) {
            Timber.e("File to import - path: %s, Length: %d", file.getAbsolutePath(), file.length());
            mRealmStore.importHeartRates(file);
        }

        // After every file is imported, today's stored heart rates are read back and added to
        // PaiManager for the current day.
        mPaiManager.addHeartRatesForCurrentDay(mRealmStore.retrieveHeartRates(DateTime.now()));
    }

    void pairTimeout() {
        Timber.e("Showing pair timeout screen");
        Intent noPairingIntent = new Intent(mActivity, OnboardingErrorActivity.class);
        // Together with overridePendingTransition(0, 0) below, this opens the error screen without
        // any transition animation.
        noPairingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        noPairingIntent.putExtra("CONNECTED_DEVICE_TYPE", "");
        noPairingIntent.putExtra("error_code", 2);
        startActivity(noPairingIntent);
        mActivity.overridePendingTransition(0, 0);
    }

    void resetDownloadedFirmware() {
        // Stores "0" as the downloaded firmware version in the preferences supplied by the
        // application component.
        MainApplication.getAppComponent().sharedPreferences().edit()
                .putString(getString(R.string.key_downloaded_firmware_version), "0").apply();
    }

    /**
     * Returns a slice only when the core service exists, it has a current connection, toSlice()
     * gives a non-null result and that slice reports isConnected(); every other case returns null.
     */
    @Nullable
    private SliceConnection getConnectedSlice() {
        if(mActivity.getCoreService() != null){
            DeviceConnection connection = mActivity.getCoreService().getCurrentConnection();

            if(connection != null){
                SliceConnection slice = connection.toSlice();
                if(slice != null && slice.isConnected()){
                    return slice;
                }
            }
        }

        return null;
    }
}
