/*
 * A VideoView kept square: after the normal measure, which follows the video's aspect ratio, the
 * height is reset to the measured width, so a 640 by 360 result becomes 640 by 640.
 */
package mahi.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SquareVideoView extends VideoView {

    public SquareVideoView(Context context) {
        super(context);
    }
    public SquareVideoView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public SquareVideoView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context,attrs,defaultStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
