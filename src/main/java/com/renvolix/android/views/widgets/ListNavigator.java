package com.renvolix.android.views.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * An adapter for scrolling through a list of values using simple next and previous arrows.
 * The constructor can be declared in XML, but the content must be declared programmatically.
 *
 * A listener must exist to be able to know what should happen when the navigator is scrolled.
 */
public abstract class ListNavigator<T> extends LinearLayout {
    @BindView(R.id.image_previous_icon)
    ImageView mPreviousIcon;

    @BindView(R.id.image_next_icon)
    ImageView mNextIcon;

    @BindView(R.id.textview_current_item)
    TextView mDisplayTextView;

    /**
     * Position of mCurrentItem in mItems. It starts at the last, newest item.
     */
    private int mIndex;
    private List<T> mItems;
    protected T mCurrentItem;
    /**
     * True only once both items and a listener are set. The arrow handlers do nothing until then.
     */
    protected boolean mIsInitialized;

    protected ItemChangedListener mListener;

    @OnClick(R.id.image_previous_icon)
    void previousIconClicked() {
        if (!mIsInitialized) {
            Timber.d("Item list or listener is null. Make sure to set the items and listener first.");
            return;
        }

        // There is no bounds check here. This relies on setupUi having disabled the previous arrow
        // at index 0.
        mIndex -= 1;
        mCurrentItem = mItems.get(mIndex);
        setupUi();
        mListener.call();
    }

    @OnClick(R.id.image_next_icon)
    void nextIconClicked() {
        if (!mIsInitialized) {
            Timber.d("Item list or listener is null. Make sure to set the items and listener first.");
            return;
        }

        // This relies on setupUi having disabled the next arrow at the last index.
        mIndex += 1;
        mCurrentItem = mItems.get(mIndex);
        setupUi();
        mListener.call();
    }

    public ListNavigator(Context context) {
        super(context);
        init(context);
    }

    public ListNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ListNavigator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_day_detail_navigation, this, true);
        ButterKnife.bind(this);
    }

    /**
     * After initializing the list navigator, set the items.
     * If the user is navigating to the present, it's okay to use
     * {@link DateNavigator#setCurrentItem(Object) setCurrentItem()} first. This class is flexible.
     * @param items  list of items.
     *               The items must be sorted so the last item is the newest, with the a chronological order. (oldest to newest)
     *               Assume the scrolling goes from left to right to accommodate the left-to-right language.
     */
    public void setItems(@NonNull List<T> items) {
        // The list is copied, so later changes to the caller's list don't move the navigator.
        mItems = new ArrayList<>(items);
        //assume our default index is the last item, or "newest" (Read doc above)
        mIndex = items.size() - 1;
        // Keep a current item that is still in the new list, otherwise fall back to the newest one.
        if (mCurrentItem != null && mItems.contains(mCurrentItem)) {
            mIndex = mItems.indexOf(mCurrentItem);
        } else {
            mCurrentItem = null;
        }
        // mItems is never null here, so this depends only on whether a listener has been set.
        mIsInitialized = (mItems != null && mListener != null);
        // With an empty list there is no current item, and both arrows are disabled.
        setupUi();
    }

    private void setupUi() {
        if (mCurrentItem == null && mIndex >= 0) {
            //There was no derived current item, so use its position
            mCurrentItem = mItems.get(mIndex);
        }

        // An arrow is enabled only when a neighbour exists. With 3 items, index 2 disables next
        // and index 0 disables previous.
        mNextIcon.setEnabled(mIndex < mItems.size() - 1);
        mPreviousIcon.setEnabled(mIndex > 0);

        if (mCurrentItem != null) {
            updateDisplayView();
        }
    }

    public void setItemChangedListener(ItemChangedListener listener) {
        mListener = listener;
        mIsInitialized = (mItems != null && mListener != null);
    }

    public boolean isInitialized() { return mIsInitialized; }

    public T getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Sets the current item and a new index if valid. If the item is not a member of the list,
     * nothing happens.
     * @param item  the item to scroll to. This is valid iff it has already been set in this object.
     */
    public void setCurrentItem(T item) {
        // setItems must come first, since mItems is null before then. Without a listener the call
        // is ignored.
        if (!mItems.contains(item)) {
            Timber.d("Item is not present in the list");
            return;
        }

        if (mListener == null) {
            Timber.d("ItemChangedListener is not set");
            return;
        }

        mCurrentItem = item;
        // indexOf returns the first match, so with duplicate items the index lands on the earliest
        // one.
        mIndex = mItems.indexOf(item);
        // Unlike the arrow handlers, this calls the listener before refreshing the UI.
        mListener.call();
        setupUi();
    }

    /**
     * The listener part of the navigator. Whatever happens when the user changes the current
     * items should happen here
     */
    public interface ItemChangedListener {
        void call();
    }

    /**
     * Called from setupUi after mCurrentItem has been assigned and the arrows updated.
     */
    abstract void updateDisplayView();
}
