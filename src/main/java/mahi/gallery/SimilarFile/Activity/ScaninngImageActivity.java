/*
 * Full-screen progress screen that scans for duplicate images. onCreate binds the shared scanning
 * layout, and initUi both binds the text views and starts a ReadingAllImageFiles task built with
 * the application context. The task drives updateUi with progress and checkScanFinish on
 * completion. On completion two preference flags are set, an interstitial ad is shown, and
 * DuplicateImageActivity opens. Back asks through a PopUp whether to stop scanning.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cynedor.mahi.cynedor.R;

import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.readingfile.ReadingAllImageFiles;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngImageActivity extends AppCompatActivity implements SearchListener {

    private final int STORAGE_PERMISSION_CODE = 35;
    TextView scanningTextView1, countView, scanningTextView2;
    FrameLayout frameLayout;

    private String path;
    private Cursor cursor;

    /**
     * Static reference set in onCreate; unlike the other scanners, the reader and the preferences
     * here use appContext instead.
     */
    public static ScaninngImageActivity scaninngImageActivity;

    Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        scaninngImageActivity = this;
        appContext = getApplicationContext();
        // initUi also starts the scan, so nothing may need the scan to wait until after onCreate
        // returns.
        initUi();
    }

    private void initUi() {

        GifImageView gifImageView = findViewById(R.id.gifScanning);
        countView = findViewById(R.id.tvCount);
        scanningTextView1 = findViewById(R.id.tvScanning_1);
        scanningTextView2 = findViewById(R.id.tvScanning_2);

        // Called last so every progress view is bound before the first callback arrives.
        scanForDuplicateFiles();
    }

    private void scanForDuplicateFiles() {
        try {
            // Any exception while building or starting the task is swallowed, and the screen keeps
            // its initial text.
            new ReadingAllImageFiles(appContext, this).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void checkScanFinish() {
        // Both flags are stored as true before the ad is shown: stop-scan-for-notification and
        // navigate-from-home.
        DuplicateFileRemoverSharedPreferences.setStopScanForNotification(appContext, true);
        DuplicateFileRemoverSharedPreferences.setNavigateFromHome(ScaninngImageActivity.this, true);
        LoadAds.showactivityInterAd(this, new LoadAds.Callback() {
            @Override
            public void adscallback() {
                // Opened from the ad callback with a plain intent, with no flags or type extra;
                // finish() then removes the scanning screen.
                startActivity(new Intent(ScaninngImageActivity.this, DuplicateImageActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The stop-scanning dialog gets the application context and a newly built image reader,
        // and takes the place of the default back action.
        new PopUp(appContext, this).showAlertStopScanningImage(new ReadingAllImageFiles(appContext, ScaninngImageActivity.this));

    }

    @Override
    public void updateUi(String... response) {
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(appContext)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response[0].equalsIgnoreCase("scanning")) {
                        countView.setText(response[1]);
                        scanningTextView2.setVisibility(View.VISIBLE);
                    } else if (response[0].equalsIgnoreCase("sorting")) {
                        countView.setVisibility(View.GONE);
                        scanningTextView1.setText(response[1]);
                        scanningTextView2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
