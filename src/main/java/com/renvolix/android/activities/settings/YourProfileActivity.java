/*
 * Shows the stored user profile for editing and saves it both to the local profile model and, when
 * possible, to a connected Slice device. onCreate copies the model's values into working fields,
 * and the setup methods bind each row's views to those fields. Edits come back through inline view
 * flippers and through the dialog listener callbacks this class implements; each one ends in
 * checkForChanges, which compares the fields with the model. The comparison feeds two relays that
 * toggle the save button and a "sync changes" notice. Two SharedPreferences flags record whether
 * the local save and the device save are current.
 */
package com.renvolix.android.activities.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxrelay.PublishRelay;
import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseInjectableActivity;
import com.renvolix.android.activities.onboarding.OnboardingCreateProfileActivity;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.HRType;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.utils.EnumUtils;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.core.utils.MeasurementsUtils;
import com.renvolix.android.fragments.dialogs.HRDialogFragment;
import com.renvolix.android.fragments.dialogs.LoadingProgressDialogFragment;
import com.renvolix.android.fragments.dialogs.MaxHeartRateDialogFragment;
import com.renvolix.android.fragments.dialogs.RestingHeartRateDialogFragment;
import com.renvolix.android.fragments.dialogs.SaveChangesDialogFragment;
import com.renvolix.android.fragments.dialogs.SaveErrorDialogFragment;
import com.renvolix.android.fragments.dialogs.SaveSuccessfulDialogFragment;
import com.renvolix.android.fragments.dialogs.UserHeightDialogFragment;
import com.renvolix.android.fragments.dialogs.UserWeightDialogFragment;
import com.renvolix.android.fragments.settings.BirthdayPickerFragment;
import com.renvolix.android.utils.LocaleUtils;
import com.renvolix.android.utils.SliceSettingsHelper;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Implements the dialog listener interfaces so the height, weight, heart rate, birthday,
 * save-changes and save-error dialogs can report their results straight back to this screen.
 */
