/*
 * Stand-in for Google Mobile Ads (not served here). It never fills an ad: every load reports a
 * failure to its callback or listener, posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed height 50; the SDK computes it.
        return new AdSize(width, 50);
    }

}
