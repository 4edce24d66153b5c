// Stand-in for com.halilibo.bvpkotlin.VideoCallback of the BetterVideoPlayer library (not served).
package com.halilibo.bvpkotlin;

/**
 * Playback events reported by BetterVideoPlayer.
 */
public interface VideoCallback {

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);

    void onCompletion(BetterVideoPlayer player);

    void onError(BetterVideoPlayer player, Exception e);
}
