/*
 * Wraps an EditText and a validation icon above an underline background, turning an XML input kind
 * into keyboard and filter settings and showing validation states set by the caller. init inflates
 * the layout, binds the views, applies the attributes and routes the EditText's single focus
 * listener into a CompositeListener. The first listener it registers swaps the underline between
 * the blue and plain drawables. setState recolours the text and shows the orange or green icon,
 * while setType with GRAYUNDERLINE keeps the plain underline even while focused. In the layout
 * editor init is skipped, so the child fields stay unset there.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;

import java.util.ArrayList;
import java.util.List;

public class ValidatingEditText extends RelativeLayout {

    private static final int NAME_CHAR_LIMIT = 60;

    /**
     * Codes compared against the inputValidation attribute in applyAttributes; NAME has no case of
     * its own and is handled by the default branch.
     */
    private static final int TEXT = 0;
    private static final int PASSWORD = 1;
    private static final int EMAIL = 2;
    private static final int NUMBER = 3;
    private static final int NAME = 4;

    /**
     * DEFAULT (0) is the resting value for both mState and mType.
     */
    public static final int DEFAULT = 0;
    /**
     * Type value that keeps the plain underline regardless of focus.
     */
    public static final int GRAYUNDERLINE = 1;

    /**
     * Indexed by state minus one: INVALID (1) picks index 0, the orange exclamation, and VALID (2)
     * picks index 1, the green check.
     */
    public static final int[] VALIDATION_ICONS = new int[]{
            R.drawable.icon_exclamation_orange,
            R.drawable.checkmark_green
    };

    public static final int INVALID = 1;
    public static final int VALID = 2;
    /**
     * Both start at DEFAULT: no icon, neutral colours, and the normal focus-dependent underline.
     */
    private int mState = DEFAULT;
    private int mType = DEFAULT;

    @BindView(R.id.edittext_input) EditText mInput;
    @BindView(R.id.imageview_validation_image) ImageView mValidationImage;

    /**
     * Kept for resource lookups after construction.
     */
    private Context mContext;

    /**
     * Created during field initialisation, so it exists even when isInEditMode skips init.
     */
    private CompositeListener mCompositeListener = new CompositeListener();

    public ValidatingEditText(Context context) {
        super(context);

        if (!isInEditMode()) {
            init(context, null);
        }
    }

    public ValidatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public ValidatingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.view_validating_edittext, this);
        // The plain underline is the resting background; the focus listener swaps it later.
        setBackground(ContextCompat.getDrawable(mContext, R.drawable.curledline));
        ButterKnife.bind(this);

        if (attrs != null) {
            applyAttributes(attrs);
        }

        // The EditText holds only one focus listener, so extra listeners must go through the
        // composite rather than replace it.
        mInput.setOnFocusChangeListener(mCompositeListener);
        // Highlight the underline while focused, unless the gray underline type is set
        mCompositeListener.registerListener((view, hasFocus) -> {
            if (mType != GRAYUNDERLINE) {
                if (hasFocus) {
                    setBackground(ContextCompat.getDrawable(mContext, R.drawable.curled_line_long_blue));
                } else {
                    setBackground(ContextCompat.getDrawable(mContext, R.drawable.curledline));
                }
            } else {
                setBackground(ContextCompat.getDrawable(mContext, R.drawable.curledline));
            }
        });
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ValidatingEditText);

        final String hint = ta.getString(R.styleable.ValidatingEditText_android_hint);
        // Falls back to TEXT when the attribute is absent.
        int inputType = ta.getInteger(R.styleable.ValidatingEditText_inputValidation, TEXT);

        mInput.setFocusableInTouchMode(true);
        mInput.setHint(hint);
        mInput.setHintTextColor(getResources().getColor(R.color.gray1));
        switch (inputType) {

            // NAME and any other unmatched code land here: a 60-character cap is added before the
            // TEXT input type is applied.
            default:
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(NAME_CHAR_LIMIT);
                mInput.setFilters(filters);
                // falls through to plain text
            case TEXT:
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            case PASSWORD:
                mInput.setInputType(InputType.TYPE_CLASS_TEXT);
                mInput.setTransformationMethod(new PasswordTransformationMethod());
                // A password input type sets a monospace typeface, so the field's own is put back.
                Typeface typeface = mInput.getTypeface();
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mInput.setTypeface(typeface);
                break;
            case EMAIL:
                mInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case NUMBER:
                mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        // The TypedArray must be recycled once read, and no attribute may be read from it
        // afterwards.
        ta.recycle();
    }

    /**
     * Stores the state and redraws at once; any value other than INVALID or VALID shows the
     * DEFAULT look.
     */
    public void setState(int state) {
        mState = state;
        updateAppearance(state);
    }

    /**
     * The stored type is read on every later focus change; switching back from GRAYUNDERLINE
     * changes nothing until focus next changes.
     */
    public void setType(int type) {
        mType = type;
        updateUnderline(type);
    }


    public int getState() {
        return mState;
    }

    /**
     * An empty field yields an empty string.
     */
    public String getInput() {
        return mInput.getText().toString();
    }

    public void setInput(String inputToSet) {
        mInput.setText(inputToSet);
    }

    /**
     * Watchers go straight to the inner EditText, so they also see changes made through setInput.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mInput.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        mInput.removeTextChangedListener(textWatcher);
    }

    /**
     * Each branch sets both colours, so a state change leaves nothing over from the previous
     * state; DEFAULT hides the icon but keeps its drawable.
     */
    private void updateAppearance(int state) {
        switch (state) {
            case INVALID:
                mInput.setTextColor(ContextCompat.getColor(mContext, R.color.caution_orange));
                mInput.setHintTextColor(ContextCompat.getColor(mContext, R.color.caution_orange));
                mValidationImage.setImageDrawable(ContextCompat.getDrawable(mContext, VALIDATION_ICONS[INVALID - 1]));
                mValidationImage.setVisibility(VISIBLE);
                break;

            case VALID:
                mInput.setTextColor(ContextCompat.getColor(mContext, R.color.warm_grey));
                mInput.setHintTextColor(ContextCompat.getColor(mContext, R.color.gray1));
                mValidationImage.setImageDrawable(ContextCompat.getDrawable(mContext, VALIDATION_ICONS[VALID - 1]));
                mValidationImage.setVisibility(VISIBLE);
                break;

            default:
                mInput.setTextColor(ContextCompat.getColor(mContext, R.color.warm_grey));
                mInput.setHintTextColor(ContextCompat.getColor(mContext, R.color.gray1));
                mValidationImage.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Acts only for GRAYUNDERLINE; other types leave the background as it is.
     */
    private void updateUnderline(int type) {
        if (type == GRAYUNDERLINE) {
            setBackground(ContextCompat.getDrawable(mContext, R.drawable.curledline));
        }
    }

    /**
     * Callers register extra focus listeners here; calling clear also removes the built-in
     * underline listener.
     */
    public CompositeListener getCompositeListener() {
        return this.mCompositeListener;
    }

    /**
     * Passes one focus event on to every registered listener, in registration order.
     */
    public class CompositeListener implements OnFocusChangeListener {

        private List<OnFocusChangeListener> mRegisteredListeners = new ArrayList<>();

        public void registerListener(OnFocusChangeListener listener) {
            // Duplicates are kept and called once per registration; unregisterListener removes
            // only one occurrence.
            mRegisteredListeners.add(listener);
        }

        public void unregisterListener(OnFocusChangeListener listener) {
            mRegisteredListeners.remove(listener);
        }

        public void clear() {
            mRegisteredListeners.clear();
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Registering or unregistering from inside a listener during this loop makes the
            // ArrayList iterator throw ConcurrentModificationException.
            for (OnFocusChangeListener listener : mRegisteredListeners) {
                listener.onFocusChange(view, hasFocus);
            }
        }
    }
}
