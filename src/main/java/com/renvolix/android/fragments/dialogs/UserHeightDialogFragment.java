/*
 * Lets the user pick a height either as whole centimetres or as feet plus inches, and reports the
 * choice to the host activity in centimetres. newInstance stores the unit choice and the starting
 * height in the arguments, and onCreate reads them into fields. onCreateView shows the matching
 * ViewFlipper page and sets up the pickers for that unit. Select converts the picker values back
 * to centimetres, hands the result to the listener, and dismisses. The unit flag is static, so
 * every instance shares it.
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

public class UserHeightDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys used to pass the unit flag and the starting height.
     */
    private static final String IS_METRIC = "is_metric";
    private static final String SELECTED_VALUE = "selected_value";
    /**
     * Child indexes in the ViewFlipper: the metric page is expected at 0 and the imperial page at
     * 1.
     */
    private static final int METRIC = 0;
    private static final int IMPERIAL = 1;
    /**
     * Inches run from 0 to 11, because 12 inches would make a whole foot.
     */
    private final int INCHES_MIN = 0;
    private final int INCHES_MAX = 11;
    @BindView(R.id.viewflipper_height_pickers)
    ViewFlipper mPickersViewFlipper;
    /**
     * Optional bindings leave a field null instead of throwing when the layout lacks the view.
     * Only the pickers for the active unit are used.
     */
    @Nullable
    @BindView(R.id.numberpicker_height_cm)
    NumberPicker mCmNumberPicker;
    @Nullable
    @BindView(R.id.numberpicker_height_feet)
    NumberPicker mFeetNumberPicker;
    @Nullable
    @BindView(R.id.numberpicker_height_inches)
    NumberPicker mInchesNumberPicker;
    private UserHeightDialogFragmentListener mListener;
    /**
     * Static, so it holds whatever the most recently created instance read from its arguments, and
     * all instances see that value.
     */
    private static boolean sIsMetric;
    /**
     * Height in centimetres, both as the starting value and as the value sent to the listener.
     */
    private double mSelectedHeight;

    public UserHeightDialogFragment() {
        // Required empty public constructor
    }

    public static UserHeightDialogFragment newInstance(DisplayUnit units, double selectedHeight) {
        UserHeightDialogFragment fragment = new UserHeightDialogFragment();
        Bundle args = new Bundle();
        // Any unit other than METRIC counts as imperial.
        boolean isMetric = units.equals(DisplayUnit.METRIC);
        args.putBoolean(IS_METRIC, isMetric);
        args.putDouble(SELECTED_VALUE, selectedHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the height stays 0.0 and the unit flag keeps its previous static
        // value.
        if (getArguments() != null) {
            sIsMetric = getArguments().getBoolean(IS_METRIC);
            mSelectedHeight = getArguments().getDouble(SELECTED_VALUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_height_dialog, container, false);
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
            // The picker covers 30 to 272 cm, which is 243 values. The list from MeasurementsUtils
            // must have at least that many entries, or setDisplayedValues throws.
            mCmNumberPicker.setMinValue(30);
            mCmNumberPicker.setMaxValue(272);
            // The cast drops the fraction, so 175.9 starts the picker at 175.
            mCmNumberPicker.setValue((int) mSelectedHeight);
            List<String> cmStrings = MeasurementsUtils.generateMetricHeightsStrings(getString(R.string.settings_your_profile_height_format_metric));
            mCmNumberPicker.setDisplayedValues(cmStrings.toArray(new String[cmStrings.size()]));
        } else {
            // The starting centimetre value is split into whole feet plus the inches left over,
            // using MeasurementsUtils.
            int feet = MeasurementsUtils.convertCmToFt(mSelectedHeight);
            int inches = MeasurementsUtils.convertCmToRemainingIn(mSelectedHeight);

            // Feet run from 1 to 8, which is 8 values that the feet strings must cover.
            mFeetNumberPicker.setMinValue(1);
            mFeetNumberPicker.setMaxValue(8);
            mFeetNumberPicker.setValue(feet);
            mFeetNumberPicker.setDisplayedValues(MeasurementsUtils.generateFeetStrings());

            mInchesNumberPicker.setMinValue(INCHES_MIN);
            mInchesNumberPicker.setMaxValue(INCHES_MAX);
            mInchesNumberPicker.setValue(inches);
            mInchesNumberPicker.setDisplayedValues(MeasurementsUtils.generateInchesStrings());
        }
    }

    @OnClick(R.id.button_select)
    void onSelectClicked(){
        // This updates mSelectedHeight from the pickers before it is passed on. Without it, the
        // listener would get the starting value.
        resolveHeight();
        mListener.onSetHeight(mSelectedHeight);
        dismiss();
    }

    @OnClick(R.id.button_cancel)
    void onCancelClicked(){
        dismiss();
    }

    private void resolveHeight(){
        if (sIsMetric){
            // Metric picker values are whole numbers, so a metric result is always a whole number
            // of centimetres.
            mSelectedHeight = mCmNumberPicker.getValue();
        } else {
            int feet = mFeetNumberPicker.getValue();
            int inches = mInchesNumberPicker.getValue();
            // Imperial results go through MeasurementsUtils' conversion, so they come back in the
            // same centimetre unit as the metric path.
            mSelectedHeight = MeasurementsUtils.convertFtInToCm(feet, inches);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface fails at attach time with a RuntimeException
        // naming it.
        if (context instanceof UserHeightDialogFragmentListener) {
            mListener = (UserHeightDialogFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement UserHeightDialogFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity it has left.
        mListener = null;
    }

    public interface UserHeightDialogFragmentListener {
        void onSetHeight(double height);
    }
}
