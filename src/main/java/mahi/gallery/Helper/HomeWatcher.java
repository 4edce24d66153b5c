package mahi.gallery.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the Home key (onHomePressed) or the recent-apps key (onHomeLongPressed)
 * closes the app's window, from the system's close-system-dialogs broadcast.
 */
public class HomeWatcher {

    private final Context mContext;
    private OnHomePressedListener mListener;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /**
     * Registers on the given context, so an activity's registration ends with the activity.
     */
    public void startWatch() {
        // Each call registers one more receiver, so calling twice delivers every event twice.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the reasons "homekey" and "recentapps" reach the listener; any other reason
                // is ignored.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    // setOnHomePressedListener must be called before an event arrives, or this
                    // throws NullPointerException.
                    mListener.onHomePressed();
                } else if ("recentapps".equals(reason)) {
                    mListener.onHomeLongPressed();
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
