/*
 * Full-screen progress screen that scans for duplicate audio files. onCreate binds the scanning
 * layout's text views, then starts a ReadingAllAudioFiles task with this activity as its listener.
 * The task reports progress through updateUi and completion through checkScanFinish, which shows
 * an interstitial ad and then opens DuplicateAudiosActivity. Pressing back opens a stop-scanning
 * dialog instead of leaving at once.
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
import mahi.gallery.SimilarFile.readingfile.ReadingAllAudioFiles;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngAudioActivity extends AppCompatActivity implements SearchListener {

    TextView scanningTextView1, countView, scanningTextView2;
    /**
     * Static reference set in onCreate and handed to the reader as its context; it points at the
     * most recently created instance.
     */
    public static ScaninngAudioActivity scaninngAudioActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        scaninngAudioActivity = this;
        // Views must be bound before the scan starts, because progress callbacks write to them.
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
            // Any exception thrown while building or starting the task is swallowed, so the screen
            // stays in its initial state.
            new ReadingAllAudioFiles(scaninngAudioActivity, this).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void checkScanFinish() {
        // Navigation waits inside the ad callback, so the result screen opens only once LoadAds
        // invokes it.
        LoadAds.showactivityInterAd(this, new LoadAds.Callback() {
            @Override
            public void adscallback() {
                Intent intent = new Intent(ScaninngAudioActivity.this, DuplicateAudiosActivity.class);
                // CLEAR_TOP plus the "tS" extra "audios" tells the result screen which media type
                // was scanned; finish() then drops this screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tS", "audios");
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back shows a PopUp confirmation, built with a fresh ReadingAllAudioFiles instance, in
        // place of the default back behaviour.
        new PopUp(ScaninngAudioActivity.this, this).showAlertStopScanningAudio(new ReadingAllAudioFiles(ScaninngAudioActivity.this, this));
    }

    @Override
    public void updateUi(String... response) {
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(scaninngAudioActivity)) {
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
