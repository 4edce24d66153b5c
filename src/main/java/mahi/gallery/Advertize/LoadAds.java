/*
 * Fills a FrameLayout with a banner or native ad and decides when the shared interstitial is
 * shown. Banner methods first request the unit id from resources and, on failure, retry once with
 * MyApplication.server_banner_id; when MyApplication.banner_active is false they hand the
 * container to the matching native loader instead. Native loaders follow the same pattern: the
 * resource id first, then MyApplication.server_native_id after a failure. The two interstitial
 * methods read and update the counters in MyApplication and show SplashActivity.mInterstitialAd,
 * so they depend on the splash screen having loaded it.
 */
package mahi.gallery.Advertize;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import cynedor.mahi.cynedor.R;

import java.util.Random;

import mahi.gallery.Activity.SplashActivity;
import mahi.gallery.MyApplication;

public class LoadAds {
    /**
     * Returns false when there is no active network at all, and true only when the active network
     * also reports it is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Continuation that the interstitial methods invoke exactly once per call on every branch,
     * whether or not an ad is shown, so the caller can always proceed from it.
     */
    public interface Callback {
        void adscallback();
    }

    /**
     * Adaptive banner sized to the screen width; if banners are switched off the container is
     * given a small native ad instead.
     */
    public static void AdmobsmallBanner(final Activity activity, final FrameLayout adContainer) {

        if (MyApplication.banner_active) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdSize(getAdSize(activity));

            // Load a default ad.
            mAdView.loadAd(adRequest);
            adContainer.addView(mAdView);
            // A failed load falls back to the server banner id in the same container.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    AdxsmallBanner(activity, adContainer);
                    super.onAdFailedToLoad(adError);
                }
            });
        } else {
            ADMOB_Small_Native(activity, adContainer);

        }

    }

    /**
     * Second attempt for the small banner, using the unit id held in MyApplication; it has no
     * failure listener, so the banner chain ends here.
     */
    public static void AdxsmallBanner(final Activity activity, final FrameLayout adContainer) {

        if (MyApplication.banner_active) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(MyApplication.server_banner_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdSize(getAdSize(activity));

            // Load a default ad.
            mAdView.loadAd(adRequest);
            adContainer.addView(mAdView);
        } else {
            ADMOB_Small_Native(activity, adContainer);

        }

    }


    /**
     * Converts the display width from pixels to dp, because the adaptive size API takes its width
     * in dp.
     */
    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Loads a small native ad from the resource unit id, but only when MyApplication.native_active
     * is set; otherwise it does nothing.
     */
    public static void ADMOB_Small_Native(final Context context, final FrameLayout adContainer) {
        if (MyApplication.native_active) {
            AdLoader.Builder builder = new AdLoader.Builder(
                    context,
                    context.getString(R.string.admob_native_id));

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    // Inflated without a parent; the view only joins the hierarchy once it has
                    // been filled successfully.
                    NativeAdView unifiedNativeAdView = (NativeAdView) inflater.inflate(R.layout.native_ads_small, null);

                    // If a required asset is missing, populating throws, for example when getIcon
                    // returns null. The partly filled, unregistered view is then not shown.
                    try {
                        populateSmallAdView(unifiedNativeAd, unifiedNativeAdView);
                    } catch (Exception e) {
                        return;
                    }

                    // Clearing first makes the native view the only child, replacing any
                    // placeholder or earlier ad.
                    adContainer.removeAllViews();
                    adContainer.addView(unifiedNativeAdView);
                }
            });


            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                    super.onAdFailedToLoad(adError);
                    // On failure the request is repeated once with the server native id.
                    ADMOB_ServerSmall_Native(context, adContainer);
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Fallback for the small native ad using MyApplication.server_native_id; it uses the same
     * layout and population logic as the first attempt.
     */
    public static void ADMOB_ServerSmall_Native(final Context context, final FrameLayout adContainer) {
        if (MyApplication.native_active) {
            AdLoader.Builder builder = new AdLoader.Builder(
                    context,
                    MyApplication.server_native_id);

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    NativeAdView unifiedNativeAdView = (NativeAdView) inflater.inflate(R.layout.native_ads_small, null);

                    try {
                        populateSmallAdView(unifiedNativeAd, unifiedNativeAdView);
                    } catch (Exception e) {
                        return;
                    }

                    adContainer.removeAllViews();
                    adContainer.addView(unifiedNativeAdView);
                }
            });


            // No failure listener is attached, so a failure here leaves the container as it was.
            AdLoader adLoader = builder.build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Binds the headline, call-to-action and icon views of the inflated layout, then fills them.
     * The casts assume those ids resolve to a TextView, a Button and an ImageView.
     */
    public static void populateSmallAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the headline view.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.getIcon().getDrawable());

        // Registration comes last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same flow as the small banner, but with the fixed medium rectangle size, and falling back to
     * the big native layout.
     */
    public static void AdmobbigBanner(final Activity activity, final FrameLayout adContainer) {
        if (MyApplication.banner_active) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            // Load a default ad.
            mAdView.loadAd(adRequest);
            adContainer.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A failed load retries with the server banner id.
                    AdxbigBanner(activity, adContainer);
                    super.onAdFailedToLoad(adError);
                }
            });
        } else {
            ADMOB_Big_Native(activity, adContainer);

        }

    }

    /**
     * Second attempt for the big banner with the server unit id; no listener is set, so nothing
     * follows a failure.
     */
    public static void AdxbigBanner(final Activity activity, final FrameLayout adContainer) {

        if (MyApplication.banner_active) {
            AdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(MyApplication.server_banner_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            // Load a default ad.
            mAdView.loadAd(adRequest);
            adContainer.addView(mAdView);
        } else {
            ADMOB_Big_Native(activity, adContainer);

        }

    }

    /**
     * Big native ad with a media view; a failed load moves on to ADMOB_ServerBig_Native.
     */
    public static void ADMOB_Big_Native(final Context context, final FrameLayout adContainer) {
        if (MyApplication.native_active) {
            AdLoader.Builder builder = new AdLoader.Builder(
                    context,
                    context.getString(R.string.admob_native_id));

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    NativeAdView unifiedNativeAdView = (NativeAdView) inflater.inflate(R.layout.native_ads_big, null);

                    try {
                        populateBigAdView(unifiedNativeAd, unifiedNativeAdView);
                    } catch (Exception e) {
                        return;
                    }

                    adContainer.removeAllViews();
                    adContainer.addView(unifiedNativeAdView);
                }
            });


            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {

                    super.onAdFailedToLoad(adError);
                    ADMOB_ServerBig_Native(context, adContainer);
                }
            });
            // Video in the native ad starts with sound, because muting is disabled.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Server-id fallback for the big native ad, with the same video options; it has no failure
     * listener.
     */
    public static void ADMOB_ServerBig_Native(final Context context, final FrameLayout adContainer) {
        if (MyApplication.native_active) {
            AdLoader.Builder builder = new AdLoader.Builder(
                    context,
                    MyApplication.server_native_id);

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    NativeAdView unifiedNativeAdView = (NativeAdView) inflater.inflate(R.layout.native_ads_big, null);

                    try {
                        populateBigAdView(unifiedNativeAd, unifiedNativeAdView);
                    } catch (Exception e) {
                        return;
                    }

                    adContainer.removeAllViews();
                    adContainer.addView(unifiedNativeAdView);
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);


            AdLoader adLoader = builder.build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Fills the big layout: headline, call to action and icon as in the small view, plus a media
     * view that is bound to the ad's media content.
     */
    public static void populateBigAdView(NativeAd nativeAd, NativeAdView adView) {
        nativeAd.getMediaContent().getVideoController();

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        adView.setBodyView(adView.findViewById(R.id.tv_body));


        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.getIcon().getDrawable());
        // The media view must be registered on the ad view before setMediaContent is called
        // through getMediaView().
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        adView.setMediaView(mediaView);
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Call the NativeAdView's setNativeAd method to register the
        // NativeAdObject with the NativeAdView that is being used to display the ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Interstitial gate for fragment screens. In counter mode an ad shows when showinterone equals
     * is_adscount. With is_adscount "2" the counter goes 2 (show) to 1, then 1 to 0, then 0 resets
     * to 2 without showing, so an ad appears on every third call. If is_adscount is "0", the
     * counter stays at 0 and every call shows an ad.
     */
    public static void showfragmentInterAd(final Activity activity, final Callback callback) {

        if (!MyApplication.is_random) {
            if (String.valueOf(MyApplication.showinterone).equals(MyApplication.is_adscount)) {
                if (SplashActivity.mInterstitialAd != null) {
                    SplashActivity.mInterstitialAd.show(activity);
                    // The callback runs 500 ms after show(). The Handler binds to the calling
                    // thread's Looper, so this must be called from a thread that has one, such as
                    // the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.adscallback();
                        }
                    }, 500);

                    // No decrement when is_adscount is "0", which keeps the counter equal to it so
                    // the next call shows again.
                    if (!MyApplication.is_adscount.equals("0"))
                        MyApplication.showinterone = MyApplication.showinterone - 1;

                } else {
                    callback.adscallback();
                }
            } else {
                if (String.valueOf(MyApplication.showinterone).equals("0")) {
                    // Integer.parseInt throws NumberFormatException if is_adscount is not a plain
                    // integer string.
                    MyApplication.showinterone = Integer.parseInt(MyApplication.is_adscount);
                    callback.adscallback();
                } else {
                    MyApplication.showinterone = MyApplication.showinterone - 1;
                    callback.adscallback();
                }
            }
        } else {
            Random rand = new Random();
            // nextInt(random_max_number + 1) yields 0 through random_max_number inclusive. With a
            // max of 4, five values are possible, so the ad shows on about 20% of calls. A
            // negative max makes nextInt throw IllegalArgumentException. This branch never touches
            // showinterone.
            int generate_no = rand.nextInt((MyApplication.random_max_number - 0) + 1) + 0;
            if (generate_no == MyApplication.random_ad_show_number) {
                if (SplashActivity.mInterstitialAd != null) {
                    callback.adscallback();
                    SplashActivity.mInterstitialAd.show(activity);
                } else {
                    callback.adscallback();
                }
            } else {
                callback.adscallback();
            }
        }
    }

    /**
     * Interstitial gate for activity screens, with the same counter and random rules as
     * showfragmentInterAd.
     */
    public static void showactivityInterAd(final Activity activity, final Callback callback) {

        if (!MyApplication.is_random) {
            if (String.valueOf(MyApplication.showinterone).equals(MyApplication.is_adscount)) {
                if (SplashActivity.mInterstitialAd != null) {
                    // The callback runs before show() with no delay, so the caller's next step
                    // starts while the interstitial opens over it.
                    callback.adscallback();
                    SplashActivity.mInterstitialAd.show(activity);
                    if (!MyApplication.is_adscount.equals("0"))
                        MyApplication.showinterone = MyApplication.showinterone - 1;

                } else {
                    callback.adscallback();
                }
            } else {
                // Once the counter has counted down to 0 it is reset to is_adscount, which makes
                // the following call show an ad.
                if (String.valueOf(MyApplication.showinterone).equals("0")) {
                    MyApplication.showinterone = Integer.parseInt(MyApplication.is_adscount);
                    callback.adscallback();
                } else {
                    MyApplication.showinterone = MyApplication.showinterone - 1;
                    callback.adscallback();
                }
            }
        } else {
            // The random mode uses the same inclusive 0 to random_max_number range and the same
            // single matching number as the fragment variant.
            Random rand = new Random();
            int generate_no = rand.nextInt((MyApplication.random_max_number - 0) + 1) + 0;
            if (generate_no == MyApplication.random_ad_show_number) {
                if (SplashActivity.mInterstitialAd != null) {
                    callback.adscallback();
                    SplashActivity.mInterstitialAd.show(activity);
                } else {
                    callback.adscallback();
                }
            } else {
                callback.adscallback();
            }
        }
    }


}
