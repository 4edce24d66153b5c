/*
 * Keeps an ImageView square: the normal measurement picks the width, and the height is then forced
 * to match it.
 */
package cynedor.mahi.cynedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super must run first, because getMeasuredWidth has a value only afterwards; a width of
        // 300 px then gives 300 x 300 whatever the height spec asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set a fixed square based on the width, no matter what
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
