/*
 * Shows the dashboard: it starts Mobile Ads and fills a vertical list with the folders in
 * SplashActivity.al_images through AdapterPhotosFolder2. Tapping a folder saves its index and asks
 * MainActivity to show a FragmentInnerView for that index, titled with the folder name. The camera
 * icon opens the device camera app and then finishes the host activity. getThemeColor paints this
 * screen and the shared toolbar from stored theme preferences and tells the adapter whether the
 * theme is light. loadAd and populateAppInstallAdView request a native app-install ad and bind its
 * assets into an inflated view placed in a given frame.
 */
package cynedor.mahi.cynedor.Fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import cynedor.mahi.cynedor.Activity.MainActivity;
import cynedor.mahi.cynedor.Activity.SplashActivity;
import cynedor.mahi.cynedor.Adapter.AdapterPhotosFolder2;
import cynedor.mahi.cynedor.Helper.Debug;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

import java.util.Locale;

public class FragmentDashboard extends Fragment {
    View view;
    RecyclerView gv_folder;
    AdapterPhotosFolder2 obj_adapter;
    LinearLayout dashboardBackground;
    ImageView cameraFloatingBtn;
    FrameLayout frameLayout;

    public FragmentDashboard() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, so the fragment manager can attach it;
        // initView needs this inflated tree to find its children.
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        initView(view);
        return view;
    }


    public void initView(View view) {
        // Initializes the Mobile Ads SDK with the app id before any ad can be requested.
        MobileAds.initialize(getActivity(), getString(R.string.ads_app_id));

        cameraFloatingBtn = (ImageView) view.findViewById(R.id.camera_floating_btn);
        frameLayout = (FrameLayout) view.findViewById(R.id.flNativeAds);
        // MainActivity.btnDelete is static, so MainActivity must have set it before this fragment
        // creates its view.
        MainActivity.btnDelete.setVisibility(View.GONE);

        dashboardBackground = (LinearLayout) view.findViewById(R.id.dashboard_background);
        gv_folder = (RecyclerView) view.findViewById(R.id.gv_folder);

        gv_folder.setLayoutManager(new LinearLayoutManager(getActivity()));

        cameraFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
            }
        });

        // getThemeColor runs here and uses dashboardBackground, so the lookup two steps earlier
        // must come first.
        obj_adapter = new AdapterPhotosFolder2(getActivity().getApplicationContext(), SplashActivity.al_images, getThemeColor(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Each row's tag must be an Integer index into SplashActivity.al_images; the casts
                // here and below rely on it.
                bundle.putInt("value", (int) v.getTag());
                // The same index is stored as "page_position" so other screens can read which
                // folder was opened.
                AppGlobal.setIntegerPreference(getActivity(), (int) v.getTag(), "page_position");
                Fragment fragment = new FragmentInnerView();
                fragment.setArguments(bundle);
                ((MainActivity) getActivity()).callFragment(fragment, SplashActivity.al_images.get((Integer) v.getTag()).getStr_folder());
            }
        });
        gv_folder.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
    }

    //camera open by tapping on camera icon..
    public void startCamera() {
        Intent intentCameraLaunch = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Resolves the best activity for an image-capture intent; if none exists, resolveInfo
            // is null and the resulting exception is caught and logged below.
            ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intentCameraLaunch, 0);
            Intent launchCameraIntent = new Intent();
            // Builds an explicit component from the resolved package and class. It is launched as
            // a MAIN/LAUNCHER entry, which starts the camera app itself instead of a capture
            // request, so no image is handed back.
            launchCameraIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            launchCameraIntent.setAction(Intent.ACTION_MAIN);
            launchCameraIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchCameraIntent);
            // The host activity is finished right after the camera app starts.
            getActivity().finish();
        } catch (Exception e) {
            Log.e("TAG", "Unable to launch camera: " + e);
        }

    }

    public boolean getThemeColor() {
        boolean isLightTheme;
        // A null or empty "theme_position_done" means no theme has been chosen, so the dark look
        // is used. Otherwise "theme_position" 0 gives white and returns true; any other value, for
        // example 2, gives black and returns false.
        if (AppGlobal.getStringPreference(getActivity(), "theme_position_done") == null || AppGlobal.getStringPreference(getActivity(), "theme_position_done").equalsIgnoreCase("")) {
            dashboardBackground.setBackgroundColor(Color.parseColor("#000000"));
            // MainActivity.toolbar is a static field shared across screens, so this recolors the
            // toolbar for the whole activity.
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            isLightTheme = false;
        } else if (AppGlobal.getIntegerPreference(getActivity(), "theme_position") == 0) {
            dashboardBackground.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            isLightTheme = true;
        } else {
            dashboardBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            isLightTheme = false;
        }
        return isLightTheme;
    }

    /**
     * Builds a native app-install ad loader and starts loading an ad into the given frame.
     */
    public void loadAd(final FrameLayout frameLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.native_ads_unit_id));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // Inflated with no parent because the view is added to the frame by hand below.
                NativeAppInstallAdView adView = (NativeAppInstallAdView)getLayoutInflater()
                        .inflate(R.layout.ad_app_install2, null);
                // A failure while binding assets is only logged; the view is still placed in the
                // frame afterward.
                try {
                    populateAppInstallAdView(appInstallAd, adView);
                } catch (Exception e) {
                    Debug.e("populateAppInstallAdView",e);
                }
                // Clearing the frame first means it shows only the most recently loaded ad.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        builder.build().loadAd(AppGlobal.getAdRequest());

    }
