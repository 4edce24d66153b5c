package mahi.gallery.SimilarFile.commenforduplicate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and the storage grant of the duplicate finder, kept in its own preferences file.
 */
public class DuplicateFileRemoverSharedPreferences {

    /**
     * The keys are kept apart from the app's default preferences file.
     */
    private static final String PREFERENCES_NAME = "duplicate_file_remover";
    private static final String SCANNING_STOP = "scanning_stop";
    private static final String STOP_SCAN_FOR_NOTIFICATION = "stop_scan_for_notification";
    private static final String NAVIGATE_FROM_HOME = "navigate_from_home";
    private static final String STORAGE_ACCESS_FRAMEWORK_URI_PERMISSION = "storage_access_framework_uri_permission";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isScannigStop(Context context) {
        // This is false until a stop has ever been stored.
        return getPreferences(context).getBoolean(SCANNING_STOP, false);
    }

    /**
     * Set when the user stops a scan, cleared when a scan starts.
     */
    public static void setScannigStop(Context context, boolean scanningStop) {
        // apply writes to disk later, but a read of the same preferences in this process sees the
        // new value at once. That is what lets a running scan notice the stop.
        getPreferences(context).edit().putBoolean(SCANNING_STOP, scanningStop).apply();
    }

    public static void setStopScanForNotification(Context context, boolean stopScanForNotification) {
        getPreferences(context).edit().putBoolean(STOP_SCAN_FOR_NOTIFICATION, stopScanForNotification).apply();
    }

    public static void setNavigateFromHome(Context context, boolean navigateFromHome) {
        getPreferences(context).edit().putBoolean(NAVIGATE_FROM_HOME, navigateFromHome).apply();
    }

    /**
     * Keeps the tree URI the user granted through the storage access framework picker.
     */
    public static void setStorageAccessFrameWorkURIPermission(Context context, String uriPermission) {
        // The value is stored as given, with no check that a grant is still held.
        getPreferences(context).edit().putString(STORAGE_ACCESS_FRAMEWORK_URI_PERMISSION, uriPermission).apply();
    }
}
