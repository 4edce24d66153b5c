/*
 * Holds process-wide ad settings in mutable static fields and starts the Mobile Ads SDK once, when
 * the application process is created.
 */
package mahi.gallery;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {


    public static String server_appopen_id = "";
    public static String server_banner_id = "";
    public static String server_interstitial_id = "";
    public static String server_native_id = "";
    public static Boolean appopen_active = true;
    public static Boolean banner_active = true;
    public static Boolean interstitial_active = true;
    public static Boolean native_active = true;
    public static Boolean show_dialog = true;
    public static int showinterone = 0;
    /**
     * The ad count is kept as a string here, starting at "0", while SharedPrefStore.getIs_adscount
     * falls back to "2" when nothing is stored.
     */
    public static String is_adscount = "0";

    public static Boolean is_random = false;
    public static int random_max_number = 0;
    public static int random_ad_show_number = 0;


    @Override
    public void onCreate() {
        super.onCreate();


        // The completion listener is empty, so nothing waits for SDK initialization or reacts when
        // it finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }



}
