// Stand-in for WaitingDots' DotsTextView (no registry serves it), written from its callers: the
// layouts fragment_pair_your_device and fragment_device_search_dialog, PairYourDeviceFragment and
// DeviceSearchDialogFragment, which call start() and stop(). While started it shows one, two,
// then three dots in turn, changing every DOT_PERIOD_MS on the view's own handler.
package pl.tajchert.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotsTextView extends TextView {

    private static final long DOT_PERIOD_MS = 300;
    private static final int MAX_DOTS = 3;

    private int mDots;
    private boolean mPlaying;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mDots = mDots % MAX_DOTS + 1;
            showDots();
            postDelayed(this, DOT_PERIOD_MS);
        }
    };

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the animation; a second call while it runs changes nothing. */
    public void start() {
        if (mPlaying) {
            return;
        }
        mPlaying = true;
        mDots = 0;
        removeCallbacks(mStep);
        post(mStep);
    }

    /** Stops the animation and clears the dots. */
    public void stop() {
        mPlaying = false;
        removeCallbacks(mStep);
        mDots = 0;
        showDots();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < MAX_DOTS; i++) {
            // The hidden dots keep their place, so the text does not change width.
            dots.append(i < mDots ? '.' : ' ');
        }
        setText(dots);
    }

    @Override
    protected void onDetachedFromWindow() {
        mPlaying = false;
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }
}
