/*
 * Plays the video whose path arrives in the "medium" extra in a BetterVideoPlayer view, after
 * measuring its length once with a short-lived MediaPlayer. Player callbacks drive the llEdit
 * panel: it is hidden when playback starts and shown again on pause or completion, while an error
 * hides the fullscreen button and shows a toast. The fullscreen button passes the same path to
 * FullScreenVideoActivity under the same "medium" key. The player is paused in onPause and stopped
 * on destroy or back press, and orientation changes hide or show the action bar.
 */
package mahi.gallery.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.VideoCallback;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoPlayViewActivity extends AppCompatActivity {
    BetterVideoPlayer bvp;
    /**
     * Static, so it holds the path of the most recently created instance and can be read without a
     * reference to this activity.
     */
    public static String dVideoPath;
    String dVideoName;
    public String TAG = "mpeg";
    /**
     * Whole seconds, truncated toward zero: a 2,900 ms clip gives 2.
     */
    long videoLengthInSeconds;
    public FloatingActionButton imgFullscreen;
    public LinearLayout llEdit;
    /**
     * Id of the last view passed to onClick.
     */
    int viewClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_player);

        dVideoPath = getIntent().getStringExtra("medium");

        dVideoName = new File(dVideoPath).getName();
        // Read the video length in seconds
        try {
            if (dVideoPath != null) {
                Uri uri = Uri.parse(dVideoPath);
                // MediaPlayer.create returns null when it cannot open the URI, so the resulting
                // exception lands in the catch below and videoLengthInSeconds stays 0.
                MediaPlayer mp = MediaPlayer.create(this, uri);
                int duration = mp.getDuration();
                videoLengthInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
                mp.release();
            }
        } catch (Exception e) {
            // Only the path is logged, and the player setup below still runs.
            Log.e("dvideoPath", dVideoPath + "");
        }
        bvp = findViewById(R.id.bvp);
        llEdit = findViewById(R.id.llEdit);
        imgFullscreen = findViewById(R.id.imgFullscreen);
        // Autoplay and the source are set only on a fresh start and are skipped when the activity
        // is recreated with saved state.
        if (savedInstanceState == null) {
            // Play the video automatically at startup
            bvp.setAutoPlay(true);

            // Set the source of the video
            bvp.setSource(Uri.parse(dVideoPath));
        }

        // Hide the controls while playing
        bvp.setHideControlsOnPlay(true);

        // Enable swipe gestures on the window
        bvp.enableSwipeGestures(getWindow());

        bvp.setCallback(new VideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
                llEdit.setVisibility(View.GONE);
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
                llEdit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
            }

            @Override
            public void onBuffering(int percent) {
            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {
            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
                llEdit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
                Log.v("onError", player + e.getMessage());
                imgFullscreen.setVisibility(View.GONE);
                Toast.makeText(VideoPlayViewActivity.this, "can not play this file !", Toast.LENGTH_LONG).show();
            }
        });

        imgFullscreen.setOnClickListener(V -> {
            Intent fullScreen = new Intent(VideoPlayViewActivity.this, FullScreenVideoActivity.class);
            fullScreen.putExtra("medium", dVideoPath);
            startActivity(fullScreen);
        });
    }

    public void onClick(View v) {
        viewClick = v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bvp != null) bvp.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bvp != null) bvp.stop();
    }

    private int getMediaDuration(Uri uriOfFile) {
        MediaPlayer mp = MediaPlayer.create(this, uriOfFile);
        return mp.getDuration();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any other orientation value leaves the action bar as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // LANDSCAPE Orientation
            getSupportActionBar().hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // PORTRAIT Orientation
            getSupportActionBar().show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (bvp != null) bvp.stop();
    }
}
