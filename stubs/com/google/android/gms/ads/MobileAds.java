/*
 * Stand-in for Google Mobile Ads (not served here). It never fills an ad: every load reports a
 * failure to its callback or listener, posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes at once; nothing is set up.
        LoadAdError.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
