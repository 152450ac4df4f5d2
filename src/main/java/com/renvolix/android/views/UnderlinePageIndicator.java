/*
 * Stores the pager's position as a page index plus a fraction toward the next page, and redraws
 * whenever the pager's scroll or selection callbacks change it. onDraw turns that position into a
 * rectangle one page wide, where a page's width is the padded width divided by the adapter's
 * count. Nothing is drawn until setViewPager is called and the pager has an adapter with at least
 * one page.
 */
package com.renvolix.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.renvolix.android.R;

/**
 * Draws a line under the current page's share of its width, following the pager as it scrolls.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPositionOffset;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.link_blue));
    }

    /**
     * Follows the given pager from its current item on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unregistering from the previous pager stops its scrolling from also moving this
        // indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // With 300 px of padded width and 3 pages, each page is 100 px; a scroll at position 1
        // with offset 0.5 puts the left edge at paddingLeft + 150.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) adapter.getCount();
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        // The rectangle fills the padded height, so the view's height sets the line's thickness.
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
