/*
 * Runs as a started Android service that cannot be bound; on start it only logs and returns the
 * default start result. A delayed task can be scheduled on a static Handler. The task is kept in a
 * static field so that the static removeCallback can cancel it from outside any instance. A static
 * volatile flag lets other code tell the scheduling path to stop the service, and
 * clearNotification cancels notification 1000 through any Context.
 */
package cynedor.mahi.cynedor.showAdvertise;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cynedor.mahi.cynedor.constants.AppGlobal;

public class AdService extends Service {
    public static final int NOTIFICATION_ID = 1000;
    public static final String TAG = "GCM IntentService";

    public static final String RESPONSE_BUY_RATE = "buyrate";

    public static final String RESPONSE_SELL_RATE = "sellrate";

    public static final String RESPONSE_BTC_AMOUNT = "btcamount";

    public static final String RESPONSE_INR_AMOUNT = "btcInramount";

    public static final String RESPONSE_MESSAGE = "myResponseMessage";
    NotificationManager mNotificationManager;
    String isAlreadyRead = "";
    String gcmMsg;
    Context context = this;


    /**
     * Volatile so that a change made on another thread is seen by the next doCallAdd check.
     */
    public static volatile boolean shouldContinue = true;
    public static Handler handler = new Handler();
    public static Runnable runnable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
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
        // 150 * 1000 = 150000 milliseconds. Each call replaces the stored runnable, so
        // removeCallback cancels only the most recently scheduled one.
        handler.postDelayed(runnable, 150 * 1000);  // 150 seconds
    }

    public static void removeCallback() {
        // Covers the case where nothing has been scheduled yet and runnable is still null.
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Service", "Stopped");
    }


    public static void clearNotification(Context act) {
        NotificationManager nMgr = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(NOTIFICATION_ID);
    }

    private void doCallAdd() {

        if (!shouldContinue) {
            stopSelf();
            Log.e("App", ":: isNotRunning");
            return;
        }

        // Both branches schedule the same task; the network state changes only the log line.
        if (AppGlobal.isNetwork(this)) {

            Log.e(TAG, "OpenDialogService: showingadd");
            callEvent();
        } else {
            callEvent();
        }
    }


    private void sendNotification(String msg) {
    }

}
