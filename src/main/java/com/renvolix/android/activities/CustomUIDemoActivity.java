/*
 * Demo screen that moves a ValidatingEditText through the three values in states, one step per
 * click on the change-colour button, and logs the index it chose; the views are bound in onCreate
 * after the layout is set.
 */
package com.renvolix.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.views.ValidatingEditText;

public class CustomUIDemoActivity extends Activity {

    @BindView(R.id.edittext_test)
    ValidatingEditText mTestEditText;

    int[] states = {0, 1, 2};
    int i = 0;

    @OnClick(R.id.button_change_input_colour)
    public void changeInputColour() {
        // The index is raised first and then wrapped, so starting from i = 0 the clicks give 1, 2,
        // 0, 1 and so on; the first click applies state 1, not 0.
        ++i;
        if (i == states.length) {
            i = 0;
        }
        mTestEditText.setState(states[i]);
        Log.e("edittext", "state: " + i );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }
}
