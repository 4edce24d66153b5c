/*
 * Full-screen progress screen that scans for duplicate documents. onCreate binds the shared
 * scanning layout, then starts a ReadingAllDucoumntFiles task that calls back into this activity.
 * Progress messages arrive in updateUi. checkScanFinish shows an interstitial ad and then opens
 * DuplicateDocumentsActivity. A back press asks, through a PopUp dialog, whether to stop the scan.
 */
package mahi.gallery.SimilarFile.Activity;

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
import mahi.gallery.SimilarFile.readingfile.ReadingAllDucoumntFiles;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngDocumentActivity extends AppCompatActivity implements SearchListener {

    TextView scanningTextView1, countView, scanningTextView2;
    /**
     * Static handle assigned in onCreate and used as the context for the reader and the stop-flag
     * lookup.
     */
    public static ScaninngDocumentActivity  scaninngDocumentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        scaninngDocumentActivity = this;
        // Binding comes first so the text views exist before the task's first progress callback.
        initUi();
        scanForDuplicateFiles();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initUi() {

        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        GifImageView gifImageView = findViewById(R.id.gifScanning);
        countView = findViewById(R.id.tvCount);
        scanningTextView1 = findViewById(R.id.tvScanning_1);
        scanningTextView2 = findViewById(R.id.tvScanning_2);
    }

    private void scanForDuplicateFiles() {
        try {
            // Exceptions from creating or starting the task are caught and dropped, leaving the
            // scanning screen as laid out.
            new ReadingAllDucoumntFiles(scaninngDocumentActivity, this).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void checkScanFinish() {
        // The next screen is started from the ad callback, so it opens only after LoadAds calls
        // back.
        LoadAds.showactivityInterAd(this, new LoadAds.Callback() {
            @Override
            public void adscallback() {
                Intent intent = new Intent(ScaninngDocumentActivity.this, DuplicateDocumentsActivity.class);
                // The "tS" extra is "documents" for this scanner. CLEAR_TOP brings an existing
                // result screen to the front, and finish() removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tS", "documents");
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {

        // Replaces the default back action with a stop-scanning dialog that receives a newly
        // constructed document reader.
        new PopUp(ScaninngDocumentActivity.this, this).showAlertStopScanningDocumnet(new ReadingAllDucoumntFiles(ScaninngDocumentActivity.this, this));
    }

    @Override
    public void updateUi(String... response) {
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(scaninngDocumentActivity)) {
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

}
