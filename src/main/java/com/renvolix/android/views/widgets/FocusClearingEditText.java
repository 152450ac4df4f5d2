/*
 * An edit text that gives up focus when Back is released while its input method is showing.
 */
package com.renvolix.android.views.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class FocusClearingEditText extends AppCompatEditText {
    public FocusClearingEditText(Context context) {
        super(context);
    }

    public FocusClearingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusClearingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is caught, and it is consumed so nothing else acts on it. The press
        // and every other key go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
