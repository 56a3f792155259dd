/*
 * Playback listener that writes each player event to the debug log, including the loaded video id
 * and any error reason, under the class's simple name. It changes no player state.
 */
package com.lorriro.tamilsamayalvideos.listener;

import android.util.Log;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Logs each state that the player reports.
 */
public class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

    private String TAG = MyPlayerStateChangeListener.class.getSimpleName();

    @Override
    public void onLoading() {
        Log.d(TAG, "loading");
    }

    @Override
    public void onLoaded(String videoId) {
        Log.d(TAG, "loaded " + videoId);
    }

    @Override
    public void onAdStarted() {
        Log.d(TAG, "ad started");
    }

    @Override
    public void onVideoStarted() {
        Log.d(TAG, "video started");
    }

    @Override
    public void onVideoEnded() {
        Log.d(TAG, "video ended");
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        // The error reason's enum name is appended to the message.
        Log.d(TAG, "error " + errorReason);
    }
}
