package mahi.gallery.Helper;

import android.app.Dialog;

/**
 * Dismisses a dialog only while it is showing.
 */
public class DialogDismiss {

    public static void dismissWithCheck(Dialog dialog) {
        // A dialog that is not showing is left alone; a null dialog throws here.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
