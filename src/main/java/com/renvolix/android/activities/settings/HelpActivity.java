package com.renvolix.android.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseActivity;
import com.renvolix.android.fragments.settings.HelpFragment;

/**
 * Help hub opened from the settings tab. The toolbar works as on UserGuideActivity; the rows live
 * in HelpFragment.
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.textview_toolbar_title) TextView mToolbarTitleTextView;
    @BindView(R.id.button_toolbar_save) TextView mSaveTextView;
    @BindString(R.string.help_title) String mTitleString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        mToolbarTitleTextView.setText(mTitleString);
        mSaveTextView.setVisibility(View.INVISIBLE);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_help, HelpFragment.newInstance())
                    .commit();
        }
    }

    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }
}
