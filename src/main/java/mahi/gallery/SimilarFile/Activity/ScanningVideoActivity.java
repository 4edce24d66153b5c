/*
 * Full-screen progress screen that scans for duplicate videos. onCreate binds the shared scanning
 * layout and starts a ReadingAllVideoFiles task built with the application context. The task
 * reports progress through updateUi and completion through checkScanFinish. checkScanFinish shows
 * an interstitial ad and then opens DuplicateVideosActivity with a type extra. Back opens a
 * stop-scanning PopUp.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cynedor.mahi.cynedor.R;

import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.SimilarFile.Common.PopUp;
import mahi.gallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import mahi.gallery.SimilarFile.interfac.SearchListener;
import mahi.gallery.SimilarFile.readingfile.ReadingAllVideoFiles;

import pl.droidsonroids.gif.GifImageView;

public class ScanningVideoActivity extends AppCompatActivity implements SearchListener {

    TextView scanningTextView1, countView, scanningTextView2;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static ScanningVideoActivity   scanningVideoActivity;
    /**
     * The application context, used for the reader and for reading the stop-scanning preference.
     */
    Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

        scanningVideoActivity = this;
        appContext = getApplicationContext();
        // Binding must precede the scan start so the task's callbacks have views to update.
        initUi();
        scanForDuplicateFiles();
    }

    private void initUi() {
        GifImageView gifImageView =  findViewById(R.id.gifScanning);
        countView = findViewById(R.id.tvCount);
        scanningTextView1 = findViewById(R.id.tvScanning_1);
        scanningTextView2 = findViewById(R.id.tvScanning_2);
    }

    private void scanForDuplicateFiles() {
        try {
            // Any exception while creating or executing the task is discarded, and the screen
            // stays as first shown.
            new ReadingAllVideoFiles(appContext, this).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void checkScanFinish() {
        // The result screen opens only once LoadAds runs this callback.
        LoadAds.showactivityInterAd(this, new LoadAds.Callback() {
            @Override
            public void adscallback() {
                Intent intent = new Intent(ScanningVideoActivity.this, DuplicateVideosActivity.class);
                // CLEAR_TOP with "tS" set to "videos" identifies the scanned type; finish() then
                // takes this screen off the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tS", "videos");
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // A stop-scanning dialog with a newly built video reader takes the place of the default
        // back action.
        new PopUp(ScanningVideoActivity.this, this).showAlertStopScanningVideo(new ReadingAllVideoFiles(ScanningVideoActivity.this, this));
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