private void populateAppInstallAdView(NativeAppInstallAd appinstallad, NativeAppInstallAdView adview) throws Exception {
        // The video controller decides below whether the MediaView or the static image is shown.
        VideoController controller = appinstallad.getVideoController();
        controller.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    }
                });

                // Each asset view is registered with the ad view before setNativeAd is called at
                // the end.
                adview.setHeadlineView(adview.findViewById(R.id.appinstall_headline));
                adview.setCallToActionView(adview.findViewById(R.id.appinstall_call_to_action));
                adview.setIconView(adview.findViewById(R.id.appinstall_app_icon));
                adview.setPriceView(adview.findViewById(R.id.appinstall_price));
                adview.setStarRatingView(adview.findViewById(R.id.llRate));
                adview.setStoreView(adview.findViewById(R.id.appinstall_store));

                ((TextView) adview.getHeadlineView()).setText(appinstallad.getHeadline());
                ((Button) adview.getCallToActionView()).setText(appinstallad.getCallToAction());
                ((ImageView) adview.getIconView()).setImageDrawable(appinstallad.getIcon().getDrawable());

        MediaView mediaView = (MediaView) adview.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adview.findViewById(R.id.appinstall_image);


        // With video, the MediaView is used and the image is hidden. Otherwise the first entry of
        // getImages is shown, so a non-video ad must carry at least one image.
        if (controller.hasVideoContent()) {
            adview.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adview.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(appinstallad.getImages().get(0).getDrawable());
        }

            // INVISIBLE, not GONE, keeps the price slot's space so the layout does not shift.
            if (appinstallad.getPrice() == null) {
            adview.getPriceView().setVisibility(View.INVISIBLE);
            } else {
            adview. getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adview. getPriceView()).setText(appinstallad.getPrice());
            }

            if (appinstallad.getStore() == null) {
            adview. getStoreView().setVisibility(View.INVISIBLE);
            } else {
            adview. getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adview.getStoreView()).setText(appinstallad.getStore());
            }


            // The registered rating view is the llRate container, while the number goes into
            // appinstall_rating. It is formatted to two decimals in the English locale, so 4.5
            // becomes "4.50".
            if (appinstallad.getStarRating() == null) {
            adview.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
            ((TextView) adview.findViewById(R.id.appinstall_rating)).setText(String.format(Locale.ENGLISH, "%.2f", appinstallad.getStarRating().floatValue()));
            adview. getStarRatingView().setVisibility(View.VISIBLE);
            }

        // setNativeAd comes last, after every asset view is registered and filled.
        adview.setNativeAd(appinstallad);
    }
}
