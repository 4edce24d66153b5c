/*
 * A TextView subclass whose three constructors pass straight to TextView, so it acts as a plain
 * TextView that layouts can name.
 */
package mahi.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextview extends TextView {
    public CustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomTextview(Context context) {
        super(context);
    }
}
