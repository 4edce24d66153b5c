/*
 * Keeps a VideoView square by taking the width from VideoView's own measurement and using it as
 * the height as well.
 */
package cynedor.mahi.cynedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SquareVideoView extends VideoView {

    public SquareVideoView(Context context) {
        super(context);
    }

    public SquareVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super sizes the view from the specs and the video's proportions. Setting the height
        // afterwards discards that ratio, so a 400 px wide view becomes 400 x 400 even for a wide
        // video.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set a fixed square based on the width, no matter what
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