public class YourProfileActivity extends BaseInjectableActivity
        implements BirthdayPickerFragment.BirthdayPickerDialogListener,
        UserHeightDialogFragment.UserHeightDialogFragmentListener,
        UserWeightDialogFragment.UserWeightDialogFragmentListener,
        HRDialogFragment.UserHrDialogFragmentListener,
        SaveChangesDialogFragment.SaveChangesListener,
        SaveErrorDialogFragment.SaveErrorDialogListener {

    /**
     * Filled by injectComponents; holds the two save-state flags and the serial number of the last
     * connected device.
     */
    @Inject SharedPreferences mSharedPreferences;

    /**
     * Visible only when the last device was a Slice, it is not connected now and it holds settings
     * older than the saved profile.
     */
    @BindView(R.id.textview_sync_changes_caution) TextView mSyncChangesTextView;

    @BindView(R.id.view_first_name) LinearLayout mFirstNameView;
    @BindView(R.id.view_last_name) LinearLayout mLastNameView;
    @BindView(R.id.view_email) LinearLayout mEmailView;
    @BindView(R.id.view_resting_heart_rate) LinearLayout mRestingHrView;
    @BindView(R.id.view_max_heart_rate) LinearLayout mMaxHrView;
    @BindView(R.id.view_preferred_units) LinearLayout mUnitsView;
    @BindView(R.id.view_height) LinearLayout mHeightView;
    @BindView(R.id.view_weight) LinearLayout mWeightView;
    @BindView(R.id.view_birthday) LinearLayout mBirthdayView;
    @BindView(R.id.view_gender) LinearLayout mGenderView;
    @BindView(R.id.view_group) LinearLayout mGroupView;

    @BindView(R.id.button_toolbar_save) TextView mToolbarSaveButton;

    @BindString(R.string.birthday_format) String mBirthdayFormat;
    /**
     * Flag set to true after each local save and rewritten by checkForChanges as the opposite of
     * mChangesMade.
     */
    @BindString(R.string.key_saved_profile_to_couchbase) String mKeySavedToCb;
    /**
     * Flag that is true only after a successful device save; getBoolSharedPref defaults to true,
     * so a missing key counts as "in sync".
     */
    @BindString(R.string.key_saved_profile_to_slice) String mKeySavedToSlice;
    @BindString(R.string.profile_saving) String mSaving;

    /**
     * Working copies of the profile values; checkForChanges compares them with mProfileModel and
     * saveToCouchbase writes them back. Height is kept in centimetres and weight in kilograms,
     * whatever the display unit.
     */
    private ProfileModel mProfileModel;
    private String mFirstName;
    private TextView mFirstNameTextView;
    private String mLastName;
    private TextView mLastNameTextView;
    private String mEmail;
    private int mRestingHr;
    private TextView mRestingHrTextView;
    private int mMaxHr;
    private TextView mMaxHrTextView;
    private DisplayUnit mUnits;
    private double mHeight;
    private TextView mHeightTextView;
    private double mWeight;
    private TextView mWeightTextView;
    private DateTime mBirthday;
    private TextView mBirthdayTextView;
    /**
     * May be null when the stored profile has no gender; setupGender then leaves the flipper on
     * its default child.
     */
    private Gender mGender;

    /**
     * Written only by checkForChanges; backPressed reads it to decide whether to ask about unsaved
     * edits.
     */
    private boolean mChangesMade;
    /**
     * Computed once in onCreate and reused by saveToSlice, so it does not change while the screen
     * is open.
     */
    private boolean mIsSliceLastDevice;
    /**
     * Emits whether the device needs the latest settings; the subscriber also checks the cached
     * device type and the live connection before showing the notice.
     */
    private PublishRelay<Boolean> mShouldSyncToSliceRelay;

    private InputMethodManager mInputMethodManager;
    private PublishRelay<Boolean> mChangesMadeRelay;
    /**
     * Created with the activity and handed to SliceSettingsHelper for its callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * True once the save-changes dialog has been shown from a back press; a save that completes
     * while it is true finishes the activity.
     */
    private boolean mBackPressed;

    /**
     * Attached to both name display views, so each change re-checks both names and refreshes both
     * error markers, not only the one that changed.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        @Override public void afterTextChanged(Editable editable) {
            String firstName = mFirstNameTextView.getText().toString();
            if (TextUtils.isEmpty(firstName)) {
                mFirstNameTextView.setError("not allow empty");
                mFirstNameTextView.setHint(R.string.onboarding_first_name);
            } else {
                mFirstNameTextView.setError(null);
            }

            String lastName = mLastNameTextView.getText().toString();
            if (TextUtils.isEmpty(lastName)) {
                mLastNameTextView.setError("not allow empty");
                mLastNameTextView.setHint(R.string.onboarding_last_name);
            } else {
                mLastNameTextView.setError(null);
            }
        }
    };

    /**
     * Handles the keyboard Done key: it hides the keyboard, flips the row back to its display
     * child and re-checks changes. It does not copy the text itself; that happens in
     * mOnFocusLostListener. Returning true consumes the action.
     */
    private TextView.OnEditorActionListener mOnDoneEditingTextListener = (view, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(view);
            ViewFlipper viewFlipper = (ViewFlipper) view.getParent();
            viewFlipper.setDisplayedChild(0);
            checkForChanges();
            return true;
        }
        return false;
    };

    // Copies the edited text back to the display view once the input loses focus.
    private View.OnFocusChangeListener mOnFocusLostListener = (inputView, hasFocus) -> {
        // Assumes the layout nesting EditText, then ViewFlipper, then row root; the root's id
        // tells saveToField which field to update, and child 0 of the flipper is the display
        // TextView.
        if (!hasFocus) {
            ViewFlipper inputViewFlipper = (ViewFlipper) inputView.getParent();
            View rootLayout = (View) inputViewFlipper.getParent();
            int viewIdentifier = rootLayout.getId();

            EditText inputEditText = (EditText) inputView;
            String editedValue = inputEditText.getText().toString();
            TextView inputTextView = (TextView) inputViewFlipper.getChildAt(0);
            // Setting the display text fires mTextWatcher, so an emptied name shows its error
            // right away.
            inputTextView.setText(editedValue);

            saveToField(viewIdentifier, editedValue);
            hideKeyboard(inputView);
            inputViewFlipper.setDisplayedChild(0);
        }
        // Runs whether focus was gained or lost, so the save button state is refreshed on both.
        checkForChanges();
    };

    @OnClick(R.id.button_toolbar_back) void onToolbarBackClicked() {
        backPressed();
    }

    /**
     * Resets mBackPressed so a save started from the toolbar keeps the screen open, even after an
     * earlier back press was cancelled.
     */
    @OnClick(R.id.button_toolbar_save) void onToolbarSaveClicked() {
        mBackPressed = false;
        save();
    }

    /**
     * Opens the group list when the profile already has groups and the add-group screen otherwise;
     * a missing profile counts as zero groups.
     */
    @OnClick(R.id.view_group) void goToGroup() {
        int currentGroupSize = 0;
        if (mProfileModel != null) {
            currentGroupSize = mProfileModel.getGroups().size();
        }
        Class activityClz = (currentGroupSize > 0) ? GroupListActivity.class : AddGroupActivity.class;

        Intent yourProfileIntentToGroup = new Intent(YourProfileActivity.this, activityClz);
        startActivity(yourProfileIntentToGroup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_profile);
        ButterKnife.bind(this);

        mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // A missing profile closes the screen straight away, and no field, view or relay is set
        // up.
        mProfileModel = ProfileModel.find();

        if (mProfileModel == null) {
            Timber.w("Can't find profile model.");
            finish();
        } else {
            mIsSliceLastDevice = isSliceLastConnectedDevice();

            // Must run before setupUi, since the setup methods read the fields it fills; for
            // example, setupPreferredUnits uses mUnits.ordinal().
            loadFromCouchbase();
            setupUi();
            // Creates the relays that checkForChanges and saveToSlice push to, so no edit or save
            // should happen before this call.
            initializeSubscriptions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupGroup reloads the profile model each time the screen resumes, so group changes made
        // in the group screens show in the count.
        setupGroup();
    }

    /**
     * Copies every editable value, plus the read-only email, from the model into the working
     * fields.
     */
    private void loadFromCouchbase() {
        mFirstName = mProfileModel.getGivenName();
        mLastName = mProfileModel.getFamilyName();
        mEmail = mProfileModel.getEmail();

        mRestingHr = mProfileModel.getRestingHeartRate();
        mMaxHr = mProfileModel.getMaxHeartRate();
        mUnits = mProfileModel.getDisplayUnits();
        mHeight = mProfileModel.getHeightCm();
        mWeight = mProfileModel.getWeightKg();

        mBirthday = mProfileModel.getDateOfBirth();
        mGender = mProfileModel.getGender();

        // If the profile is incomplete, redirect to the onboarding page to finish setting up the profile.
        if (isIncompleteProfile(mProfileModel)) {
            // This screen is not finished here, so it stays on the back stack behind onboarding.
            startActivity(new Intent(this, OnboardingCreateProfileActivity.class));
        }
    }

    /**
     * True when the birthday or gender is null, or when either name is null or empty; for example,
     * a given name of "" makes the profile incomplete.
     */
    public static boolean isIncompleteProfile(ProfileModel profileModel) {
        return (profileModel.getDateOfBirth() == null
                || profileModel.getGender() == null
                || (profileModel.getGivenName() == null || profileModel.getGivenName().isEmpty())
                || (profileModel.getFamilyName() == null || profileModel.getFamilyName().isEmpty()));
    }

    /**
     * Height and weight setup only attach click listeners; their text is filled by
     * updateHeightAndWeightViews, which needs both views bound first and so runs after them.
     */
    private void setupUi() {
        setupFirstName();
        setupLastName();
        setupEmail();
        setupRestingHr();
        setupMaxHr();
        setupPreferredUnits();
        setupHeight();
        setupWeight();
        setupBirthday();
        setupGender();
        updateHeightAndWeightViews();
        Timber.e("Showing sync notice");
    }

    // Toggles the visibility of the save button and of the sync notice.
    private void initializeSubscriptions() {
        // These are publish relays with no starting value, so the save button keeps its layout
        // visibility until the first checkForChanges emission.
        mChangesMadeRelay = PublishRelay.create();
        mChangesMadeRelay.asObservable()
                .doOnNext((areChangesMade) -> Timber.d("needs to save: %b", areChangesMade))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((areChangesMade) -> mToolbarSaveButton.setVisibility((areChangesMade) ? View.VISIBLE : View.GONE));

        mShouldSyncToSliceRelay = PublishRelay.create();
        mShouldSyncToSliceRelay.asObservable()
                .doOnNext((shouldSyncToSlice) -> Timber.d("should sync to slice: %b", shouldSyncToSlice))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((shouldSyncToSlice -> {
                    // The notice needs all three: the last device was a Slice, it is disconnected
                    // now, and the relay says a sync is needed.
                    boolean showSyncNotice = mIsSliceLastDevice && isDeviceDisconnected() && shouldSyncToSlice;
                    this.runOnUiThread(() ->
                            mSyncChangesTextView.setVisibility((showSyncNotice) ? View.VISIBLE : View.GONE));
                }));
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * With unsaved edits, the dialog answers through onSaveClicked or onDiscardClicked, and
     * mBackPressed makes a completed save close the screen.
     */
    private void backPressed() {
        if (mChangesMade) {
            SaveChangesDialogFragment dialogFragment = SaveChangesDialogFragment.newInstance();
            dialogFragment.show(getSupportFragmentManager(), SaveChangesDialogFragment.TAG);
            mBackPressed = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveClicked() {
        save();
    }

    @Override
    public void onDiscardClicked() {
        // Calls the superclass directly rather than this class's onBackPressed, so discarding does
        // not bring the dialog back.
        super.onBackPressed();
    }

    @Override
    public void onTryAgainClicked() {
        Timber.d("onTryAgainClicked");
        save();
    }

    /**
     * Saves locally first, so the device sync always sends the model's updated values. The
     * listener runs checkForChanges only when the device save succeeds or is skipped. At that
     * point the fields match the model, so the save button hides. After a device failure it is not
     * run, and the button stays visible.
     */
    public void save() {
        saveToCouchbase();
        saveToSlice(() -> checkForChanges());
    }

    private void saveToCouchbase() {
        if (mProfileModel == null) {
            Timber.d("Profile model is inexplicably null");
        } else {
            // Email is not written back; setupEmail shows it greyed out with no edit path.
            mProfileModel.setGivenName(mFirstName);
            mProfileModel.setFamilyName(mLastName);
            mProfileModel.setRestingHeartRate(mRestingHr);
            mProfileModel.setMaxHeartRate(mMaxHr);
            mProfileModel.setDisplayUnits(mUnits);
            mProfileModel.setHeightCm(mHeight);
            mProfileModel.setWeightKg(mWeight);
            mProfileModel.setDateOfBirth(mBirthday);
            mProfileModel.setGender(mGender);
            mProfileModel.save();

            // Marks the local save as current and the device as out of date before any device
            // attempt, so a device save that fails or never starts leaves the device flag false.
            saveBoolSharedPref(mKeySavedToCb, true);
            saveBoolSharedPref(mKeySavedToSlice, false);
        }
    }

    // Saves the profile to the Slice if it was the last connected device and is still connected.
    private void saveToSlice(SliceSaveListener saveListener) {
        // The cached device type is combined with the live connection state; the device is updated
        // only when both allow it.
        if (mIsSliceLastDevice && !isDeviceDisconnected()) {
            showSavingDialog();

            // The callback always closes the progress dialog first. On success it sets the device
            // flag, hides the notice and runs the listener, then closes the screen if a back press
            // started this save. On failure the error dialog offers a retry through
            // onTryAgainClicked.
            SliceSettingsHelper sliceSettingsHelper = new SliceSettingsHelper(mHandler, mCoreService.getCurrentConnection().toSlice(), (isSuccess) -> {
                dismissSavingDialog();
                if (isSuccess) {
                    showSuccessDialog();
                    saveBoolSharedPref(mKeySavedToSlice, true);
                    mShouldSyncToSliceRelay.call(false);
                    saveListener.call();
                    if (mBackPressed) {
                        finish();
                    }
                } else {
                    showFailureDialog();
                    saveBoolSharedPref(mKeySavedToSlice, false);
                    mShouldSyncToSliceRelay.call(true);
                }
            });

            sliceSettingsHelper.updateProfileSettings(mProfileModel);
        } else {
            // The local save has already succeeded, so the success dialog is still shown; the
            // device flag stays false, and the notice can appear once the relay fires.
            Timber.d("Slice is not connected. Did not save to Slice.");
            saveBoolSharedPref(mKeySavedToSlice, false);
            mShouldSyncToSliceRelay.call(true);
            saveListener.call();
            showSuccessDialog();
            if (mBackPressed) {
                finish();
            }
        }
    }

    /*
     Compares the edited values with the ones stored in the Couchbase profile.
     Changes only count when both first name and last name are non-empty.
    */
    final void checkForChanges() {
        // Example: changing "Ann" to "Anna" with last name "Lee" gives noEmpty true and
        // fieldsChange true, so the save button appears. Clearing the last name gives noEmpty
        // false, so the button hides even though the values differ. Height and weight are compared
        // as exact doubles.
        boolean noEmpty = (!TextUtils.isEmpty(mFirstName) && !TextUtils.isEmpty(mLastName));
        boolean fieldsChange = !(mProfileModel.getGivenName().equals(mFirstName)
                && mProfileModel.getFamilyName().equals(mLastName)
                && mProfileModel.getRestingHeartRate() == mRestingHr
                && mProfileModel.getMaxHeartRate() == mMaxHr
                && mProfileModel.getDisplayUnits() == mUnits
                && mProfileModel.getHeightCm() == mHeight
                && mProfileModel.getWeightKg() == mWeight
                && mProfileModel.getDateOfBirth().equals(mBirthday)
                && mProfileModel.getGender() == mGender);

        mChangesMade = noEmpty && fieldsChange;
        saveBoolSharedPref(mKeySavedToCb, !mChangesMade);
        boolean isSliceInSync = getBoolSharedPref(mKeySavedToSlice);

        mChangesMadeRelay.call(mChangesMade); // Toggle the save button.

        // A device left out of date by an earlier save keeps the notice request on; otherwise the
        // request follows whether unsaved edits exist.
        if (!isSliceInSync) {
            mShouldSyncToSliceRelay.call(true);
        } else {
            mShouldSyncToSliceRelay.call(mChangesMade);
        }
    }

    /**
     * Each name row has a title, and a flipper whose first child is the display TextView and whose
     * next child is the EditText. Both children start with the stored value.
     */
    private void setupFirstName() {
        TextView firstNameTitleTextView = ButterKnife.findById(mFirstNameView, R.id.textview_title);
        ViewFlipper inputViewFlipper = ButterKnife.findById(mFirstNameView, R.id.viewflipper_input);
        mFirstNameTextView = ButterKnife.findById(mFirstNameView, R.id.textview_input);
        EditText inputEditText = ButterKnife.findById(mFirstNameView, R.id.edittext_input);

        firstNameTitleTextView.setText(getString(R.string.settings_your_profile_first_name));
        mFirstNameTextView.setText(mFirstName);
        mFirstNameTextView.addTextChangedListener(mTextWatcher);
        inputEditText.setText(mFirstName);
        inputEditText.setOnFocusChangeListener(mOnFocusLostListener);
        inputEditText.setOnEditorActionListener(mOnDoneEditingTextListener);
        // A tap on the flipper switches it to the EditText and opens the keyboard through
        // attachFlipperListeners.
        attachFlipperListeners(inputViewFlipper);
    }

    private void setupLastName() {
        TextView lastNameTitleTextView = ButterKnife.findById(mLastNameView, R.id.textview_title);
        ViewFlipper inputViewFlipper = ButterKnife.findById(mLastNameView, R.id.viewflipper_input);
        mLastNameTextView = ButterKnife.findById(mLastNameView, R.id.textview_input);
        EditText inputEditText = ButterKnife.findById(mLastNameView, R.id.edittext_input);

        lastNameTitleTextView.setText(getString(R.string.settings_your_profile_last_name));
        mLastNameTextView.setText(mLastName);
        mLastNameTextView.addTextChangedListener(mTextWatcher);
        inputEditText.setText(mLastName);
        inputEditText.setOnFocusChangeListener(mOnFocusLostListener);
        inputEditText.setOnEditorActionListener(mOnDoneEditingTextListener);
        attachFlipperListeners(inputViewFlipper);
    }

    /**
     * Read-only row: it gets no listeners, and its text is drawn in grey.
     */
    private void setupEmail() {
        TextView emailTitleTextView = ButterKnife.findById(mEmailView, R.id.textview_title);
        TextView emailTextView = ButterKnife.findById(mEmailView, R.id.textview_input);

        emailTitleTextView.setText(getString(R.string.settings_your_profile_email));
        emailTextView.setText(mEmail);
        emailTextView.setTextColor(ContextCompat.getColor(this, R.color.warm_grey));
    }

    private void setupRestingHr() {
        TextView restingHrTitleTextView = ButterKnife.findById(mRestingHrView, R.id.textview_title);
        mRestingHrTextView = ButterKnife.findById(mRestingHrView, R.id.textview_input);

        restingHrTitleTextView.setText(getString(R.string.settings_your_profile_resting_heart_rate));
        mRestingHrTextView.setText(getString(R.string.settings_user_profile_resting_hr, mRestingHr));
        // The dialog result arrives in onHrSelected. clearCurrentFocus first commits any name
        // still being edited.
        mRestingHrTextView.setOnClickListener(view -> {
            clearCurrentFocus();

            String dialogTitle = getString(R.string.onboarding_resting_heart_rate);

            int rhrStartingValue = 110;
            int rhrMinAllowable = 30;
            int rhrMaxAllowable = 230;

            // With ensureRange keeping its first argument between the other two, the upper limit
            // is 110 or 40 below the max heart rate, whichever is lower, and never under 80.
            // Example: max 190 gives 110; max 130 gives 90.
            int rhrMaxAllowableRhr = Internals.ensureRange(rhrStartingValue, rhrMinAllowable,
                    Internals.ensureRange(mMaxHr, rhrMaxAllowable - 110, rhrMaxAllowable) - 40);
            // The current resting rate is clamped into 30 up to that limit before it seeds the
            // dialog; for example, a stored 120 with a limit of 90 opens the dialog at 90.
            int sanitizedRhr = Internals.ensureRange(mRestingHr, rhrMinAllowable, rhrMaxAllowableRhr);

            HRDialogFragment.HRHolder hrHolder = new HRDialogFragment.HRHolder(
                    HRType.RESTING, dialogTitle, sanitizedRhr, rhrMinAllowable, rhrMaxAllowableRhr);
            HRDialogFragment fragment = HRDialogFragment.newInstance(hrHolder);
            fragment.show(getSupportFragmentManager(), null);
        });

        View helpButtonView = ButterKnife.findById(mRestingHrView, R.id.button_heart_rate_type_info);
        // The help dialog receives the cached device-type flag, captured when the button is
        // clicked.
        helpButtonView.setOnClickListener(view ->
                RestingHeartRateDialogFragment.newInstance(mIsSliceLastDevice)
                        .show(getSupportFragmentManager(), null));
    }

    private void setupMaxHr() {
        TextView maxHrTitleTextView = ButterKnife.findById(mMaxHrView, R.id.textview_title);
        mMaxHrTextView = ButterKnife.findById(mMaxHrView, R.id.textview_input);

        maxHrTitleTextView.setText(getString(R.string.settings_your_profile_max_heart_rate));
        mMaxHrTextView.setText(getString(R.string.settings_user_profile_max_hr, mMaxHr));
        mMaxHrTextView.setOnClickListener(view -> {
            clearCurrentFocus();

            String dialogTitle = getString(R.string.onboarding_max_heart_rate);

            int mhrStartingValue = 120;
            int mhrMinAllowable = 30;
            int mhrMaxAllowable = 230;

            // The lower limit is 120 or 40 above the resting rate, whichever is higher, with the
            // resting rate first clamped to 30 to 110. Example: resting 60 gives 120; resting 95
            // gives 135; resting 150 gives 150.
            int mhrMinAllowableMhr = Internals.ensureRange(mhrStartingValue,
                    Internals.ensureRange(mRestingHr, mhrMinAllowable, mhrMaxAllowable - 120) + 40,
                    mhrMaxAllowable);
            // The stored max is clamped into that lower limit up to 230 before it seeds the
            // dialog.
            int sanitizedMhr = Internals.ensureRange(mMaxHr, mhrMinAllowableMhr, mhrMaxAllowable);

            HRDialogFragment.HRHolder hrHolder = new HRDialogFragment.HRHolder(
                    HRType.MAX, dialogTitle, sanitizedMhr, mhrMinAllowableMhr, mhrMaxAllowable);
            HRDialogFragment fragment = HRDialogFragment.newInstance(hrHolder);
            fragment.show(getSupportFragmentManager(), null);
        });

        View helpButtonView = ButterKnife.findById(mMaxHrView, R.id.button_heart_rate_type_info);
        helpButtonView.setOnClickListener(view ->
                MaxHeartRateDialogFragment.newInstance()
                        .show(getSupportFragmentManager(), null));
    }

    private void setupPreferredUnits() {
        TextView unitsTitleTextView = ButterKnife.findById(mUnitsView, R.id.textview_title);
        ViewFlipper unitsViewFlipper = ButterKnife.findById(mUnitsView, R.id.viewflipper_input);

        unitsTitleTextView.setText(getString(R.string.settings_your_profile_preferred_units));
        // The flipper's child order must match the DisplayUnit enum order, because the child is
        // chosen by ordinal here and read back by tag in getEnumFromFlipper.
        unitsViewFlipper.setDisplayedChild(mUnits.ordinal());
        unitsViewFlipper.setInAnimation(this, R.anim.slide_in_bottom);
        unitsViewFlipper.setOutAnimation(this, R.anim.slide_out_top);
        attachFlipperListeners(unitsViewFlipper);
    }

    private void setupHeight() {
        TextView heightTitleTextView = ButterKnife.findById(mHeightView, R.id.textview_title);
        mHeightTextView = ButterKnife.findById(mHeightView, R.id.textview_input);

        heightTitleTextView.setText(getString(R.string.settings_your_profile_height));
        mHeightTextView.setOnClickListener(view -> {
            clearCurrentFocus();
            // The dialog gets the display unit and the value in centimetres; onSetHeight receives
            // the result in centimetres.
            UserHeightDialogFragment fragment = UserHeightDialogFragment.newInstance(mUnits, mHeight);
            fragment.show(getSupportFragmentManager(), null);
        });
    }

    private void setupWeight() {
        TextView weightTitleTextView = ButterKnife.findById(mWeightView, R.id.textview_title);
        mWeightTextView = ButterKnife.findById(mWeightView, R.id.textview_input);

        weightTitleTextView.setText(getString(R.string.settings_your_profile_weight));
        mWeightTextView.setOnClickListener(view -> {
            clearCurrentFocus();
            // The dialog gets the display unit and the value in kilograms; onSetWeight receives
            // the result in kilograms.
            UserWeightDialogFragment fragment = UserWeightDialogFragment.newInstance(mUnits, mWeight);
            fragment.show(getSupportFragmentManager(), null);
        });
    }

    private void setupBirthday() {
        TextView birthdayTitleTextView = ButterKnife.findById(mBirthdayView, R.id.textview_title);
        mBirthdayTextView = ButterKnife.findById(mBirthdayView, R.id.textview_input);

        birthdayTitleTextView.setText(getString(R.string.settings_your_profile_birthday));
        // The date is formatted with the birthday_format string resource.
        String birthdayText = LocaleUtils.localizeDateTime(mBirthday, mBirthdayFormat);
        mBirthdayTextView.setText(birthdayText);
        mBirthdayTextView.setOnClickListener(view -> {
            clearCurrentFocus();
            BirthdayPickerFragment fragment = BirthdayPickerFragment.newInstance(mBirthday);
            fragment.show(getSupportFragmentManager(), null);
        });
    }

    private void setupGender() {
        TextView genderTitleTextView = ButterKnife.findById(mGenderView, R.id.textview_title);
        ViewFlipper genderViewFlipper = ButterKnife.findById(mGenderView, R.id.viewflipper_input);

        genderTitleTextView.setText(getString(R.string.settings_your_profile_gender));
        // With a null gender the flipper stays on its default child while mGender remains null,
        // until the user taps the row.
        if (mGender != null) {
            genderViewFlipper.setDisplayedChild(mGender.ordinal());
        }
        genderViewFlipper.setInAnimation(this, R.anim.slide_in_bottom);
        genderViewFlipper.setOutAnimation(this, R.anim.slide_out_top);
        attachFlipperListeners(genderViewFlipper);
    }

    /**
     * Reads the tag of the flipper's visible child and looks up the enum constant named by its
     * string; a child with no tag gives null.
     */
    private <E extends Enum<E>> E getEnumFromFlipper(Class<E> enumClass, ViewFlipper viewFlipper) {
        Object tag = viewFlipper.getCurrentView().getTag();
        return tag == null ? null : EnumUtils.searchEnum(enumClass, tag.toString());
    }

    private void attachFlipperListeners(ViewFlipper viewFlipper) {
        View.OnClickListener viewFlipperClick = view -> {
            // Clearing focus first makes any name EditText that is being edited commit its text
            // through mOnFocusLostListener before this row changes.
            clearCurrentFocus();

            // ViewFlipper's showNext wraps from the last child back to the first, so repeated taps
            // cycle through the options.
            viewFlipper.showNext();

            View rootLayout = (View) viewFlipper.getParent();
            int viewIdentifier = rootLayout.getId();
            switch (viewIdentifier) {
                case R.id.view_first_name:
                case R.id.view_last_name:
                    // After the flip the EditText is visible; the caret moves to the end of the
                    // text and the keyboard opens. The change check waits for Done or for focus
                    // loss.
                    EditText inputEditText = (EditText) viewFlipper.getCurrentView();
                    inputEditText.setSelection(inputEditText.getText().length());
                    inputEditText.requestFocus();
                    showKeyboard(inputEditText);
                    break;
                case R.id.view_preferred_units:
                    // Units change only the display; height and weight stay in metric, so the text
                    // is re-rendered and the fields keep their values.
                    mUnits = getEnumFromFlipper(DisplayUnit.class, viewFlipper);
                    updateHeightAndWeightViews();
                    checkForChanges();
                    break;
                case R.id.view_gender:
                    mGender = getEnumFromFlipper(Gender.class, viewFlipper);
                    checkForChanges();
                    break;
                default:
                    break;
            }
        };

        viewFlipper.setOnClickListener(viewFlipperClick);
    }

    /**
     * Replaces mProfileModel with a fresh lookup. Later change checks and saves therefore use the
     * reloaded model, while the working fields keep their edits.
     */
    private void setupGroup() {
        mProfileModel = ProfileModel.find();
        TextView inputTextView = ButterKnife.findById(mGroupView, R.id.textview_input);

        List<ProfileModel.Group> groups = null;
        if (mProfileModel != null) {
            groups = mProfileModel.getGroups();
        }

        // A null or empty group list hides the count; otherwise a plural string shows the number
        // of groups.
        if (groups == null || groups.isEmpty()) {
            inputTextView.setVisibility(View.GONE);
        } else {
            inputTextView.setVisibility(View.VISIBLE);
            int groupCount = groups.size();

            String choicesText = getResources().getQuantityString(
                    R.plurals.your_profile_group_count, groupCount, groupCount);
            inputTextView.setText(choicesText);
        }
    }

    /**
     * Clearing focus is what fires mOnFocusLostListener for a name field, so callers use this to
     * commit pending text before they open a dialog.
     */
    private void clearCurrentFocus() {
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView == null) {
            Timber.d("Tried clearing focus, but no view currently has it.");
        } else {
            currentFocusedView.clearFocus();
        }
    }

    /**
     * Only the two name rows store text this way; every other row id is ignored.
     */
    private void saveToField(@IdRes int viewId, String updatedString) {
        switch (viewId) {
            case R.id.view_first_name:
                mFirstName = updatedString;
                break;
            case R.id.view_last_name:
                mLastName = updatedString;
                break;
            default:
                break;
        }
    }

    private void showKeyboard(View view) {
        mInputMethodManager.showSoftInput(view, 0);
    }

    private void hideKeyboard(View view) {
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override protected void injectComponents() {
        // Supplies the injected fields such as mSharedPreferences from the user component.
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    public void onHrSelected(HRDialogFragment.HRHolder hrHolder) {
        // The chosen value comes back in the same holder type that seeded the dialog, tagged with
        // its heart rate type.
        int selectedHr = hrHolder.CURRENT_HR;

        switch (hrHolder.HR_TYPE) {
            case RESTING:
                mRestingHr = selectedHr;
                mRestingHrTextView.setText(getString(R.string.settings_user_profile_resting_hr, mRestingHr));
                break;
            case MAX:
                mMaxHr = selectedHr;
                mMaxHrTextView.setText(getString(R.string.settings_user_profile_max_hr, mMaxHr));
                break;
            default:
                break;
        }

        checkForChanges();
    }

    // Precondition: param is in kilograms!
    @Override
    public void onSetWeight(double kg) {
        // The metric text set here is overwritten straight away by updateHeightAndWeightViews when
        // the display unit is imperial.
        mWeight = kg;
        // The int cast truncates, so 70.6 kg shows as 70.
        mWeightTextView.setText(getString(R.string.settings_your_profile_weight_format_metric, (int) kg));
        updateHeightAndWeightViews();
        checkForChanges();
    }

    // Precondition: param is in cm!
    @Override
    public void onSetHeight(double cm) {
        // The int cast truncates, so 180.9 cm shows as 180; imperial display is handled by
        // updateHeightAndWeightViews.
        mHeight = cm;
        mHeightTextView.setText(getString(R.string.settings_your_profile_height_format_metric, (int) cm));
        updateHeightAndWeightViews();
        checkForChanges();
    }

    @Override
    public void onSetBirthdayField(DateTime birthdate) {
        // The new date is only held and shown here; it is written to the model on the next save.
        mBirthday = birthdate;
        String birthdayText = LocaleUtils.localizeDateTime(birthdate, mBirthdayFormat);
        mBirthdayTextView.setText(birthdayText);
        checkForChanges();
    }

    private void updateHeightAndWeightViews() {
        // Metric values are truncated to whole numbers; imperial text is converted from the stored
        // centimetres and kilograms by MeasurementsUtils.
        switch (mUnits) {
            case METRIC:
                mHeightTextView.setText(getString(R.string.settings_your_profile_height_format_metric, (int) mHeight));
                mWeightTextView.setText(getString(R.string.settings_your_profile_weight_format_metric, (int) mWeight));
                break;
            case IMPERIAL:
                mHeightTextView.setText(MeasurementsUtils.convertCmToImperialString(mHeight));
                mWeightTextView.setText(getString(R.string.settings_your_profile_weight_format_imperial, MeasurementsUtils.convertKgToLb(mWeight)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onServiceBound() {
        // Runs once the core service is bound and re-evaluates the device type from preferences
        // rather than the cached field; a missing device flag reads as true and hides the notice.
        mSyncChangesTextView.setVisibility(
                !(getBoolSharedPref(mKeySavedToSlice))
                && isDeviceDisconnected()
                && isSliceLastConnectedDevice() ? View.VISIBLE : View.GONE);
    }

    private boolean isSliceLastConnectedDevice() {
        boolean isSlice = false;

        // An empty serial number means no device was recorded, and an unknown serial also gives
        // false.
        String serialNumber = mSharedPreferences.getString(getString(R.string.key_last_connected_serial_number), "");
        if (!serialNumber.isEmpty()) {
            DeviceModel deviceModel = DeviceModel.find(serialNumber);
            if (deviceModel != null) {
                isSlice = deviceModel.getType() == Model.SLICE;
            }
        }

        return isSlice;
    }

    private boolean isDeviceDisconnected() {
        // A service that is not bound yet counts as disconnected.
        return mCoreService == null || !mCoreService.isConnected();
    }

    private void showSavingDialog() {
        LoadingProgressDialogFragment dialogFragment = LoadingProgressDialogFragment.newInstance(mSaving);
        // Added under LoadingProgressDialogFragment.TAG so dismissSavingDialog can find it again.
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), LoadingProgressDialogFragment.TAG);
    }

    private void dismissSavingDialog() {
        // Looks the dialog up by tag; if none is showing, nothing happens.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(LoadingProgressDialogFragment.TAG);
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            runOnUiThread(df::dismissAllowingStateLoss);
        }
    }

    private void showSuccessDialog() {
        SaveSuccessfulDialogFragment dialogFragment = SaveSuccessfulDialogFragment.newInstance();
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), SaveSuccessfulDialogFragment.TAG);
    }

    private void showFailureDialog() {
        SaveErrorDialogFragment dialogFragment = SaveErrorDialogFragment.newInstance();
        dialogFragment.showAllowingStateLoss(getSupportFragmentManager(), SaveErrorDialogFragment.TAG);
    }

    private boolean getBoolSharedPref(String sharedPref) {
        // Defaults to true, so a flag that was never written reads as "saved".
        return mSharedPreferences.getBoolean(sharedPref, true);
    }

    private void saveBoolSharedPref(String sharedPref, boolean isSaved) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a read that follows sees the new value.
        mSharedPreferences.edit().putBoolean(sharedPref, isSaved).apply();
    }

    /**
     * Run after a save finishes without a device error, either because the device accepted it or
     * because the device step was skipped.
     */
    interface SliceSaveListener {
        void call();
    }
}
