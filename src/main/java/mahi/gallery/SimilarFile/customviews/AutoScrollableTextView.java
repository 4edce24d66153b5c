package mahi.gallery.SimilarFile.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text view that keeps scrolling text too long to fit, such as a file path.
 */
public class AutoScrollableTextView extends AppCompatTextView {

    public AutoScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The marquee needs a single line.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
        // The marquee only runs while the view is selected or focused.
        setSelected(true);
    }
}
