/*
 * A started Service that at present only writes log lines. onStartCommand logs and returns the
 * default Service result, and onBind returns null, so clients cannot bind to it. doCallAdd stops
 * the service when shouldContinue is false. Otherwise it calls callEvent, which posts a logging
 * Runnable on the static handler to run after 150000 ms. Because handler and runnable are static,
 * removeCallback can cancel the pending run without a service instance.
 */
package mahi.gallery.showAdvertise;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import mahi.gallery.constants.AppGlobal;

public class AdService extends Service {


    public static final String RESPONSE_MESSAGE = "myResponseMessage";
    public static final String RESPONSE_BUY_RATE = "buyrate";
    public static final String RESPONSE_INR_AMOUNT = "btcInramount";
    public static final String RESPONSE_SELL_RATE = "sellrate";
    public static final String RESPONSE_BTC_AMOUNT = "btcamount";
    public static final String TAG = "GCM IntentService";
    public static final int NOTIFICATION_ID = 1000;
    NotificationManager mNotificationManager;
    /**
     * Shared by every instance; callEvent posts to it and removeCallback removes from it.
     */
    public static Handler handler = new Handler();
    /**
     * Only the most recently posted Runnable is kept, so removeCallback can cancel that one alone.
     */
    public static Runnable runnable;
    String isAlreadyRead = "";
    /**
     * Volatile so that a write from another thread is seen by the next doCallAdd check.
     */
    public static volatile boolean shouldContinue = true;
    String gcmMsg;
    Context context = this;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public AdService() {
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "message: ");

        return super.onStartCommand(intent, flags, startId);
    }
    private void callEvent() {
        runnable = new Runnable() {
            public void run() {
                Log.e(TAG, "OpenDialogService: ");
            }
        };
        // 2*75000 ms is 150000 ms, two and a half minutes.
        handler.postDelayed(runnable, 2*75000);
    }
    public static void removeCallback() {
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }
    private void sendNotification(String gcmMsg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Service", "Stopped");
    }
    /**
     * Static so that callers need only a Context to cancel the notification posted under
     * NOTIFICATION_ID.
     */
    public static void clearNotification(Context context) {
        NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
    private void doCallAdd() {
        if (!shouldContinue) {
            this.stopSelf();
            Log.e("App", ":: isNotRunning");
            return;
        }
        // Both branches schedule the same callEvent; the network check only adds a log line.
        if (AppGlobal.isNetwork(this)) {

                Log.e(TAG, "OpenDialogService: showingadd");
                callEvent();

        } else {
            callEvent();
        }
    }


}
