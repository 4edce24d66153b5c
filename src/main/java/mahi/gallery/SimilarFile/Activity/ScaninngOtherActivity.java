/*
 * Full-screen progress screen that scans for files of other types. onCreate binds the shared
 * scanning layout and starts a ReadingAllOtherFiles task that reports back to this activity.
 * Progress is shown in updateUi. When checkScanFinish fires, an interstitial ad runs first, and
 * its callback opens DuplicateOthersActivity. Back shows a stop-scanning PopUp.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Intent;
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
import mahi.gallery.SimilarFile.readingfile.ReadingAllOtherFiles;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngOtherActivity extends AppCompatActivity implements SearchListener {

    TextView scanningTextView1, countView, scanningTextView2;
    /**
     * Static reference set in onCreate and passed as the context for the reader and the stop-flag
     * check.
     */
    public static ScaninngOtherActivity scaninngOtherActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        scaninngOtherActivity = this;
        // Must run before the scan so progress callbacks find bound views.
        initUi();
        scanForDuplicateFiles();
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
            // Creation or start failures are caught silently, and the screen keeps its initial
            // layout.
            new ReadingAllOtherFiles(scaninngOtherActivity, this).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void checkScanFinish() {
        // Navigation happens only inside the ad callback that LoadAds invokes.
        LoadAds.showactivityInterAd(this, new LoadAds.Callback() {
            @Override
            public void adscallback() {
                Intent intent = new Intent(ScaninngOtherActivity.this, DuplicateOthersActivity.class);
                // "tS" is "others" for this scanner and CLEAR_TOP is added; finish() removes this
                // screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tS", "others");
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // The default back action is replaced by a stop-scanning dialog that receives a new
        // ReadingAllOtherFiles instance.
        new PopUp(ScaninngOtherActivity.this, this).showAlertStopScanningOther(new ReadingAllOtherFiles(ScaninngOtherActivity.this, this));
    }

    @Override
    public void updateUi(String... response) {
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(scaninngOtherActivity)) {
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
