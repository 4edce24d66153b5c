package mahi.gallery.Helper;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll over the duration set with setmDuration, whatever duration the
 * caller asks for; ImageViewActivity puts it into its ViewPager to set the paging speed.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * This is 0 until setmDuration is called, so scrolls until then end at once.
     */
    private int mDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored, so every page change takes mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
