/*
 * Runs a four-page home tutorial in a pager. The adapter inflates one layout per position and
 * binds that page's views into its own fields. Each page's button moves one page forward, and back
 * moves one page back before leaving the screen. After the last page, the tutorial is marked
 * complete under R.string.key_onboarding_home_tutorial_complete in the injected SharedPreferences,
 * and the main activity starts.
 */
package com.renvolix.android.activities.onboarding;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.views.NoSwipeViewPager;

import javax.inject.Inject;

public final class OnboardingHomeTutorialActivity extends OnboardingBaseActivity {

    /**
     * Pager positions 0 to 3; instantiateItem maps each to its layout.
     */
    private static final int WELCOME_PAGE = 0;
    private static final int HEART_RATE_METER_PAGE = 1;
    private static final int PAI_SCORE_PAGE = 2;
    private static final int EARNED_PAI_PAGE = 3;

    /**
     * next() ends the tutorial when the next index reaches this count, so it must match the number
     * of pages.
     */
    private static final int PAGE_COUNT = 4;

    @BindView(R.id.viewpager_home_tutorial) NoSwipeViewPager mPager;

    @Inject SharedPreferences mSharedPreferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_home_tutorial);
        ButterKnife.bind(this);
        mPager.setAdapter(new MyPagerAdapter());
    }

    @Override
    protected void injectComponents() {
        MainApplication.getAppComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        // For example, on page 2 back shows page 1; only on page 0 does the default back handling
        // run.
        int page = mPager.getCurrentItem();
        if (page > 0) {
            mPager.setCurrentItem(page - 1);
        } else {
            super.onBackPressed();
        }
    }

    private void finishTutorial() {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        mSharedPreferences.edit()
                .putBoolean(getString(R.string.key_onboarding_home_tutorial_complete), true)
                .apply();
        startMainActivity();
    }

    /**
     * An inner class, so pages can reach mPager, finishTutorial and the activity's resources. Its
     * view fields hold the views of whichever page was instantiated last, which the pager may do
     * for an off-screen neighbour.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Nullable @BindView(R.id.imageview_home_tutorial) ImageView mImageView;
        @Nullable @BindView(R.id.textview_welcome) TextView mWelcome;
        @Nullable @BindView(R.id.textview_subtitle) TextView mSubtitle;
        @BindView(R.id.textview_message) TextView mMessage;
        @BindView(R.id.button_home_tutorial) Button mButton;

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own root view, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int resId;
            switch (position) {
                case HEART_RATE_METER_PAGE:
                    resId = R.layout.view_home_tutorial_2;
                    break;
                case PAI_SCORE_PAGE:
                    resId = R.layout.view_home_tutorial_3;
                    break;
                case EARNED_PAI_PAGE:
                    resId = R.layout.view_home_tutorial_4;
                    break;
                // WELCOME_PAGE (0) and any position outside 1 to 3 use the first layout.
                default:
                    resId = R.layout.view_home_tutorial_1;
                    break;
            }

            // attachToRoot is false, so the view is added by hand on the next line and returned as
            // the page key.
            View view = LayoutInflater.from(OnboardingHomeTutorialActivity.this).inflate(resId, container, false);
            container.addView(view);
            // Rebinding sets every field from this page; optional fields become null when the page
            // lacks them.
            ButterKnife.bind(this, view);

            if (mWelcome != null) {
                ProfileModel profileModel = ProfileModel.find();
                String firstName = null;

                if (profileModel != null) {
                    firstName = profileModel.getGivenName();
                }

                // A null or empty given name, or no profile at all, falls back to the title
                // without a name.
                if (firstName != null && firstName.length() > 0) {
                    mWelcome.setText(String.format(getString(R.string.home_tutorial_title_welcome_name), firstName));
                } else {
                    mWelcome.setText(getString(R.string.home_tutorial_title_welcome));
                }
                // the welcome title takes the subtitle's typeface below
                mSubtitle = mWelcome;
            }

            // The font is loaded from assets each time a page is created, from a path held in a
            // string resource.
            Typeface avenirRoman = Typeface.createFromAsset(getAssets(), getString(R.string.font_avenir_roman));
            if (mSubtitle != null) {
                mSubtitle.setTypeface(avenirRoman);
            }
            if (mMessage != null) {
                mMessage.setTypeface(avenirRoman);
            }
            // The button is a required binding, so it needs no null check.
            mButton.setTypeface(avenirRoman);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view returned by instantiateItem.
            container.removeView((View) object);
        }

        @OnClick(R.id.button_home_tutorial)
        public void next() {
            // For example, on page 3 this gives 4, which equals PAGE_COUNT, so the tutorial ends;
            // from page 1 it moves to page 2.
            int pageToScrollTo = mPager.getCurrentItem() + 1;
            if (pageToScrollTo < PAGE_COUNT) {
                mPager.setCurrentItem(pageToScrollTo);
            } else {
                finishTutorial();
            }
        }
    }
}
