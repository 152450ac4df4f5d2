/*
 * Backs a list of alarm rows, each showing an alarm's time, whether it repeats and on which days,
 * an enable switch and a delete button. The adapter works on its own copy of the alarms. add and
 * addAll keep that copy sorted by time. The switch replaces an alarm with a toggled copy. Delete
 * leaves the list alone and only passes the row's position to the listener. getItems hands back a
 * copy of the current state.
 */
package com.renvolix.android.views.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.renvolix.android.R;
import com.renvolix.android.core.models.data.AlarmSetting;
import com.renvolix.android.core.models.enums.DayOfWeek;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class AlarmSettingsListAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<AlarmSetting> mAlarms;
    private final OnDeleteClickedListener mDeleteClickedListener;

    public AlarmSettingsListAdapter(@NonNull final Context context, @NonNull final List<AlarmSetting> alarmSettings,
                                    @NonNull OnDeleteClickedListener deleteClickedListener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Copying keeps the caller's later edits out of the adapter, and the switch's replacements
        // out of the caller's list; the constructor does not sort, so rows keep the given order
        // until add or addAll runs.
        this.mAlarms = new ArrayList<>(alarmSettings);

        this.mDeleteClickedListener = deleteClickedListener;
    }

    @Override
    public int getCount() {
        return mAlarms.size();
    }

    @Override
    public AlarmSetting getItem(final int position) {
        return mAlarms.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position, so it belongs to the slot rather than the alarm and changes
        // whenever sorting or removal shifts rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final AlarmHolder holder;

        // Recycled rows carry their holder in the view's tag, so view lookups happen once per
        // inflated row.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_alarm_settings_template_alarm, parent, false);
            holder = new AlarmHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (AlarmHolder) convertView.getTag();
        }

        final AlarmSetting alarmSetting = getItem(position);

        // Both listeners are set again on every bind because a recycled row would otherwise still
        // act on the position it showed before.
        holder.deleteButton.setOnClickListener(v -> mDeleteClickedListener.call(position));

        holder.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A toggled copy takes the alarm's place, so the caller's saved list keeps the old
            // value to compare against, and observers hear of the change; the rebind that follows
            // restyles the row.
            mAlarms.set(position, new AlarmSetting(alarmSetting.getDaysOfWeek(), alarmSetting.getAlarmTime(),
                    alarmSetting.isRepeating(), isChecked));
            notifyDataSetChanged();
        });

        final boolean isRepeat = alarmSetting.isRepeating();
        final boolean isEnabled = alarmSetting.isEnabled();

        holder.enableSwitch.setChecked(isEnabled);
        holder.timeTextView.setText(alarmSetting.getAlarmTime().toString("h:mm a"));

        updateTimeTextColor(holder.timeTextView, holder.repeatTextView, holder.daysTextView, isEnabled, isRepeat);
        // A non-repeating row keeps the repeat label's space but hides it, and shows the one-time
        // text where the days would be.
        if (isRepeat) {
            holder.repeatTextView.setVisibility(View.VISIBLE);
            createDaysString(alarmSetting.getDaysOfWeek(), holder, isEnabled);
        } else {
            holder.repeatTextView.setVisibility(View.INVISIBLE);
            holder.daysTextView.setText(mContext.getString(R.string.alarm_settings_onetime));
        }

        holder.enableSwitch.setChecked(isEnabled);

        return convertView;
    }

    /*
     * Modification
     */
    public void add(final AlarmSetting alarm) {
        mAlarms.add(alarm);
        // Only add and addAll sort; remove and the switch keep the existing order.
        sortAlarms();

        notifyDataSetChanged();
    }

    public void addAll(final List<AlarmSetting> alarms) {
        mAlarms.clear();
        mAlarms = new ArrayList<>(alarms);
        sortAlarms();
        notifyDataSetChanged();
    }

    public void remove(final int position) {
        // An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
        mAlarms.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mAlarms.clear();
        notifyDataSetChanged();
    }

    /*
     * Data retrieval
     */
    public List<AlarmSetting> getItems() {
        // Returning a copy lets callers keep or edit the result without changing the rows.
        return new ArrayList<>(mAlarms);
    }

    /*
     * Private helpers
     */
    /**
     * Shows the selected days in week order, Monday first, by their short names in the current
     * locale, e.g. "Mon, Wed, Fri". The colours come from updateTimeTextColor.
     */
    private void createDaysString(final Set<DayOfWeek> daysSet, final AlarmHolder holder, boolean isEnabled) throws IllegalArgumentException {
        StringBuilder days = new StringBuilder();
        // Each selected day is turned into that weekday of the current week only to read its name;
        // ordinal 2, for instance, becomes Joda day 3, Wednesday.
        LocalDate today = LocalDate.now();
        // Walking the enum rather than the set gives enum order whatever the set's iteration
        // order; an empty set leaves the days text blank.
        for (DayOfWeek day : DayOfWeek.values()) {
            if (daysSet.contains(day)) {
                if (days.length() > 0) {
                    days.append(", ");
                }
                // Joda numbers the days 1 (Monday) to 7 (Sunday).
                days.append(today.withDayOfWeek(day.ordinal() + 1).dayOfWeek().getAsShortText());
            }
        }
        holder.daysTextView.setText(days.toString());
    }

    /**
     * Earliest time of day first.
     */
    private void sortAlarms() {
        // Collections.sort is stable, so alarms set for the same time keep their relative order.
        Collections.sort(mAlarms, (first, second) -> first.getAlarmTime().compareTo(second.getAlarmTime()));
    }

    /**
     * Enabled rows get the blue style and disabled rows grey, with separate day styles for
     * repeating rows; the repeat label is styled only for repeating rows, the only ones where it
     * is visible.
     */
    private void updateTimeTextColor(TextView timeText, TextView repeatText, TextView daysText, boolean isEnabled, boolean isRepeating) {
        if (isEnabled) {
            timeText.setTextAppearance(mContext, R.style.RepeatBlueTextView);
            if (isRepeating) {
                repeatText.setTextAppearance(mContext, R.style.RepeatBlueTextView);
                daysText.setTextAppearance(mContext, R.style.AlarmSettingsDaysTextViewSetSynced);
            } else {
                daysText.setTextAppearance(mContext, R.style.RepeatBlueTextView);
            }
        } else {
            timeText.setTextAppearance(mContext, R.style.GreyTextView);
            if (isRepeating) {
                repeatText.setTextAppearance(mContext, R.style.GreyTextView);
                daysText.setTextAppearance(mContext, R.style.AlarmSettingsDaysTextViewUnSet);
            } else {
                daysText.setTextAppearance(mContext, R.style.GreyTextView);
            }
        }
    }

    /*
     * View Holder
     */
    static class AlarmHolder {
        @BindView(R.id.textview_time) TextView timeTextView;
        @BindView(R.id.textview_repeat) TextView repeatTextView;
        @BindView(R.id.textview_days) TextView daysTextView;
        @BindView(R.id.switch_alarm) SwitchButton enableSwitch;
        @BindView(R.id.button_delete) ImageButton deleteButton;

        AlarmHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    public interface OnDeleteClickedListener {
        void call(final int position);
    }
}
