package com.renvolix.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that sets its own height to its baseline before drawing, so that
 * the bottom edge of the view lines up with the text baseline.
 */
public class BaseLineTextView extends TextView {

    public BaseLineTextView(Context context) {
        this(context, null);
    }

    public BaseLineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only callable on API 21 and later, where the four-argument TextView constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every draw, so the height follows any change to the text or text size. Anything
        // below the baseline, such as descenders, falls outside the view.
        this.setHeight(this.getBaseline());
        super.onDraw(canvas);
    }
}
