package com.renvolix.android.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.PAIWorkoutSummary;
import com.renvolix.android.core.models.base.PaiWorkout;
import com.renvolix.android.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapter for list of workouts, can contain both regular tracked paiWorkouts
 * and manual paiWorkouts
 * Regular tracked paiWorkouts - display workout details and expand icon
 * Manual paiWorkouts - manual label and remove icon
 */
public class WorkoutListAdapter extends BaseAdapter {

    /**
     * These are child indices of the action ViewFlipper, so they must match the order of its
     * children in the row layout.
     */
    private static final int VIEW_EXPAND_WORKOUT = 0;
    private static final int VIEW_REMOVE_WORKOUT = 1;
    private static final int TIME_FORMAT_24 = R.string.time_format_24hr;
    private static final int TIME_FORMAT_12 = R.string.time_format_12hr;

    private Context mContext;
    private boolean mCanDeleteManualWorkout = false;
    private boolean mIs24hMode;
    private boolean mIsToday;
    private ArrayList<PaiWorkout> mWorkouts;
    private ArrayList<PAIManualWorkoutSummary> mManualWorkouts;
    private ArrayList<PAIWorkoutSummary> mRegularWorkouts;
    private LayoutInflater mInflater;
    private ExpandWorkoutListener mExpandWorkoutListener;
    private RemoveWorkoutListener mRemoveWorkoutListener;

    public WorkoutListAdapter(Context context, ExpandWorkoutListener expandWorkoutListener,
                              RemoveWorkoutListener removeWorkoutListener,
                              boolean is24hMode, boolean isToday) {
        this.mContext = context;
        this.mWorkouts = new ArrayList<>();
        this.mRegularWorkouts = new ArrayList<>();
        this.mManualWorkouts = new ArrayList<>();
        this.mInflater = LayoutInflater.from(context);
        this.mExpandWorkoutListener = expandWorkoutListener;
        this.mRemoveWorkoutListener = removeWorkoutListener;
        this.mIs24hMode = is24hMode;
        this.mIsToday = isToday;
    }

    /**
     * remove item from the list of workouts
     * @param paiWorkout object to be removed
     */
    public void remove(PaiWorkout paiWorkout) {
        // Only the first equal item is taken out of the combined list.
        mWorkouts.remove(paiWorkout);
        mManualWorkouts.remove(paiWorkout);
        mRegularWorkouts.remove(paiWorkout);
        notifyDataSetChanged();
    }

    /**
     * adds manual workouts to list. Note, manual workout are added to the top of the list.
     * Set shouldClearExistingList to true to replace existing manual workout list
     *
     * @param manualWorkouts           list to be added
     * @param shouldClearExistingList true replaces list, false appends to list
     */
    public void addManualWorkouts(List<PAIManualWorkoutSummary> manualWorkouts, boolean shouldClearExistingList) {
        if (shouldClearExistingList) {
            // Remove the old manual items from the combined list before clearing mManualWorkouts;
            // clearing first would leave nothing to match, and stale rows would stay. removeAll
            // matches by equals and drops every equal copy.
            mWorkouts.removeAll(mManualWorkouts);
            mManualWorkouts.clear();
        }
        mManualWorkouts.addAll(manualWorkouts);
        //manual workouts are inserted at the top of the list
        mWorkouts.addAll(0, manualWorkouts);
        notifyDataSetChanged();
    }

    /**
     * adds regular workouts to list. Note, regular workout are added at the bottom of the list.
     * Set shouldClearExistingList to true to replace existing regular workout list
     *
     * @param regularWorkouts         list to be added
     * @param shouldClearExistingList true replaces list, false appends to list
     */
    public void addRegularWorkouts(List<PAIWorkoutSummary> regularWorkouts, boolean shouldClearExistingList) {
        if (shouldClearExistingList) {
            // The old regular items must be removed from the combined list while mRegularWorkouts
            // still holds them.
            mWorkouts.removeAll(mRegularWorkouts);
            mRegularWorkouts.clear();
        }
        mRegularWorkouts.addAll(regularWorkouts);
        // Regular workouts are appended, so they always follow every manual workout already in the
        // list.
        mWorkouts.addAll(regularWorkouts);
        notifyDataSetChanged();
    }

    /**
     * removes all items from List
     */
    public void clear() {
        mWorkouts.clear();
        mRegularWorkouts.clear();
        mManualWorkouts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mWorkouts.size();
    }

    @Nullable
    @Override
    public PaiWorkout getItem(int position) {
        // An out-of-range position throws rather than returning null.
        return mWorkouts.get(position);
    }

    public List<PaiWorkout> getWorkouts() {
        // This returns a copy, so callers can't reorder or resize the adapter's list, though the
        // workout objects are shared.
        return new ArrayList<>(mWorkouts);
    }

    public List<PAIWorkoutSummary> getRegularWorkouts() {
        return new ArrayList<>(mRegularWorkouts);
    }

