/*
 * A full-screen rate-the-app prompt with three choices: open the store listing, dismiss for now,
 * or decline. OpenDialogService is paused while the prompt is showing: intiView cancels its
 * callback and stops it, and onDestroy starts it again. Back presses are ignored, so the prompt
 * can only close through one of its buttons.
 */
package cynedor.mahi.cynedor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cynedor.mahi.cynedor.IntentService.OpenDialogService;
import cynedor.mahi.cynedor.R;
import cynedor.mahi.cynedor.constants.AppGlobal;

public class DialogRateUs extends AppCompatActivity {
    TextView rateUsSure, rateUsMaybeLater, rateUsNoThanks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_rate_us);
        Log.e("dialog","{dialog");
        intiView();
    }

    private void intiView() {
        // The service is stopped while the prompt is open so that it cannot launch the prompt a
        // second time on top of this one.
        OpenDialogService.removeCallback();
        stopService(new Intent(DialogRateUs.this, OpenDialogService.class));

        rateUsSure = (TextView) findViewById(R.id.rate_us_sure);
        rateUsMaybeLater = (TextView) findViewById(R.id.rate_us_maybe_later);
        rateUsNoThanks = (TextView) findViewById(R.id.rate_us_no_thanks);

        setCLickEvent();
    }

    private void setCLickEvent() {
        rateUsSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    // The market: scheme opens the store app. If no activity can handle it, the
                    // web URL for the same package is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                // Writes "Done" into the RATEUSTIMING preference, which is the same value the "No
                // thanks" button stores.
                AppGlobal.setStringPreference(DialogRateUs.this, "Done", "RATEUSTIMING");
                finish();
            }
        });
        rateUsMaybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without touching the preference, so the stored rate-us state stays as
                // it was.
                finish();
            }
        });
        rateUsNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobal.setStringPreference(DialogRateUs.this, "Done", "RATEUSTIMING");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restarts the service that was stopped in intiView. This runs however the activity ends.
        startService(new Intent(DialogRateUs.this, OpenDialogService.class));
    }

    /**
     * The empty override swallows the back key.
     */
    @Override
    public void onBackPressed() {
    }
}
