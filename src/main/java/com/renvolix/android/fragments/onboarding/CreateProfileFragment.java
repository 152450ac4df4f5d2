/*
 * Collects a first and last name and a newsletter choice, validates both names as the user types
 * and moves focus, and enables Next only when both are valid. Names come from the injected
 * ProfileModel each time the view is built and are buffered in fields across onStop and onStart.
 * On Next they are written to the model and saved before the host activity is told to advance.
 * Focus listeners exist only between onStart and onStop; text watchers are attached once per
 * created view.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.fragments.base.BaseInjectableFragment;
import com.renvolix.android.views.ValidatingEditText;

import javax.inject.Inject;

public class CreateProfileFragment extends BaseInjectableFragment {

    @BindView(R.id.edittext_first_name)
    ValidatingEditText mFirstNameEditText;
    @BindView(R.id.edittext_last_name)
    ValidatingEditText mLastNameEditText;
    @BindView(R.id.checkbox_newsletter_consent)
    CheckBox mNewsletterCheckbox;
    @BindView(R.id.button_next)
    Button mNextButton;
    @BindView(R.id.textview_signup_error_message)
    TextView mErrorTextView;

    /**
     * Buffers for the field contents between onStop and onStart. The names are overwritten from
     * the model in every onCreateView, while the checkbox flag is only ever set from the checkbox
     * itself through saveInput.
     */
    private String mFirstName = "";
    private String mLastName = "";
    private boolean mIsNewsletterChecked;

    @Inject
    ProfileModel mProfileModel;

    /**
     * Set in onAttach and cleared in onDetach; the Next handler calls it without a null check, so
     * it must run while the fragment is attached.
     */
    private CreateProfileFragmentListener mListener;
    private View.OnFocusChangeListener mFirstNameFocusListener;
    private View.OnFocusChangeListener mLastNameFocusListener;

    @OnClick(R.id.button_next)
    public void onNextPressed() {
        // Reads the live field text first, so the model gets what is on screen rather than what
        // the last onStop buffered.
        saveInput();
        mProfileModel.setGivenName(mFirstName);
        mProfileModel.setFamilyName(mLastName);
        mProfileModel.save();

        mListener.onCreateProfileNextClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_create_profile, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Seeds the buffers from the model each time the view is built, so names saved on an
        // earlier Next reappear when the user comes back to this screen.
        mFirstName = mProfileModel.getGivenName();
        mLastName = mProfileModel.getFamilyName();

        // Watchers are attached before restoreInput sets the text, so if setInput raises a text
        // change, non-empty restored names reach state 2 and Next is enabled accordingly.
        setUpValidation();
        restoreInput();

        return view;
    }

    // validation states: 0 neutral, 1 invalid, 2 valid
    private void setUpValidation() {
        // Starts with Next disabled and both fields neutral; only the watchers and focus listeners
        // move the states after this.
        mNextButton.setEnabled(false);
        mFirstNameEditText.setState(0);
        mLastNameEditText.setState(0);
        registerTextChangedListeners();
    }

    private void registerTextChangedListeners() {
        mFirstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing never marks a field invalid: non-empty text becomes valid (2) and
                // clearing it returns it to neutral (0). The invalid state (1) comes only from
                // losing focus while empty.
                if (!Internals.isEmpty(s.toString())) {
                    mFirstNameEditText.setState(2);
                }
                else {
                    mFirstNameEditText.setState(0);
                }
                checkAndToggleNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Internals.isEmpty(s.toString())) {
                    mLastNameEditText.setState(2);
                }
                else {
                    mLastNameEditText.setState(0);
                }
                checkAndToggleNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void registerFocusListeners() {
        // Losing focus with an empty field marks it invalid and so shows the error. Regaining
        // focus resets an empty field to neutral, which hides the message while the user edits,
        // and sets a non-empty one to valid. A field that loses focus with text keeps its current
        // state.
        mFirstNameFocusListener = (v, hasFocus) -> {
            if (!hasFocus) {
                if (Internals.isEmpty(mFirstNameEditText.getInput())) {
                    mFirstNameEditText.setState(1);
                }
            }
            else {
                if (Internals.isEmpty(mFirstNameEditText.getInput())) {
                    mFirstNameEditText.setState(0);
                }
                else {
                    mFirstNameEditText.setState(2);
                }
            }
            checkAndToggleNextButtonState();
        };
        mFirstNameEditText.getCompositeListener().registerListener(mFirstNameFocusListener);

        // Unlike the first-name listener, regaining focus with text leaves the state as it is;
        // typing in the field sets it to valid through the watcher instead.
        mLastNameFocusListener = (v, hasFocus) -> {
            if (!hasFocus) {
                if (Internals.isEmpty(mLastNameEditText.getInput())) {
                    mLastNameEditText.setState(1);
                }
            }
            else {
                if (Internals.isEmpty(mLastNameEditText.getInput())) {
                    mLastNameEditText.setState(0);
                }
            }
            checkAndToggleNextButtonState();
        };
        mLastNameEditText.getCompositeListener().registerListener(mLastNameFocusListener);
    }

    private void unregisterFocusListeners() {
        // Only these two: the composite also holds the view's own underline listener.
        mFirstNameEditText.getCompositeListener().unregisterListener(mFirstNameFocusListener);
        mLastNameEditText.getCompositeListener().unregisterListener(mLastNameFocusListener);
    }

    private void saveInput() {
        mFirstName = mFirstNameEditText.getInput();
        mLastName = mLastNameEditText.getInput();
        mIsNewsletterChecked = mNewsletterCheckbox.isChecked();
    }

    private void restoreInput() {
        mFirstNameEditText.setInput(mFirstName);
        mLastNameEditText.setInput(mLastName);
        mNewsletterCheckbox.setChecked(mIsNewsletterChecked);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before restoreInput, so they are in place for the whole visible period. Fresh
        // lambdas are made each time and kept in fields, so onStop can unregister exactly these,
        // which stops start/stop cycles from stacking duplicates.
        registerFocusListeners();
        restoreInput();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Buffers the input before the views may be torn down, so the next onStart can put the
        // same values back.
        saveInput();
        unregisterFocusListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host does not implement the listener, rather than failing on the first
        // Next click.
        if (context instanceof CreateProfileFragmentListener) {
            mListener = (CreateProfileFragmentListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement CreateProfileFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void injectComponents() {
        // Fills mProfileModel from the user component; this must have run before onCreateView
        // reads the model.
        MainApplication.getUserComponent().inject(this);
    }

    /**
     * Example: first name invalid (1) and last name valid (2) shows the first-name message and
     * keeps Next disabled. Any other mix, such as one neutral field, keeps the previous message
     * text, and the message is shown only while a field is invalid.
     */
    private void checkAndToggleNextButtonState() {
        if ((mFirstNameEditText.getState() == 2 &&
                mLastNameEditText.getState() == 2)) {
            mErrorTextView.setVisibility(View.INVISIBLE);
            mNextButton.setEnabled(true);
        }
        else {
            if(mFirstNameEditText.getState() == 1 &&
                    mLastNameEditText.getState() == 2) {
                mErrorTextView.setText(R.string.signUp_error_message_first_name);
            }
            else if(mFirstNameEditText.getState() == 2 &&
                    mLastNameEditText.getState() == 1) {
                mErrorTextView.setText(R.string.signUp_error_message_last_name);
            }
            else if(mFirstNameEditText.getState() == 1 &&
                    mLastNameEditText.getState() == 1) {
                mErrorTextView.setText(R.string.signUp_error_message_first_last_names);
            }
            mErrorTextView.setVisibility(mFirstNameEditText.getState() == 1 ||
                    mLastNameEditText.getState() == 1 ? View.VISIBLE : View.INVISIBLE);
            mNextButton.setEnabled(false);
        }
    }

    public interface CreateProfileFragmentListener {

        void onCreateProfileNextClicked();
    }
}
