package com.renvolix.android.fragments.test;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

/**
 * A yes/no question dialog for trying the onboarding error cases by hand. Subclasses set the
 * question and bind the left (yes) and right (no) buttons; the host must implement
 * TestDialogListener.
 */
public abstract class BaseTestDialogFragment extends BaseDialogFragment {

    @BindView(R.id.textview_dialog_desc) TextView mQuestionTextView;

    protected TestDialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_dialog, container, false);
        // Binds through the subclass's binding, which also wires the two buttons.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestDialogListener) {
            mListener = (TestDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement TestDialogListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface TestDialogListener {
        void onYesClicked(int errorCode, DialogFragment dialog);

        void onNoClicked(int errorCode, DialogFragment dialog);
    }
}
