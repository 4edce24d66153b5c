// Stand-in for com.halilibo.bvpkotlin.BetterVideoPlayer of the BetterVideoPlayer library (not
// served): a FrameLayout around android.widget.VideoView with a toolbar and a play/pause button.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

/**
 * Video player view. A tap toggles the controls (toolbar and play/pause button); with swipe
 * gestures enabled a horizontal swipe seeks and a vertical one changes the window brightness.
 */
public class BetterVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final Toolbar toolbar;
    private final ImageButton btnPlayPause;
    private final GestureDetector gestureDetector;
    private VideoCallback callback;
    private boolean autoPlay;
    private boolean hideControlsOnPlay;
    private boolean controlsShown = true;
    private Window swipeWindow;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        btnPlayPause = new ImageButton(context);
        addView(btnPlayPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showPlayIcon(true);

        btnPlayPause.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        videoView.setOnPreparedListener(mp -> {
            if (callback != null) callback.onPrepared(this);
            if (autoPlay) start();
        });
        videoView.setOnCompletionListener(mp -> {
            showPlayIcon(true);
            setControlsShown(true);
            if (callback != null) callback.onCompletion(this);
        });
        // Handling the error here keeps VideoView from showing its own dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            showPlayIcon(true);
            setControlsShown(true);
            if (callback != null) callback.onError(this, new Exception("Playback error (what " + what + ", extra " + extra + ")"));
            return true;
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setControlsShown(!controlsShown);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (swipeWindow == null) {
                    return false;
                }
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A swipe across the whole width covers the whole video.
                    videoView.seekTo(videoView.getCurrentPosition() - (int) (distanceX * videoView.getDuration() / getWidth()));
                } else {
                    WindowManager.LayoutParams lp = swipeWindow.getAttributes();
                    float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                    lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + distanceY / getHeight()));
                    swipeWindow.setAttributes(lp);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** Leaving the window (the screen closes) releases the player, as VideoView's surface does. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Starts preparing the video; a bare file path parsed as a Uri works as VideoView.setVideoPath.
     */
    public void setSource(Uri source) {
        videoView.setVideoURI(source);
        if (callback != null) callback.onPreparing(this);
    }

    public void setHideControlsOnPlay(boolean hide) {
        this.hideControlsOnPlay = hide;
    }

    public void enableSwipeGestures(Window window) {
        this.swipeWindow = window;
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            showPlayIcon(true);
            setControlsShown(true);
            if (callback != null) callback.onPaused(this);
        }
    }

    /**
     * Releases the player; calling it again does nothing more.
     */
    public void stop() {
        videoView.stopPlayback();
        showPlayIcon(true);
    }

    private void start() {
        videoView.start();
        showPlayIcon(false);
        if (hideControlsOnPlay) setControlsShown(false);
        if (callback != null) callback.onStarted(this);
    }

    private void showPlayIcon(boolean play) {
        btnPlayPause.setImageResource(play ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        btnPlayPause.setContentDescription(play ? "Play" : "Pause");
    }

    private void setControlsShown(boolean shown) {
        if (shown == controlsShown) {
            return;
        }
        controlsShown = shown;
        toolbar.setVisibility(shown ? VISIBLE : GONE);
        btnPlayPause.setVisibility(shown ? VISIBLE : GONE);
        if (callback != null) callback.onToggleControls(this, shown);
    }
}
