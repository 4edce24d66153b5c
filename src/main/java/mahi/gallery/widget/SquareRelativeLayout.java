/*
 * A RelativeLayout that measures itself and its children with one exact size on both axes, taking
 * that side from either the width or the height spec.
 */
package mahi.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
        public SquareRelativeLayout(Context context) {
            super(context);
        }
        public SquareRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int width = View.MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);

            int dimension = width;
            // Height replaces width only when the width is not EXACTLY or not positive, and the
            // height is EXACTLY and positive or width is at least height. For example, AT_MOST 500
            // wide with EXACTLY 300 high gives 300, while EXACTLY 400 wide always keeps 400.
            if ((widthMode != View.MeasureSpec.EXACTLY || width <= 0)
                    && (heightMode == View.MeasureSpec.EXACTLY && height > 0 || width >= height)) {
                dimension = height;
            }

            int newMeasureSpec = View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY);
            super.onMeasure(newMeasureSpec, newMeasureSpec);
        }
}
