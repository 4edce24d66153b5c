package mahi.gallery.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import mahi.gallery.widget.TouchImageView;

/**
 * ViewPager that leaves a drag to a zoomed TouchImageView while the image can still pan that way,
 * and pages only once the image's edge is reached.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A TouchImageView answers from its own pan state; other children go through ViewPager's
        // search.
        if (v instanceof TouchImageView) {
            // dx is the finger's movement, so the image must be able to pan the opposite way.
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
