/*
 * Lets the user pick a heart-rate value with a NumberPicker. An HRHolder passed to newInstance
 * carries the type, title, current value and allowed range through the arguments. onCreateView
 * binds the layout, and setUpUi applies the holder to the header and picker. Select builds a new
 * holder with the picked value, sends it to the attached context's listener and dismisses; cancel
 * just dismisses.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.HRType;
import com.renvolix.android.fragments.base.BaseDialogFragment;

import java.io.Serializable;

public class HRDialogFragment extends BaseDialogFragment {

    /**
     * Immutable value object; Serializable so it can travel in the fragment's arguments Bundle.
     */
    public static class HRHolder implements Serializable {

        public final HRType HR_TYPE;
        public final String DIALOG_TITLE;
        public final int CURRENT_HR;
        public final int MIN_HR;
        public final int MAX_HR;

        public HRHolder(@NonNull HRType hrType, String dialogTitle, int currentHr) {
            HR_TYPE = hrType;
            DIALOG_TITLE = dialogTitle;
            CURRENT_HR = currentHr;
            // RESTING gets 30 to 110 and every other type 120 to 230; new HRHolder(RESTING, title,
            // 60) yields MIN_HR 30 and MAX_HR 110.
            switch (hrType) {
                case RESTING:
                    MIN_HR = 30;
                    MAX_HR = 110;
                    break;
                default:
                    MIN_HR = 120;
                    MAX_HR = 230;
                    break;
            }
        }

        /**
         * Takes explicit bounds; onSelectClicked uses it so the returned holder keeps the range
         * the dialog was opened with.
         */
        public HRHolder(@NonNull HRType hrType, String dialogTitle, int currentHr, int minHr, int maxHr) {
            HR_TYPE = hrType;
            DIALOG_TITLE = dialogTitle;
            CURRENT_HR = currentHr;
            MIN_HR = minHr;
            MAX_HR = maxHr;
        }
    }

    public interface UserHrDialogFragmentListener {
        void onHrSelected(HRHolder hrHolder);
    }


    //region Views
    @BindView(R.id.textview_hr_dialog_header)
    TextView mHrHeaderTextView;

    @BindView(R.id.numberpicker_hr)
    NumberPicker mHrNumberPicker;
    //endregion
    //region Listener
    @SuppressWarnings("unused")
    @OnClick(R.id.button_select)
    void onSelectClicked() {
        // Copies type, title and bounds and replaces only the current value; a RESTING holder with
        // the picker at 72 comes back as CURRENT_HR 72 with range 30 to 110.
        HRHolder hrHolder = new HRHolder(mHRHolder.HR_TYPE, mHRHolder.DIALOG_TITLE, mHrNumberPicker.getValue(), mHRHolder.MIN_HR, mHRHolder.MAX_HR);
        mListener.onHrSelected(hrHolder);
        this.dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_cancel)
    void onCancelClicked() {
        this.dismiss();
    }
    //endregion

    //region Creation
    private static final String HOLDER_KEY = "holder";
    private HRHolder mHRHolder;

    @SuppressWarnings("unused")
    public static HRDialogFragment newInstance(HRHolder hrHolder) {
        HRDialogFragment fragment = new HRDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(HOLDER_KEY, hrHolder);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public HRDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mHRHolder stays null and setUpUi leaves the header and picker
        // unconfigured.
        if (getArguments() != null) {
            mHRHolder = (HRHolder) getArguments().getSerializable(HOLDER_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_hr_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        setUpUi();
        return v;
    }

    private void setUpUi() {
        if (mHRHolder != null) {
            mHrHeaderTextView.setText(mHRHolder.DIALOG_TITLE);
            // Bounds are set before the value so the value is applied within the holder's range.
            mHrNumberPicker.setMinValue(mHRHolder.MIN_HR);
            mHrNumberPicker.setMaxValue(mHRHolder.MAX_HR);
            mHrNumberPicker.setValue(mHRHolder.CURRENT_HR);
        }
    }
    //endregion

    //region Activity
    private UserHrDialogFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is wrapped to rethrow with a message naming the required interface.
            mListener = (UserHrDialogFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement HRDialogFragment." + UserHrDialogFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a select after detach has no listener to call.
        mListener = null;
    }
    //endregion
}
