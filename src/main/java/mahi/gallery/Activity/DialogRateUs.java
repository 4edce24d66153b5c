/*
 * Shows a rate-the-app screen that pauses AdService while it is open: setup stops the service, and
 * onDestroy starts it again. The rate button opens this package's store listing and falls back to
 * the web listing when nothing handles the market link. It then records a preference and closes,
 * while the other button only closes.
 */
package mahi.gallery.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cynedor.mahi.cynedor.R;

import mahi.gallery.showAdvertise.AdService;
import mahi.gallery.constants.AppGlobal;

public class DialogRateUs extends AppCompatActivity {
    TextView rateUsSure;
    TextView rateUsNoThanks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_rate_us);
        Log.e("dialog", "{dialog");
        // Called after setContentView, because the findViewById lookups need the inflated layout.
        intiView();
    }

    private void intiView() {
        AdService.removeCallback();
        stopService(new Intent(this, AdService.class));
        rateUsSure = (TextView) findViewById(R.id.tv_rate);
        rateUsNoThanks = findViewById(R.id.tv_exit);
        setCLickEvent();

    }

    private void setCLickEvent() {
        rateUsSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(DialogRateUs.this, "rate", Toast.LENGTH_SHORT).show();
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                // Only the rate path stores this preference; the no-thanks button finishes without
                // writing anything.
                AppGlobal.setStringPreference(DialogRateUs.this, "Done", "RATEUSTIMING");
                finish();

            }

        });

        rateUsNoThanks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restarts the service stopped in intiView, however this screen ends.
        startService(new Intent(this, AdService.class));
    }

}
