/*
 * Static helpers: string and int settings in one private preferences file, a single app-wide
 * progress dialog, bold or normal text and a connectivity check.
 */
package mahi.gallery.constants;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

/**
 * Static helpers shared across the app: settings in one preferences file (keys in AppConstant),
 * a progress dialog, text faces and the network check.
 */
public class AppGlobal {

    /**
     * Every preference getter and setter uses this one file in private mode.
     */
    private static final String PREFERENCES = "gallery_preferences";
    private static ProgressDialog progressDialog;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getStringPreference(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String value, String key) {
        // Here the value comes before the key. apply updates the in-memory values at once and
        // writes to disk in the background.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key was never stored.
     */
    public static int getIntegerPreference(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void setIntegerPreference(Context context, int value, String key) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog(context);
        // Only one dialog is held at a time. Showing a new one first dismisses the old, so two
        // calls in a row leave a single dialog with the second message.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The dialog is not cancelable, so back presses and outside taps do not close it.
        // hideProgressDialog has to be called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so a later call starts
        // fresh.
        progressDialog = null;
    }

    public static void setTypeFaceNormal(Context context, TextView textView) {
        // A null typeface with a style keeps the default font family in that style.
        textView.setTypeface(null, Typeface.NORMAL);
    }

    public static void setTypeFaceBold(Context context, TextView textView) {
        textView.setTypeface(null, Typeface.BOLD);
    }

    public static boolean isNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, which counts as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
