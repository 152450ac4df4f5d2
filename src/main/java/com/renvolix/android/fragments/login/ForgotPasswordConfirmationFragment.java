/*
 * Inflates a confirmation layout, binds its message text and sets that text in a font loaded from
 * assets; the bindings are released when the view is destroyed.
 */
package com.renvolix.android.fragments.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvolix.android.R;

public class ForgotPasswordConfirmationFragment extends Fragment {


    @BindView(R.id.text_message) TextView mTextMessage;

    private Unbinder mUnbinder;

    public ForgotPasswordConfirmationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_forgot_password_confirmation,
                                           container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Runs after binding because setFont writes to mTextMessage.
        setFont();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling the Unbinder keeps a repeated onDestroyView from calling unbind twice, which
            // would throw.
            mUnbinder = null;
        }
    }

    private void setFont(){
        // The asset path comes from a string resource. getContext must be non-null here, which
        // holds while onCreateView runs.
        final Typeface
                mRomanTypeface =
                Typeface.createFromAsset(getContext().getAssets(),
                                         getString(R.string.font_avenir_roman));
        mTextMessage.setTypeface(mRomanTypeface);
    }

}
