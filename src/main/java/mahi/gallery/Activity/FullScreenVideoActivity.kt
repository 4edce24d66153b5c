/*
 * Plays one video full screen, taking its location as a string from the "medium" intent extra and
 * handing it to a BetterVideoPlayer view whose toolbar back arrow calls onBackPressed. Once
 * creation finishes, a single Handler hides the chrome in two timed steps: hide() hides the action
 * bar first, and 300 ms later the player view sets immersive flags that remove the status and
 * navigation bars. show() reverses this with the same delay. mVisible records the current state,
 * and hide() and show() each cancel the other's pending step.
 */
package mahi.gallery.Activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.halilibo.bvpkotlin.BetterVideoPlayer
import cynedor.mahi.cynedor.R

class FullScreenVideoActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; the runnables below read it, which works because nothing is posted
     * before onPostCreate.
     */
    lateinit var mBetterVideoPlayer:BetterVideoPlayer;
    private var mVisible = false
    /**
     * Created while the activity is constructed on the main thread, so every posted runnable runs
     * there and may touch views.
     */
    private val mHideHandler = Handler()
    private val mHidePart2Runnable = Runnable { // Delayed removal of status and navigation bar
        // IMMERSIVE_STICKY lets an edge swipe reveal the bars only briefly before they hide again
        // on their own.
        mBetterVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }
    private val mShowPart2Runnable = Runnable { // Delayed display of UI elements
        val actionBar = supportActionBar
        actionBar?.show()
    }
    private val mHideRunnable = Runnable { hide() }
    private var dVideoPath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_video)
        // The "!!" makes a missing "medium" extra throw NullPointerException here, before the
        // player gets a source.
        dVideoPath=intent.getStringExtra("medium")!!
        mVisible = true
        mBetterVideoPlayer = findViewById<BetterVideoPlayer>(cynedor.mahi.cynedor.R.id.bvp);
        mBetterVideoPlayer.enableSwipeGestures(window)
        mBetterVideoPlayer.setSource(Uri.parse(dVideoPath))
        mBetterVideoPlayer.getToolbar().setNavigationIcon(com.airbnb.lottie.R.drawable.abc_ic_ab_back_material)
        mBetterVideoPlayer.getToolbar().setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Example: hide() runs 100 ms after onPostCreate, and the bars vanish 300 ms later, about
        // 400 ms after creation.
        delayedHide(100)
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        val actionBar = supportActionBar
        actionBar?.hide()
        mVisible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        // Cancelling the pending show step means a quick show-then-hide cannot re-show the action
        // bar after it was hidden.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        mBetterVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        // Removing the pending hide step stops the bars from being hidden again right after they
        // were restored.
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in [delayMillis] milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing first keeps at most one hide pending, so repeated calls only push the deadline
        // back.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        private val AUTO_HIDE = true
        private val AUTO_HIDE_DELAY_MILLIS = 3000
        private val UI_ANIMATION_DELAY = 300
    }

}
