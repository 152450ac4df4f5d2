/*
 * Shows a dialog that lets the user pick a body weight in kilograms or pounds, and returns the
 * choice to the host in kilograms. newInstance packs the unit flag and the starting weight into
 * the arguments. onCreate reads them into sIsMetric and mSelectedWeight, and onCreateView flips to
 * the matching picker and fills it. On Select, resolveWeight reads the visible picker, converting
 * pounds to kilograms. The listener obtained in onAttach then gets the value and the dialog
 * closes.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.utils.MeasurementsUtils;
import com.renvolix.android.fragments.base.BaseDialogFragment;

import java.util.List;

public class UserWeightDialogFragment extends BaseDialogFragment {
    private static final String SELECTED_VALUE = "selected_value";
    private static final String IS_METRIC = "is_metric";
    /**
     * Child positions inside the ViewFlipper, so the layout must hold the kilogram picker first
     * and the pound picker second.
     */
    private static final int METRIC = 0x0;
    private static final int IMPERIAL = 0x1;
    private static boolean sIsMetric;

    @BindView(R.id.viewflipper_weight_pickers)
    ViewFlipper mPickersViewFlipper;


    @Nullable
    @BindView(R.id.numberpicker_weight_kg)
    NumberPicker mKgNumberPicker;
    @Nullable
    @BindView(R.id.numberpicker_weight_lb)
    NumberPicker mLbNumberPicker;

    private UserWeightDialogFragmentListener mListener;

    /**
     * Holds the starting weight from the arguments until Select is pressed, then the picked weight
     * in kilograms.
     */
    private double mSelectedWeight;

    @OnClick(R.id.button_select)
    void onSelectClicked() {
        // Must run before the callback, or the listener would receive the unchanged starting
        // weight instead of the picked one.
        resolveWeight();
        mListener.onSetWeight(mSelectedWeight);
        dismiss();
    }

    @OnClick(R.id.button_cancel)
    void onCancelClicked() {
        dismiss();
    }

    public UserWeightDialogFragment() {
        // required empty public constructor
    }

    /**
     * Any unit other than DisplayUnit.METRIC gives the pound picker; units must not be null
     * because equals is called on it.
     */
    public static UserWeightDialogFragment newInstance(DisplayUnit units, double selectedValue) {
        final UserWeightDialogFragment fragment = new UserWeightDialogFragment();
        final Bundle args = new Bundle();
        final boolean isMetric = units.equals(DisplayUnit.METRIC);
        args.putBoolean(IS_METRIC, isMetric);
        args.putDouble(SELECTED_VALUE, selectedValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sIsMetric = getArguments().getBoolean(IS_METRIC);
            mSelectedWeight = getArguments().getDouble(SELECTED_VALUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_user_weight_dialog, container,
                                           false);

        // Binding must happen before the flipper and pickers are used below, since they stay null
        // until then; the Unbinder is kept in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);


        if (sIsMetric) {
            mPickersViewFlipper.setDisplayedChild(METRIC);
        } else {
            mPickersViewFlipper.setDisplayedChild(IMPERIAL);
        }

        setUpPickers();
        return view;
    }


    private void setUpPickers() {
        if (sIsMetric) {
            // Range 18 to 453 gives 436 positions, so the string list must hold at least 436
            // entries for setDisplayedValues. The starting weight is truncated by the int cast, so
            // 72.8 kg shows as 72.
            mKgNumberPicker.setMinValue(18);
            mKgNumberPicker.setMaxValue(453);
            mKgNumberPicker.setValue((int) mSelectedWeight);
            final List<String> kgStrings = MeasurementsUtils.generateMetricWeightsStrings(getString
                                                                                                  (R.string.settings_your_profile_weight_format_metric));
            mKgNumberPicker.setDisplayedValues(kgStrings.toArray(new String[kgStrings.size()]));
        } else {
            // Range 40 to 999 gives 960 positions, so the pound string list must hold at least 960
            // entries. The picker starts at the stored kilogram weight converted to pounds.
            mLbNumberPicker.setMinValue(40);
            mLbNumberPicker.setMaxValue(999);
            mLbNumberPicker.setValue(MeasurementsUtils.convertKgToLb(mSelectedWeight));
            final List<String>
                    lbStrings =
                    MeasurementsUtils.generateImperialWeightsStrings(getString(R.string.settings_your_profile_weight_format_imperial));
            mLbNumberPicker.setDisplayedValues(lbStrings.toArray(new String[lbStrings.size()]));
        }

    }

    private void resolveWeight() {
        if (sIsMetric) {
            mSelectedWeight = mKgNumberPicker.getValue();
        } else {
            // The listener contract is in kilograms, so a pound pick is converted back here.
            mSelectedWeight = MeasurementsUtils.convertLbToKg(mLbNumberPicker.getValue());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener, otherwise attaching fails with a
        // RuntimeException naming the context.
        if (context instanceof UserWeightDialogFragmentListener) {
            mListener = (UserWeightDialogFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                                       + " must implement UserWeightDialogFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface UserWeightDialogFragmentListener {
        void onSetWeight(double weightKg);
    }
}
