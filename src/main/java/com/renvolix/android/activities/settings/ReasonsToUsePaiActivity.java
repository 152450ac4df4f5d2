/*
 * Presents six pages in a ViewPager, each with its own title, explanation and page label, plus a
 * row of dots marking the current page. onCreate builds the fragments, hands them to
 * OnboardingTutorialAdapter and registers a page-change listener. It then adds one gray dot per
 * page through addDotsIndicator. The listener calls toggleDotsIndicator, which matches dots to the
 * page by their Integer tags and swaps them between the shared blue and gray drawables. Those
 * drawables are compared by reference, so dots only ever receive these exact instances.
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
import com.renvolix.android.fragments.settings.ReasonsToUsePaiFragment;
import com.renvolix.android.utils.ConvertUtils;
import com.renvolix.android.views.adapters.OnboardingTutorialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity class which shows reasons to use Pai
 */
public class ReasonsToUsePaiActivity extends BaseCorelessActivity {
    @BindDrawable(R.drawable.active)    Drawable mOvalBlue;
    @BindDrawable(R.drawable.inactive)  Drawable mOvalGray;
    /**
     * Both views are null until ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.viewpager_CountIndicator) LinearLayout mViewpagerCountIndicator;
    @BindView(R.id.viewpager_learn_more_content) ViewPager mViewpagerLearnMoreContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reasons_to_use_pai);
        // Has to come after setContentView, because it searches that layout for the views.
        ButterKnife.bind(this);

        // Lets the pages draw beneath a transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Every page reuses img_reasons. The last argument is a 1-based label "1" to "6", while
        // ViewPager positions and dot tags run 0 to 5, so label "n" sits at position n-1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReasonsToUsePaiFragment.newInstance(R.drawable.img_reasons, getString(R.string.reasons_to_use_pai_its_simple_title), getString(R.string.reasons_to_use_pai_its_simple_explaination), "1"));
        fragments.add(ReasonsToUsePaiFragment.newInstance(R.drawable.img_reasons, getString(R.string.reasons_to_use_pai_its_personal_title), getString(R.string.reasons_to_use_pai_its_personal_explaination), "2"));
        fragments.add(ReasonsToUsePaiFragment.newInstance(R.drawable.img_reasons, getString(R.string.reasons_to_use_pai_its_scientific_title), getString(R.string.reasons_to_use_pai_its_scientific_explaination), "3"));
        fragments.add(ReasonsToUsePaiFragment.newInstance(R.drawable.img_reasons, getString(R.string.reasons_to_use_pai_its_meaningful_title), getString(R.string.reasons_to_use_pai_its_meaningful_explaination), "4"));
        fragments.add(ReasonsToUsePaiFragment.newInstance(R.drawable.img_reasons, getString(R.string.reasons_to_use_pai_its_flexible_title), getString(R.string.reasons_to_use_pai_its_flexible_explaination), "5"));
        fragments.add(ReasonsToUsePaiFragment.newInstance(R.drawable.img_reasons, getString(R.string.reasons_to_use_pai_its_universal_title), getString(R.string.reasons_to_use_pai_its_universal_explaination), "6"));

        OnboardingTutorialAdapter ReasonToUseContentAdapter = new OnboardingTutorialAdapter(getSupportFragmentManager(), fragments);
        mViewpagerLearnMoreContent.setAdapter(ReasonToUseContentAdapter);
        // Dots follow onPageScrolled, where position is the leftmost visible page during a drag or
        // settle, so the highlight can change before the scroll ends.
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

        // Six fragments give six dots tagged 0 to 5, matching the page positions.
        // toggleDotsIndicator simply loops over the children, so it does nothing if it runs before
        // any dots exist.
        addDotsIndicator(fragments.size());
    }

    @Override
    protected void injectComponents() {

    }

    /**
     * Back-button clicks reach this through the binding's debouncing listener.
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
        // The 3 dp margin on every side leaves 6 dp between neighbouring dots.
        int dpDistance = ConvertUtils.convertDpToPixels(this, 3);
        // All dots share this one LayoutParams object.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpDistance, dpDistance, dpDistance,dpDistance);
        for (int counter = 0; counter < dotCount; counter++) {
            ImageView dotView = new ImageView(this);
            // The tag records which page the dot stands for, and toggleDotsIndicator reads it back
            // instead of trusting child order.
            dotView.setTag(counter);
            dotView.setImageDrawable(mOvalGray);
            dotView.setLayoutParams(layoutParams);
            mViewpagerCountIndicator.addView(dotView);
        }
    }

    /**
     * Method to set the corresponding dot to active when page is switched
     * @param activePosition position of the circle image
     */
    private void toggleDotsIndicator(int activePosition)
    {
        // For each child with an Integer tag, the tag equal to activePosition turns blue and any
        // other blue dot turns gray. Example: with activePosition 5, only the last dot is blue.
        int childViewcounter = mViewpagerCountIndicator.getChildCount();

        for (int counter = 0; counter < childViewcounter; counter++) {
            View childView = mViewpagerCountIndicator.getChildAt(counter);

            if (childView instanceof ImageView) {
                ImageView dotImageView = (ImageView) childView;
                Object counterObject = dotImageView.getTag();
                if (counterObject != null && counterObject instanceof Integer) {
                    // The Integer tag is unboxed here, so the comparison is by value.
                    if (((Integer) counterObject) == activePosition) {
                        // The reference checks skip redundant setImageDrawable calls during the
                        // frequent scroll callbacks.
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
