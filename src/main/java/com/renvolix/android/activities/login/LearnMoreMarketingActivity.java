/*
 * Information screen with three buttons: back returns to the previous screen, and each of the
 * other two starts one information activity, HowPaiWorksActivity or ReasonsToUsePaiActivity.
 */
package com.renvolix.android.activities.login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.activities.settings.HowPaiWorksActivity;
import com.renvolix.android.activities.settings.ReasonsToUsePaiActivity;

public class LearnMoreMarketingActivity extends BaseCorelessActivity {

    @OnClick(R.id.button_toolbar_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }

    @OnClick(R.id.button_how_Pai_works)
    void onHowPaiWorksPressed(){
        // The explicit intent opens the new activity on top of this one, so pressing back there
        // returns here.
        Intent intent = new Intent(this, HowPaiWorksActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.button_reason_use_pai)
    void onReasonUsePaiPressed(){
        Intent intent = new Intent(this, ReasonsToUsePaiActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate calls injectComponents, which is empty here, before the layout is set and
        // ButterKnife binds the click handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_more_marketing);
        ButterKnife.bind(this);
    }

    @Override
    protected void injectComponents() {
        //nothing to do here
    }
}
