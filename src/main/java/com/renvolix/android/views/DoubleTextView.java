/*
 * Lays out two TextViews in a row, a primary and a secondary label, taken from the double_textview
 * layout. The constructor inflates the children and binds them. It then reads text, size and color
 * for each from the DoubleTextView styleable attributes and pushes those values into the children.
 * After that, the public setters change the text or color of one child and keep the matching field
 * in step.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;

public class DoubleTextView extends LinearLayout {
    private static final String TAG = DoubleTextView.class.getCanonicalName();

    @BindView(R.id.primaryText)
    TextView mPrimaryTextView;

    @BindView(R.id.secondaryText)
    TextView mSecondaryTextView;

    private String mPrimaryText;
    private String mSecondaryText;

    private float mPrimaryTextSize;
    private float mSecondaryTextSize;

    private int mPrimaryTextColor;
    private int mSecondaryTextColor;

    public DoubleTextView(Context context) {
        this(context, null, 0);
    }

    public DoubleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.setOrientation(HORIZONTAL);

        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.double_textview, this);

        // Binding must come after inflation because the ids exist only once the layout is
        // attached; refreshView below then relies on the bound fields.
        ButterKnife.bind(this);

        // Attributes missing from both the XML and the style fall back to the defaults given
        // below: null text, size 0 and color 0.
        TypedArray typedArray = getContext().
                obtainStyledAttributes(attributeSet, R.styleable.DoubleTextView, defStyleAttr, 0);

        this.mPrimaryText = typedArray.getString(R.styleable.DoubleTextView_primaryText);
        this.mSecondaryText = typedArray.getString(R.styleable.DoubleTextView_secondaryText);

        // The pixel size is kept as a float and later applied with COMPLEX_UNIT_PX, so the density
        // does not scale it a second time.
        this.mPrimaryTextSize = typedArray.getDimensionPixelSize(R.styleable.DoubleTextView_primaryTextSize, 0);
        this.mSecondaryTextSize = typedArray.getDimensionPixelSize(R.styleable.DoubleTextView_secondaryTextSize, 0);

        this.mPrimaryTextColor = typedArray.getColor(R.styleable.DoubleTextView_primaryTextColor, 0);
        this.mSecondaryTextColor = typedArray.getColor(R.styleable.DoubleTextView_secondaryTextColor, 0);

        // The TypedArray goes back to the system once all six values are copied out, so it must
        // not be read after this line.
        typedArray.recycle();
        this.refreshView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setPrimaryText(String textToSet) {
        this.mPrimaryText = textToSet;
        // Each setter updates both the stored field and the child view, then invalidates to ask
        // for a redraw.
        this.mPrimaryTextView.setText(textToSet);
        this.invalidate();
    }

    public void setPrimaryTextColor(int mPrimaryTextColor) {
        this.mPrimaryTextColor = mPrimaryTextColor;
        this.mPrimaryTextView.setTextColor(mPrimaryTextColor);
        this.invalidate();
    }

    public void setSecondaryText(String textToSet) {
        this.mSecondaryText = textToSet;
        this.mSecondaryTextView.setText(this.mSecondaryText);
        this.invalidate();
    }

    public void setSecondaryTextColor(int mSecondaryTextColor) {
        this.mSecondaryTextColor = mSecondaryTextColor;
        this.mSecondaryTextView.setTextColor(mSecondaryTextColor);
        this.invalidate();
    }

    /**
     * Applies the six stored values to the children in one pass; it is private, and only the
     * constructor calls it.
     */
    private void refreshView() {
        this.mPrimaryTextView.setText(this.mPrimaryText);
        this.mSecondaryTextView.setText(this.mSecondaryText);

        this.mPrimaryTextView.setTextColor(this.mPrimaryTextColor);
        this.mSecondaryTextView.setTextColor(this.mSecondaryTextColor);

        this.mPrimaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mPrimaryTextSize);
        this.mSecondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mSecondaryTextSize);

        this.invalidate();
    }
}
