/*
 * Wraps android.util.Log so each level is written only while DEBUG is true; the flag starts true
 * and nothing here changes it.
 */
package mahi.gallery.Helper;

import android.util.Log;

public class Debug {

    private static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }

}
