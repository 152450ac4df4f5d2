/*
 * Onboarding screen where the user picks display units and gender by tapping two ViewFlippers, and
 * height, weight and birthdate through dialogs. onCreateView loads the stored ProfileModel into
 * instance fields and shows them; the tag of each flipper's current child decides units and
 * gender. setHeight, setWeight and onSetBirthdayField take new values and refresh the buttons.
 * Next and Skip both copy the fields into the model, derive a max heart rate from age, save, and
 * then notify the host, which must implement UserSpecsFragmentListener.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.enums.DisplayUnit;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.utils.EnumUtils;
import com.renvolix.android.core.utils.MeasurementsUtils;
import com.renvolix.android.fragments.base.BaseInjectableFragment;
import com.renvolix.android.fragments.dialogs.UserHeightDialogFragment;
import com.renvolix.android.fragments.dialogs.UserWeightDialogFragment;
import com.renvolix.android.fragments.settings.BirthdayPickerFragment;
import com.renvolix.android.utils.LocaleUtils;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class CompleteProfileUserSpecsFragment extends BaseInjectableFragment {
    /**
     * Filled by injectComponents; it supplies the initial values in onCreateView and receives them
     * in saveFormData, so injection must happen before the view is created.
     */
    @Inject
    ProfileModel mProfileModel;

    @BindView(R.id.viewflipper_units_input)
    ViewFlipper mUnitsViewFlipper;
    @BindView(R.id.button_height_input)
    Button mHeightButton;
    @BindView(R.id.button_weight_input)
    Button mWeightButton;
    @BindView(R.id.viewflipper_gender_input)
    ViewFlipper mGenderViewFlipper;
    @BindView(R.id.button_birthday_input)
    Button mBirthdateButton;
    @BindView(R.id.button_next)
    Button mNextButton;
    @BindView(R.id.button_skip)
    Button mSkipButton;
    @BindString(R.string.birthday_format)
    String mBirthdayFormat;

    /**
     * Set in onAttach and cleared in onDetach; onNextPressed and onSkipPressed call it without a
     * null check, so they rely on the fragment being attached.
     */
    private UserSpecsFragmentListener mListener;
    /**
     * The flipper positions survive between onStop and the next onCreateView, which moves them to
     * the child matching the stored value when there is one. Both start at 0.
     */
    private int mUnitsViewFlipperPosition;
    /**
     * onCreateView overwrites this with the model's units before any view shows it.
     */
    private DisplayUnit mUnits = DisplayUnit.METRIC;
    /**
     * Height stays in centimetres and weight in kilograms whatever the display units; only
     * updateHeightAndWeightViews converts them for imperial.
     */
    private double mHeight;
    private double mWeight;
    private int mGenderViewFlipperPosition;
    /**
     * Can be null: getEnumFromFlipper returns null when the shown child has no tag.
     */
    private Gender mGender;
    private DateTime mBirthdate;

    @OnClick(R.id.viewflipper_units_input)
    void onUnitsClicked(ViewFlipper viewFlipper) {
        // Advancing first means the enum is read from the newly shown child; ViewFlipper wraps
        // from the last child to the first, so with two children each tap toggles.
        viewFlipper.showNext();
        mUnits = getEnumFromFlipper(DisplayUnit.class, mUnitsViewFlipper);
        updateHeightAndWeightViews();
    }

    @OnClick(R.id.button_height_input)
    void onHeightClicked() {
        // The dialog gets the current units and the centimetre height; mHeight itself only changes
        // through setHeight.
        UserHeightDialogFragment dialog = UserHeightDialogFragment.newInstance(mUnits, mHeight);
        dialog.show(getFragmentManager(), null);
    }

    @OnClick(R.id.button_weight_input)
    void onWeightClicked() {
        UserWeightDialogFragment dialog = UserWeightDialogFragment.newInstance(mUnits, mWeight);
        dialog.show(getFragmentManager(), null);
    }

    @OnClick(R.id.viewflipper_gender_input)
    void onGenderClicked(ViewFlipper viewFlipper) {
        viewFlipper.showNext();
        // Only the field changes here; the model is written on Next or Skip.
        mGender = getEnumFromFlipper(Gender.class, mGenderViewFlipper);
    }

    @OnClick(R.id.button_birthday_input)
    void onBirthdayClicked() {
        BirthdayPickerFragment dialog = BirthdayPickerFragment.newInstance(mBirthdate);
        dialog.show(getFragmentManager(), null);
    }

    @OnClick(R.id.button_next)
    public void onNextPressed() {
        // Saving before the listener call means whatever the host does next sees the saved model.
        saveFormData();
        mListener.onUserSpecsNextClicked();
    }

    @OnClick(R.id.button_skip)
    public void onSkipPressed() {
        saveFormData();
        mListener.onSkipClicked();
    }

    private void saveFormData() {
        saveInput(); //this is needed so the instance fields mirror the actual views state

        mProfileModel.setDisplayUnits(mUnits);
        mProfileModel.setHeightCm(mHeight);
        mProfileModel.setWeightKg(mWeight);
        mProfileModel.setDateOfBirth(mBirthdate);
        mProfileModel.setGender(mGender);

        // calculate max heart rate from age
        int maxHeartRate = (int) Math.round(211 - (0.64 * mProfileModel.getAgeInYears()));
        // Example: age 30 gives 211 − 0.64 × 30 = 191.8, which rounds to 192. The age is read
        // after setDateOfBirth above.
        mProfileModel.setMaxHeartRate(maxHeartRate);
        mProfileModel.save();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_complete_profile_user_specs, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // The fallback keeps the current time of day and zone. Joda clamps the day when the new
        // year or month is shorter, and withDayOfMonth(15) then sets it anyway.
        if (mProfileModel.getDateOfBirth() != null) {
            mBirthdate = mProfileModel.getDateOfBirth();
        } else {
            //Default birthdate when none is stored
            mBirthdate = new DateTime().withYear(1995).withMonthOfYear(6).withDayOfMonth(15);
        }
        mHeight = mProfileModel.getHeightCm();
        mWeight = mProfileModel.getWeightKg();
        mGender = mProfileModel.getGender();
        mUnits = mProfileModel.getDisplayUnits();
        // The previous position is the fallback, so a null stored value, or one that matches no
        // child tag, leaves the flipper where it was last time, or at 0 on first creation.
        mUnitsViewFlipperPosition = findFlipperChild(mUnitsViewFlipper, mUnits, mUnitsViewFlipperPosition);
        mGenderViewFlipperPosition = findFlipperChild(mGenderViewFlipper, mGender, mGenderViewFlipperPosition);

        // Must follow the field loads above, since it displays them.
        setupUi();

        return rootView;
    }

    private void setupUi() {
        // The child is set before the animations are assigned, so this initial jump shows no
        // slide.
        mUnitsViewFlipper.setDisplayedChild(mUnitsViewFlipperPosition);
        mUnitsViewFlipper.setInAnimation(getActivity(), R.anim.slide_in_bottom);
        mUnitsViewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_top);

        mGenderViewFlipper.setDisplayedChild(mGenderViewFlipperPosition);
        mGenderViewFlipper.setInAnimation(getActivity(), R.anim.slide_in_bottom);
        mGenderViewFlipper.setOutAnimation(getActivity(), R.anim.slide_out_top);

        mBirthdateButton.setText(LocaleUtils.localizeDateTime(mBirthdate, mBirthdayFormat));

        updateHeightAndWeightViews();
    }

    private void updateHeightAndWeightViews() {
        switch (mUnits) {
            case METRIC:
                // Metric values are truncated, not rounded: 179.8 cm shows as 179.
                mHeightButton.setText(getString(R.string.settings_your_profile_height_format_metric, (int) mHeight));
                mWeightButton.setText(getString(R.string.settings_your_profile_weight_format_metric, (int) mWeight));
                break;
            case IMPERIAL:
                mHeightButton.setText(MeasurementsUtils.convertCmToImperialString(mHeight));
                mWeightButton.setText(getString(R.string.settings_your_profile_weight_format_imperial, MeasurementsUtils.convertKgToLb(mWeight)));
                break;
            // Any other unit leaves both button texts unchanged.
            default:
                break;
        }
    }

    /**
     * Reads state back from the flippers, because taps change them directly; the positions then
     * act as fallbacks in the next onCreateView.
     */
    private void saveInput() {
        mUnits = getEnumFromFlipper(DisplayUnit.class, mUnitsViewFlipper);
        mUnitsViewFlipperPosition = mUnitsViewFlipper.getDisplayedChild();
        mGender = getEnumFromFlipper(Gender.class, mGenderViewFlipper);
        mGenderViewFlipperPosition = mGenderViewFlipper.getDisplayedChild();
    }

    /**
     * Only the birthdate label is reapplied on start; height, weight and the flippers are shown by
     * setupUi.
     */
    private void restoreInput() {
        mBirthdateButton.setText(LocaleUtils.localizeDateTime(mBirthdate, mBirthdayFormat));
    }

    public void onSetBirthdayField(DateTime dateTime) {
        // Updates only the field and label; the model is written on Next or Skip.
        mBirthdate = dateTime;
        mBirthdateButton.setText(LocaleUtils.localizeDateTime(mBirthdate, mBirthdayFormat));
    }

    public void setHeight(double heightCm) {
        mHeight = heightCm;
        updateHeightAndWeightViews();
    }

    public void setWeight(double weightKg) {
        mWeight = weightKg;
        updateHeightAndWeightViews();
    }

    /**
     * Returns the index of the child whose tag maps to the given value, or the fallback if none does.
     */
    private <E extends Enum<E>> int findFlipperChild(ViewFlipper viewFlipper, E value, int fallback) {
        // A null value skips the loop and returns the fallback. Each tag's text is mapped through
        // searchEnum and compared by identity with value, so the first matching child wins.
        for (int i = 0; value != null && i < viewFlipper.getChildCount(); i++) {
            Object tag = viewFlipper.getChildAt(i).getTag();
            if (tag != null && value == EnumUtils.searchEnum(value.getDeclaringClass(), tag.toString())) {
                return i;
            }
        }
        return fallback;
    }

    private <E extends Enum<E>> E getEnumFromFlipper(Class<E> enumClass, ViewFlipper viewFlipper) {
        E enumValue;
        View viewWithEnum = viewFlipper.getCurrentView();
        Object tag = viewWithEnum.getTag();
        // A child without a tag yields null instead of an exception.
        enumValue = (tag == null) ? null : EnumUtils.searchEnum(enumClass, tag.toString());
        return enumValue;
    }


    @Override
    public void onStart() {
        super.onStart();

        restoreInput();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Keeping the positions here lets the next onCreateView fall back to them when the model's
        // values match no child.
        saveInput();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written to the bundle, so the field values last only as long as this fragment
        // instance.
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment holds no reference to its former host.
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here exposes a host without the listener at attach time rather than on the first
        // button press.
        if (context instanceof UserSpecsFragmentListener) {
            mListener = (UserSpecsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement UserSpecsFragmentListener");
        }
    }

    public void showSkipButton() {
        // Skip saves the same data as Next; only the listener method differs.
        mNextButton.setVisibility(View.GONE);
        mSkipButton.setVisibility(View.VISIBLE);
    }

    public interface UserSpecsFragmentListener {
        void onUserSpecsNextClicked();

        void onSkipClicked();
    }

    @Override
    protected void injectComponents() {
        // mProfileModel comes from the component that MainApplication.getUserComponent returns.
        MainApplication.getUserComponent().inject(this);
    }
}
