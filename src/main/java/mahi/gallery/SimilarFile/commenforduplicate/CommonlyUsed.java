package mahi.gallery.SimilarFile.commenforduplicate;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Logging and the storage access framework folder check of the duplicate finder.
 */
public class CommonlyUsed {

    private static final String TAG = "DuplicateFinder";

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * True when the picked folder is the root of a storage volume, the folder whose name is four
     * levels above each of the app's external files dirs (root/Android/data/package/files).
     */
    public static boolean isSelectedStorageAccessFrameWorkPathIsProper(Context context, String selectedFolderName) {
        // Every volume the app can see is tried, including removable ones.
        for (File filesDir : context.getExternalFilesDirs(null)) {
            // An unavailable volume is listed as null.
            if (filesDir != null) {
                // Four parents up from root/Android/data/package/files is the volume root.
                File volumeRoot = filesDir.getParentFile().getParentFile().getParentFile().getParentFile();
                // Only the folder name is compared, not the whole path.
                if (volumeRoot.getName().equals(selectedFolderName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
