/*
 * A TextView whose every constructor calls init, which loads the SourceSansPro-Light.ttf asset
 * through Typeface.createFromAsset and sets it in normal style.
 */
package mahi.gallery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewMontserratsourcelight extends TextView {


    public TextViewMontserratsourcelight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextViewMontserratsourcelight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TextViewMontserratsourcelight(Context context) {
        super(context);
        init();
    }
    public void init() {
        // The font file is read again for each instance, and a missing asset makes createFromAsset
        // throw while the view is being constructed.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),  "SourceSansPro-Light.ttf");
        setTypeface(tf, Typeface.NORMAL);
    }
}
