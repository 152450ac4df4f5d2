/*
 * Dialog with month, day and year pickers for choosing a birth date between 100 and 13 years
 * before today, preset from the date given to newInstance. setUpNumberPickers sets the ranges and
 * installs listeners, so changing the year or month narrows or widens the month and day ranges for
 * leap years and the 13-year cutoff. Select builds a midnight DateTime from the three pickers and
 * hands it to the host activity, which must implement BirthdayPickerDialogListener.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvolix.android.R;

import java.text.DateFormatSymbols;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class BirthdayPickerFragment extends DialogFragment {

  private static final String PRESET_BIRTHDATE_KEY = "preset_birthdate";
  /**
   * Youngest allowed age; today minus this many years is the latest date that can be selected.
   */
  private static final int MINIMUM_REQUIRED_AGE = 13;

  @BindView(R.id.numberpicker_month_birthday_dialog) NumberPicker mMonthNumberPicker;
  @BindView(R.id.numberpicker_day_birthday_dialog) NumberPicker mDayNumberPicker;
  @BindView(R.id.numberpicker_year_birthday_dialog) NumberPicker mYearNumberPicker;

  private DateTime mPresetBirthdate;
  private BirthdayPickerDialogListener mListener;
  private Unbinder mUnbinder;

  public interface BirthdayPickerDialogListener {
    void onSetBirthdayField(DateTime date);
  }

  public static BirthdayPickerFragment newInstance(DateTime presetBirthdate) {
    BirthdayPickerFragment fragment = new BirthdayPickerFragment();
    Bundle args = new Bundle();
    args.putSerializable(PRESET_BIRTHDATE_KEY, presetBirthdate);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The preset must be a DateTime, because setUpNumberPickers reads its month, year and day.
      mPresetBirthdate = (DateTime) getArguments().getSerializable(PRESET_BIRTHDATE_KEY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_birthday_picker, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    setUpNumberPickers();
    return view;
  }

  @OnClick(R.id.button_select)
  void onSelectPressed() {
    // mListener is set in onAttach and cleared in onDetach, so this works only while the dialog is
    // attached.
    mListener.onSetBirthdayField(getBirthDate());
    dismiss();
  }

  @OnClick(R.id.button_cancel)
  void onCancelPressed() {
    dismiss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement the listener; otherwise attaching fails with a
    // RuntimeException.
    if (context instanceof BirthdayPickerDialogListener) {
      mListener = (BirthdayPickerDialogListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement BirthdayPickerDialogListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the picker fields bound in onCreateView.
    mUnbinder.unbind();
  }

  private DateTime getBirthDate() {
    int month = mMonthNumberPicker.getValue();
    int day = mDayNumberPicker.getValue();
    int year = mYearNumberPicker.getValue();
    // The month is 1 to 12 as set up below, matching Joda's month numbering; the time is midnight
    // in the default time zone.
    return new DateTime(year, month, day, 0, 0, 0);
  }

  private void setUpNumberPickers() {
    LocalDate now = new LocalDate();
    LocalDate minimumAgeDate = now.minusYears(MINIMUM_REQUIRED_AGE);

    // When this runs the year picker already holds newVal, so mYearNumberPicker.getValue() gives
    // the new year; moving from a leap year to a non-leap year with February showing lowers the
    // day limit from 29 to 28.
    NumberPicker.OnValueChangeListener onYearChanged = (picker, oldVal, newVal) -> {
      // Only February's length and the youngest year's cutoff depend on the year, so the day limit
      // is recomputed only when moving into or out of a leap year or the youngest allowed year.
      if (isLeapYear(oldVal) || isLeapYear(newVal)
          || oldVal == minimumAgeDate.getYear() || newVal == minimumAgeDate.getYear()) {
        mDayNumberPicker.setMaxValue(
            new LocalDate(mYearNumberPicker.getValue(), mMonthNumberPicker.getValue(), 1).dayOfMonth().getMaximumValue()
        );
      }
      // If today minus 13 years falls in month 5 on day 20, choosing that year caps months at 5
      // and, with month 5 showing, days at 20; any other year allows all 12 months.
      if (newVal == minimumAgeDate.getYear()) {
        // Month picker adjustment
        mMonthNumberPicker.setMaxValue(minimumAgeDate.getMonthOfYear());
        if (mMonthNumberPicker.getValue() == minimumAgeDate.getMonthOfYear()) {
          mDayNumberPicker.setMaxValue(minimumAgeDate.getDayOfMonth());
        }
      } else {
        mMonthNumberPicker.setMaxValue(12);
      }
    };

    // Day picker adjustment if requested month corresponds to minimum age year
    NumberPicker.OnValueChangeListener minAgeRequiredDayAdjuster = (picker, oldVal, newVal) -> {
      if (mYearNumberPicker.getValue() == minimumAgeDate.getYear() && newVal == minimumAgeDate.getMonthOfYear()) {
        mDayNumberPicker.setMaxValue(minimumAgeDate.getDayOfMonth());
      } else {
        mDayNumberPicker.setMaxValue(
            new LocalDate(mYearNumberPicker.getValue(), newVal, 1).dayOfMonth().getMaximumValue()
        );
      }
    };

    // Listeners are installed before the initial values, and setValue calls do not fire them, so
    // the first day limit is computed explicitly below.
    mMonthNumberPicker.setOnValueChangedListener(minAgeRequiredDayAdjuster);
    mYearNumberPicker.setOnValueChangedListener(onYearChanged);

    mMonthNumberPicker.setMinValue(1);
    mMonthNumberPicker.setMaxValue(12);
    // Month names come from the default locale and are shown in place of the numbers 1 to 12.
    mMonthNumberPicker.setDisplayedValues(getLocalizedMonths());
    mMonthNumberPicker.setValue(mPresetBirthdate.getMonthOfYear());

    final int oldestGramma = 100;
    // Years run from 100 years ago up to the 13-year cutoff year.
    mYearNumberPicker.setMinValue(now.minusYears(oldestGramma).getYear());
    mYearNumberPicker.setMaxValue(minimumAgeDate.getYear());
    mYearNumberPicker.setValue(mPresetBirthdate.getYear());

    mDayNumberPicker.setMinValue(1);
    // Initial day limit for the preset month and year, needed because the listeners fire only on
    // changes made by the user.
    mDayNumberPicker.setMaxValue(
        new LocalDate(mYearNumberPicker.getValue(), mMonthNumberPicker.getValue(), 1).dayOfMonth().getMaximumValue()
    );
    mDayNumberPicker.setValue(mPresetBirthdate.getDayOfMonth());
  }

  private static boolean isLeapYear(int year) {
    // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap year;
    // so 2000 is a leap year and 1900 is not.
    return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
  }

  private String[] getLocalizedMonths() {
    return new DateFormatSymbols().getMonths();
  }
}
