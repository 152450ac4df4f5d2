/*
 * Shows a five-page swipeable tutorial in a ViewPager, with a row of dots that marks the current
 * page. onCreate builds one fragment per page and hands the list to OnboardingTutorialAdapter. It
 * registers a page-change listener and then creates one gray dot per fragment through
 * addDotsIndicator. The listener calls toggleDotsIndicator, which finds each dot by its Integer
 * tag and swaps it between the two bound drawables. Both methods share the indicator LinearLayout
 * and those drawables, and the toggle depends on the tags set when the dots were added.
 */
package com.renvolix.android.activities.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseCorelessActivity;
import com.renvolix.android.fragments.settings.HowPaiWorksFragment;
import com.renvolix.android.utils.ConvertUtils;
import com.renvolix.android.views.adapters.OnboardingTutorialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class which shows how does PAI work
 */
public class HowPaiWorksActivity extends BaseCorelessActivity {
    /**
     * toggleDotsIndicator compares these two drawables by reference, so dots must be given exactly
     * these instances, not fresh loads of the same resources.
     */
    @BindDrawable(R.drawable.active)        Drawable mOvalBlue;
    @BindDrawable(R.drawable.inactive)      Drawable mOvalGray;
    /**
     * Null until ButterKnife.bind runs in onCreate; everything below that call may use them.
     */
    @BindView(R.id.viewpager_learn_more_content) ViewPager mViewpagerLearnMoreContent;
    @BindView(R.id.viewpager_CountIndicator) LinearLayout mViewpagerCountIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_pai_works);
        // Must follow setContentView, because the views it looks up live in that layout; it also
        // fills the two dot drawables.
        ButterKnife.bind(this);

        // The content is laid out under the status bar, and the bar is made transparent so the
        // pages show through it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Array order is page order: index i is the description shown on page i in the fragment
        // list below.
        String[] descriptions = {
                getString(R.string.how_pai_works_explaination_on_pai),
                getString(R.string.how_pai_works_explaination_on_how_does_it_work),
                getString(R.string.how_pai_works_explaination_on_how_pai_is_calculated),
                getString(R.string.how_pai_works_explaination_on_how_to_earn_pai_points),
                getString(R.string.how_pai_works_explaination_on_what_is_slice)};

        // Keeps the description with the most characters; only a strictly longer one replaces it,
        // so ties keep the earliest. Example: lengths 40, 90, 90, 60, 30 give index 1.
        String longestDescription = descriptions[0];
        for (int i = 1; i < descriptions.length; i++) {
            if(longestDescription.length() < descriptions[i].length()){
                longestDescription = descriptions[i];
            }
        }

        // List order sets page positions 0 to 4, and these are the same numbers later used as dot
        // tags. Every page receives the shared longest description next to its own.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HowPaiWorksFragment.newInstance(R.drawable.img_works_1, getString(R.string.how_pai_works_what_is_pai),  descriptions[0], longestDescription));
        fragments.add(HowPaiWorksFragment.newInstance(R.drawable.img_works_2, getString(R.string.how_pai_works_how_does_it_work), descriptions[1], longestDescription));
        fragments.add(HowPaiWorksFragment.newInstance(R.drawable.img_works_3, getString(R.string.how_pai_works_how_pai_points_calculated), descriptions[2], longestDescription));
        fragments.add(HowPaiWorksFragment.newInstance(R.drawable.img_works_4, getString(R.string.how_pai_works_how_do_i_earn_pai_points),  descriptions[3], longestDescription));
        fragments.add(HowPaiWorksFragment.newInstance(R.drawable.img_works_5, getString(R.string.how_pai_works_what_is_slice),  descriptions[4],longestDescription));

        OnboardingTutorialAdapter learnMoreContentAdapter = new OnboardingTutorialAdapter(getSupportFragmentManager(), fragments);
        mViewpagerLearnMoreContent.setAdapter(learnMoreContentAdapter);
        // onPageScrolled fires many times during a drag and its settle, with position being the
        // leftmost page currently visible. Swiping forward from page 0 keeps dot 0 active until
        // page 1 fully arrives, while swiping back switches the dot at once.
        mViewpagerLearnMoreContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                toggleDotsIndicator(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Dot count equals fragments.size(), so tags 0 to 4 line up with page positions.
        // toggleDotsIndicator only loops over existing children, so a call that comes before this
        // one changes nothing.
        addDotsIndicator(fragments.size());
    }

    @Override
    protected void injectComponents() {

    }

    /**
     * The binding class attaches this to button_back through a debouncing click listener.
     */
    @OnClick(R.id.button_back)
    void onToolbarBackPressed() {
        onBackPressed();
    }


    /**
     * Method to generate the dots indicator of the viewpager
     * @param dotCount number of dots
     */
    private void addDotsIndicator(int dotCount) {
        // The 3 dp gap, converted by ConvertUtils, is applied on all four sides, so adjacent dots
        // end up 6 dp apart.
        int dpDistance = ConvertUtils.convertDpToPixels(this, 3);
        // One LayoutParams instance is shared by every dot, so changing it later would affect all
        // of them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpDistance, dpDistance, dpDistance,dpDistance);
        for (int counter = 0; counter < dotCount; counter++) {
            ImageView dotView = new ImageView(this);
            // The tag stores the dot's page index. toggleDotsIndicator reads it back instead of
            // relying on child order, and it skips any child without an Integer tag.
            dotView.setTag(counter);
            // Every dot starts gray, and none turns blue until toggleDotsIndicator first runs.
            dotView.setImageDrawable(mOvalGray);
            dotView.setLayoutParams(layoutParams);
            mViewpagerCountIndicator.addView(dotView);
        }
    }

    /**
     * Method to set the corresponding dot to active when page is switched
     * @param activePosition position of the circle image
     */
    private void toggleDotsIndicator(int activePosition) {
        // Visits every child in the indicator. Example: with activePosition 2, the dot tagged 2
        // becomes blue and any other dot showing blue goes back to gray.
        int childViewcounter = mViewpagerCountIndicator.getChildCount();

        for (int counter = 0; counter < childViewcounter; counter++) {
            View childView = mViewpagerCountIndicator.getChildAt(counter);

            if (childView instanceof ImageView) {
                ImageView dotImageView = (ImageView) childView;
                Object counterObject = dotImageView.getTag();
                if (counterObject != null && counterObject instanceof Integer) {
                    // Comparing Integer with int unboxes the tag, so the values are compared
                    // numerically rather than by object identity.
                    if (((Integer) counterObject) == activePosition) {
                        // The drawable checks skip setImageDrawable when a dot already shows the
                        // right state, which avoids redundant work across the many scroll
                        // callbacks.
                        if (dotImageView.getDrawable() != mOvalBlue) {
                            dotImageView.setImageDrawable(mOvalBlue);
                        }
                    } else if(((Integer) counterObject) != activePosition) {
                        if (dotImageView.getDrawable() == mOvalBlue) {
                            dotImageView.setImageDrawable(mOvalGray);
                        }
                    }
                }
            }
        }
    }
}
