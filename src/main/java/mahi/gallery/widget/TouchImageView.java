package mahi.gallery.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view, zooms it by pinching (1x to 3x) and pans it by
 * dragging while zoomed; a single tap performs the view's click.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted size, kept between 1 and MAX_SCALE; the fit scale itself lives
     * only in matrix.
     */
    private float saveScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped, then only the remaining step is applied, e.g. at 2.5 a factor of 1.5
                // gives 3, so the image grows by 1.2.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, saveScale * detector.getScaleFactor()));
                float factor = newScale / saveScale;
                saveScale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan only when zoomed and not mid-pinch, so moving two fingers does not
                // also drag the image.
                if (saveScale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    fixTranslation();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // a second finger starts a pinch, which belongs to the image, not to a pager around it
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consumes every event, so the rest of each gesture also comes to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before layout the width is 0 and this does nothing; onSizeChanged fits the image then.
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToView();
    }

    /**
     * True while the zoomed image reaches past the view's edge in that direction (positive: right).
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = getImageBounds();
        if (bounds == null) {
            return false;
        }
        // The 1 px margin absorbs float rounding, so a pager gets the swipe once the image edge
        // reaches the view's edge.
        return direction > 0 ? bounds.right > getWidth() + 1 : bounds.left < -1;
    }

    /**
     * Shows the whole image centred in the view at scale 1; waits until both have a size.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size, or a view not yet measured, are left alone.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // E.g. an 800x600 image in a 400x400 view gets scale 0.5, shows 400x300 and is moved down
        // 50.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * dw) / 2f, (getHeight() - scale * dh) / 2f);
        // Any zoom is dropped on a new drawable or size change.
        saveScale = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image centred along an axis where it is smaller than the view, and its edges at or
     * past the view's edges where it is larger, then applies the matrix.
     */
    private void fixTranslation() {
        RectF bounds = getImageBounds();
        if (bounds == null) {
            return;
        }
        matrix.postTranslate(fixAxis(bounds.left, bounds.right, getWidth()),
                fixAxis(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float fixAxis(float start, float end, int viewSize) {
        // Returns the shift for one axis: centre what fits, else close the gap at either end, e.g.
        // view 400 with image 50..950 shifts by -50.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private RectF getImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's rectangle mapped into view coordinates by the current matrix.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }
}
