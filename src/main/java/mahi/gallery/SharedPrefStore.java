/*
 * Persists ad unit ids, per-format on/off flags, the ad-count and random-show settings, and the
 * dialog and intro flags in one SharedPreferences file named by the app_name string. Each put
 * writes one key through the Editor created in the constructor and then calls apply(). That queues
 * the disk write while the getters see the new value at once. Each getter supplies its own default
 * when the key is absent.
 */
package mahi.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.droidnet.R;

public class SharedPrefStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPrefStore(Context context) {
        // Private mode, so only this app reads the file.
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // The same Editor serves every put, so each apply also commits anything else already
        // staged on it.
        editor = preferences.edit();
    }

    public void putAppopenid(String value) {
        editor.putString("appopen_id", value);
        editor.apply();
    }

    public String getAppopenid() {
        // Returns an empty string when no id has been saved; the other three id getters behave the
        // same way.
        return preferences.getString("appopen_id", "");
    }


    public void putBannerid(String value) {
        editor.putString("banner_id", value);
        editor.apply();
    }

    public String getBannerid() {
        return preferences.getString("banner_id", "");
    }

    public void putInterstitialid(String value) {
        editor.putString("interstitial_id", value);
        editor.apply();
    }

    public String getInterstitialid() {
        return preferences.getString("interstitial_id", "");
    }
    public void putNativeid(String value) {
        editor.putString("native_id", value);
        editor.apply();
    }

    public String getNativeid() {
        return preferences.getString("native_id", "");
    }


    public void putAppOpenActive(Boolean value) {
        editor.putBoolean("appopen_active", value);
        editor.apply();
    }

    public Boolean getAppOpenActive() {
        // Every ad format counts as active until a false is stored for it.
        return preferences.getBoolean("appopen_active", true);
    }

    public void putBannerActive(Boolean value) {
        editor.putBoolean("banner_active", value);
        editor.apply();
    }

    public Boolean getBannerActive() {
        return preferences.getBoolean("banner_active", true);
    }

    public void putNativeActive(Boolean value) {
        editor.putBoolean("native_active", value);
        editor.apply();
    }

    public Boolean getNativeActive() {
        return preferences.getBoolean("native_active", true);
    }

    public void putInterstitialActive(Boolean value) {
        editor.putBoolean("interstitial_active", value);
        editor.apply();
    }

    public Boolean getInterstitialActive() {
        return preferences.getBoolean("interstitial_active", true);
    }

    public void putIs_adscount(String value) {
        editor.putString("is_adscount", value);
        editor.apply();
    }

    public String getIs_adscount() {
        // Stored as a string rather than an int, and read back as "2" when unset.
        return preferences.getString("is_adscount", "2");
    }



    public void putIs_random(Boolean value) {
        editor.putBoolean("is_random", value);
        editor.apply();
    }

    public Boolean getIs_random() {
        // Random mode is off unless it is explicitly enabled.
        return preferences.getBoolean("is_random", false);
    }

    public void putRandom_max_number(int value) {
        editor.putInt("random_max_number", value);
        editor.apply();
    }

    public int getRandom_max_number() {
        // Both random numbers read as 0 until they are first stored.
        return preferences.getInt("random_max_number", 0);
    }

    public void putRandom_ad_show_number(int value) {
        editor.putInt("random_ad_show_number", value);
        editor.apply();
    }

    public int getRandom_ad_show_number() {
        return preferences.getInt("random_ad_show_number", 0);
    }


    public void putShow_dialog(Boolean value) {
        editor.putBoolean("show_dialog", value);
        editor.apply();
    }

    public Boolean getShow_dialog() {
        // The dialog and intro flags both default to true, so they stay on until a false is
        // written.
        return preferences.getBoolean("show_dialog", true);
    }

    public void putShow_intro(Boolean value) {
        editor.putBoolean("show_intro", value);
        editor.apply();
    }

    public Boolean getShow_intro() {
        return preferences.getBoolean("show_intro", true);
    }


}
