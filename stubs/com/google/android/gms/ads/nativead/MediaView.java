/*
 * Stand-in for Google Mobile Ads (not served here). It never fills an ad: every load reports a
 * failure to its callback or listener, posted on the main looper.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored; nothing is drawn.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