    public List<PAIManualWorkoutSummary> getManualWorkouts() {
        return new ArrayList<>(mManualWorkouts);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids don't stay with a workout when items are added or
        // removed.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup viewGroup) {
        WorkoutRowViewHolder workoutRowViewHolder;
        if (view != null) {
            workoutRowViewHolder = (WorkoutRowViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_day_detail_activity_template, viewGroup, false);
            workoutRowViewHolder = new WorkoutRowViewHolder(view);
            view.setTag(workoutRowViewHolder);
        }
        final PaiWorkout workout = mWorkouts.get(position);
        switch (workout.getTrackedType()) {
            case MANUAL:
                populateManualWorkout((PAIManualWorkoutSummary) workout, workoutRowViewHolder);
                // a recycled row may still carry the long click of a regular workout
                view.setOnLongClickListener(null);
                break;
            case REGULAR:
                populateRegularWorkout((PAIWorkoutSummary) workout, workoutRowViewHolder);
                // mIsToday is fixed at construction, so on other days no regular row ever receives
                // a long click.
                if (mIsToday) {
                    view.setOnLongClickListener(v -> {
                        mRemoveWorkoutListener.call(workout);
                        return true;
                    });
                }
                break;
            // For any other type the recycled row keeps whatever it showed before.
            default:
                break;
        }
        return view;
    }

    /**
     * Java style method to expand workout, similar to callback
     */
    public interface ExpandWorkoutListener {

        void call(PAIWorkoutSummary workoutSummary);
    }

    /**
     * Java style method to remove a workout
     */
    public interface RemoveWorkoutListener {

        void call(PaiWorkout workoutSummary);
    }

    /**
     * Populates all the fields for a regular tracked workout
     *
     * @param paiWorkout object to be added
     * @param workoutRowViewHolder view object to updated
     */
    private void populateRegularWorkout(PAIWorkoutSummary paiWorkout, WorkoutRowViewHolder workoutRowViewHolder) {
        final int startTime = paiWorkout.getEpochStart();
        final int endTime = paiWorkout.getEpochEnd();
        // Both ends are epoch seconds, so the difference is seconds. For example, 3600 to 5400
        // gives 1800 s.
        final int duration = endTime - startTime;
        final String timeFormat = mContext.getString(mIs24hMode ? TIME_FORMAT_24 : TIME_FORMAT_12);
        // Epoch seconds are turned into millis as a long. For example, 1700000000 * 1000L fits,
        // while plain int math would overflow.
        final DateTime paiWorkoutStartTime = new DateTime(paiWorkout.getEpochStart() * 1000L);

        workoutRowViewHolder.startTimeTextView.setText(paiWorkoutStartTime.toString(timeFormat).toLowerCase());
        workoutRowViewHolder.durationTextView.setText(secondsToDuration(duration));
        // The cast to int drops any fractional PAI.
        workoutRowViewHolder.paiPointsTextView.setText(String.valueOf((int) paiWorkout.getPai()));
        // Rows are recycled, so the flipper is reset every time; a row last used for a manual
        // workout would otherwise still show the remove action.
        workoutRowViewHolder.workoutActionViewFlipper.setDisplayedChild(VIEW_EXPAND_WORKOUT);

        workoutRowViewHolder.workoutActionViewFlipper.getCurrentView().setOnClickListener(v -> mExpandWorkoutListener.call(paiWorkout));
    }

    /**
     * converts seconds to text representation of duration with hours/minutes
     *
     * @param secondsInDay duration in seconds
     * @return duration text representation with hours and minutes
     */
    private String secondsToDuration(int secondsInDay) {
        String hourSymbol = mContext.getString(R.string.day_detail_hour_symbol);
        String minuteSymbol = mContext.getString(R.string.day_detail_minute_symbol);
        // The multiplication uses long for the same reason. For example, 5400 s becomes 5400000
        // ms, shown as 1 hour 30 minutes.
        return ConvertUtils.convertMillisToDuration((secondsInDay) * 1000L, hourSymbol, minuteSymbol);
    }

    /**
     * Populates all the fields for a manual tracked workout
     *
     * @param paiWorkout manual workout to be shown
     * @param workoutRowViewHolder view holder of the templated row item
     */
    private void populateManualWorkout(final PAIManualWorkoutSummary paiWorkout, final WorkoutRowViewHolder workoutRowViewHolder) {
        workoutRowViewHolder.startTimeTextView.setText(mContext.getString(R.string.day_detail_activities_manual));
        workoutRowViewHolder.durationTextView.setText(secondsToDuration(paiWorkout.getDuration()));
        workoutRowViewHolder.paiPointsTextView.setText(String.valueOf((int) paiWorkout.getPai()));

        // Visibility is set in both branches because a recycled row may carry the other state.
        // INVISIBLE keeps the slot's space, so columns stay aligned.
        workoutRowViewHolder.workoutActionViewFlipper.setDisplayedChild(VIEW_REMOVE_WORKOUT);
        if (mCanDeleteManualWorkout) {
            workoutRowViewHolder.workoutActionViewFlipper.getCurrentView().setVisibility(View.VISIBLE);
            workoutRowViewHolder.workoutActionViewFlipper.getCurrentView().setOnClickListener(v -> mRemoveWorkoutListener.call(paiWorkout));
        } else {
            workoutRowViewHolder.workoutActionViewFlipper.getCurrentView().setVisibility(View.INVISIBLE);
        }
    }

    public void setCanDeleteManualWorkout(boolean canDeleteManualWorkout) {
        this.mCanDeleteManualWorkout = canDeleteManualWorkout;
        // This rebinds the visible rows so the remove buttons appear or hide right away.
        notifyDataSetChanged();
    }

    static class WorkoutRowViewHolder {

        @BindView(R.id.textview_start_time)
        TextView startTimeTextView;

        @BindView(R.id.textview_duration)
        TextView durationTextView;

        @BindView(R.id.textview_pai_points)
        TextView paiPointsTextView;

        @BindView(R.id.viewflipper_workout_action)
        ViewFlipper workoutActionViewFlipper;

        WorkoutRowViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
