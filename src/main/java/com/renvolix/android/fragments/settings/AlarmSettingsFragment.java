/*
 * Shows the user's alarms in a list and lets them add alarms, up to five, edit one by long press
 * and delete one through dialogs. It also reports whether the edited list differs from the list it
 * opened with. The list passed to newInstance travels through the arguments bundle and becomes
 * both the saved baseline and the working copy. Every adapter change runs hasChanges, which pulls
 * the adapter's items into the working copy and compares them with the baseline. requestSave hands
 * the working copy to the host activity, and saveSuccessful should follow once the host has stored
 * it, so the baseline catches up.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.data.AlarmSetting;
import com.renvolix.android.core.models.enums.DayOfWeek;
import com.renvolix.android.fragments.base.BaseSettingsFragment;
import com.renvolix.android.fragments.dialogs.AddNewAlarmDialogFragment;
import com.renvolix.android.fragments.dialogs.AddNewAlarmErrorDialogFragment;
import com.renvolix.android.fragments.dialogs.DeleteAlarmDialogFragment;
import com.renvolix.android.fragments.dialogs.EditExistingAlarmDialogFragment;
import com.renvolix.android.views.adapters.AlarmSettingsListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalTime;

import timber.log.Timber;

public class AlarmSettingsFragment extends BaseSettingsFragment implements UpdatableSettings,
                                                                           AddNewAlarmDialogFragment.AddNewAlarmDialogListener,
                                                                           EditExistingAlarmDialogFragment.EditAlarmDialogListener,
                                                                           DeleteAlarmDialogFragment.DeleteAlarmDialogListener {

  /**
   * Once the adapter holds this many rows or more, the add button opens an error dialog instead of
   * the add dialog.
   */
  private static final int MAX_NUMBER_OF_ALARMS = 5;
  private static final String BUNDLE_KEY = "alarms";

  @BindView(R.id.listview_alarms) ListView mAlarmsListView;
  private AlarmSettingsListAdapter mAlarmSettingsListAdapter;
  /**
   * Baseline the adapter's items are compared against; besides this initializer it is reassigned
   * only in onCreate and saveSuccessful.
   */
  private List<AlarmSetting> mOriginalAlarms = new ArrayList<>();
  /**
   * Last list read from the adapter by hasChanges, and the list requestSave sends to the host.
   */
  private List<AlarmSetting> mModifiedAlarms = new ArrayList<>();

  private OnAlarmsSavedListener mAlarmsSavedListener;

  public interface OnAlarmsSavedListener {
    void onAlarmsSaved(List<AlarmSetting> alarms);
  }

  public static AlarmSettingsFragment newInstance(@NonNull List<AlarmSetting> alarms) {
    AlarmSettingsFragment alarmSettingsFragment = new AlarmSettingsFragment();

    // Copied into an ArrayList because Bundle.putSerializable needs a Serializable, which the List
    // interface does not guarantee.
    ArrayList<AlarmSetting> serializableAlarms = new ArrayList<>(alarms);

    Bundle args = new Bundle();
    args.putSerializable(BUNDLE_KEY, serializableAlarms);
    alarmSettingsFragment.setArguments(args);

    return alarmSettingsFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the arguments that newInstance sets; a null entry leaves both lists empty,
    // otherwise each list gets its own copy, equal at the start but separate objects.
    List<AlarmSetting> alarms = (List<AlarmSetting>) getArguments().getSerializable(
        BUNDLE_KEY);
    if (alarms != null) {
      mOriginalAlarms = new ArrayList<>(alarms);
      mModifiedAlarms = new ArrayList<>(alarms);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement OnAlarmsSavedListener; otherwise attaching fails with a
      // ClassCastException that names the activity.
      mAlarmsSavedListener = (OnAlarmsSavedListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement AlarmSettingsFragment.OnAlarmsSavedListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_alarm_settings, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    initAlarmSettingsList();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // mOnSettingChangeListener comes from the base class and is given the screen title each time
    // the fragment resumes.
    mOnSettingChangeListener.onFragmentResumed(getString(R.string.alarm_settings_title));
  }

  @OnClick({R.id.view_add_new_alarm, R.id.button_plus})
  void onAddNewAlarmClicked() {
    // Counts the adapter's current rows, so adds and deletes made in this session count; with five
    // rows the error dialog opens, with four the add dialog does.
    if (mAlarmSettingsListAdapter.getCount() >= MAX_NUMBER_OF_ALARMS) {
      AddNewAlarmErrorDialogFragment dialogFragment = AddNewAlarmErrorDialogFragment.newInstance();
      dialogFragment.show(getActivity().getSupportFragmentManager(), AddNewAlarmErrorDialogFragment.TAG);
    }
    else {
      // Open "add new alarm" dialog
      AddNewAlarmDialogFragment dialogFragment = AddNewAlarmDialogFragment.newInstance();
      // The dialog gets this fragment, which implements its listener interface, as its target.
      dialogFragment.setTargetFragment(this, 0);
      dialogFragment.show(getFragmentManager(), AddNewAlarmDialogFragment.TAG);
    }
  }

  private void initAlarmSettingsList() {
    // The adapter starts from the baseline list; the callback receives a row position and opens
    // the delete dialog for that row.
    mAlarmSettingsListAdapter = new AlarmSettingsListAdapter(getActivity(), mOriginalAlarms, position -> {
      DeleteAlarmDialogFragment dialogFragment = DeleteAlarmDialogFragment.newInstance(position);
      dialogFragment.setTargetFragment(AlarmSettingsFragment.this, 0);
      dialogFragment.show(getFragmentManager(), DeleteAlarmDialogFragment.TAG);
    });
    // Every change of the list, a row's switch included, shows or hides Save.
    mAlarmSettingsListAdapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        mOnSettingChangeListener.onSettingChanged(hasChanges());
      }
    });
    mAlarmsListView.setAdapter(mAlarmSettingsListAdapter);
    mAlarmsListView.setOnItemLongClickListener((parent, view, position, id) -> {
      // Open "edit alarm" dialog
      AlarmSetting alarmSetting = mAlarmSettingsListAdapter.getItem(position);
      EditExistingAlarmDialogFragment dialogFragment = EditExistingAlarmDialogFragment.newInstance(alarmSetting, position);
      dialogFragment.setTargetFragment(AlarmSettingsFragment.this, 0);
      dialogFragment.show(getActivity().getSupportFragmentManager(), EditExistingAlarmDialogFragment.TAG);
      // Returning false reports the long press as not consumed.
      return false;
    });
  }

  @Override
  public void onEditAlarm(DialogFragment dialog, int alarmPosition, TimePicker timePicker, boolean isRepeat, Set<DayOfWeek> daySelectionSet) {
    // Editing replaces the row: the old setting is removed by position and a freshly built one is
    // added, so the edited alarm is a new object whose enabled flag is true again.
    mAlarmSettingsListAdapter.remove(alarmPosition);
    AlarmSetting newSetting = createAlarmSetting(timePicker, isRepeat, daySelectionSet);
    mAlarmSettingsListAdapter.add(newSetting);
    dialog.dismiss();
  }

  @Override
  public void onAddNewAlarm(AddNewAlarmDialogFragment dialog, TimePicker timePicker, boolean isRepeat, Set<DayOfWeek> daySelectionSet) {
    AlarmSetting newSetting = createAlarmSetting(timePicker, isRepeat, daySelectionSet);
    mAlarmSettingsListAdapter.add(newSetting);
    dialog.dismiss();
  }

  @Override
  public void onDeleteClicked(DialogFragment dialog, int alarmPosition) {
    // The position came from the adapter's delete callback through the dialog, so it refers to the
    // row the dialog was opened for.
    mAlarmSettingsListAdapter.remove(alarmPosition);
    dialog.dismiss();
  }

  /**
   * Reads the hour (0 to 23) and minute from the picker, using getHour and getMinute on API 23 and
   * later and getCurrentHour and getCurrentMinute below it; a picker at 7:05 yields LocalTime
   * 07:05.
   */
  private AlarmSetting createAlarmSetting(TimePicker timePicker, boolean isRepeat, Set<DayOfWeek> daySelectionSet) {
    int hourOfDay;
    int minuteOfHour;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      hourOfDay = timePicker.getHour();
      minuteOfHour = timePicker.getMinute();
    } else {
      hourOfDay = timePicker.getCurrentHour();
      minuteOfHour = timePicker.getCurrentMinute();
    }

    AlarmSetting newSetting = new AlarmSetting();
    newSetting.setAlarmTime(new LocalTime(hourOfDay, minuteOfHour));
    newSetting.setRepeating(isRepeat);
    newSetting.setDaysOfWeek(daySelectionSet);
    // An alarm the user sets up is on, as the band arms every alarm it adds.
    newSetting.setEnabled(true);
    return newSetting;
  }

  @Override
  public boolean hasChanges() {
    // Side effect that requestSave depends on: the working copy is refreshed from the adapter, so
    // the host receives the rows as shown.
    mModifiedAlarms = mAlarmSettingsListAdapter.getItems();
    Timber.d("Original: %s, Modified: %s", mOriginalAlarms.toString(), mModifiedAlarms.toString());
    // List.equals compares element by element in order using AlarmSetting.equals; a baseline of
    // [A, B] against adapter items [A] after a delete gives true.
    return !mOriginalAlarms.equals(mModifiedAlarms);
  }

  @Override
  public void requestSave() {
    // Nothing is sent when the lists are equal.
    if (hasChanges()) {
      mAlarmsSavedListener.onAlarmsSaved(mModifiedAlarms);
    }
  }

  @Override
  public void saveSuccessful() {
    // A copy, so the new baseline is a separate list from the one handed to the host; later
    // hasChanges calls compare against what was saved.
    mOriginalAlarms = new ArrayList<>(mModifiedAlarms);
  }
}
