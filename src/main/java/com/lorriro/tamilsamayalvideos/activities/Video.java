/*
 * Player page. onCreate starts asynchronous initialization of the YouTubePlayerView with the API
 * key, and the player calls back into this activity with either success or failure. On success it
 * attaches a logging state listener and loads the id from the "video_id" intent extra. On failure
 * it shows either the library's recovery dialog or a toast built from the player_error string.
 */
package com.lorriro.tamilsamayalvideos.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lorriro.tamilsamayalvideos.R;
import com.lorriro.tamilsamayalvideos.listener.MyPlayerStateChangeListener;
import com.lorriro.tamilsamayalvideos.utils.Config;

/**
 * Plays the video whose id comes in the "video_id" extra.
 */
public class Video extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code handed to the recovery dialog so that its result can be told apart from others.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(Config.YOUTUBE_API_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStateChangeListener(new MyPlayerStateChangeListener());
        // A restored player, for example after a rotation, already holds its video and position,
        // so loading again would restart playback from the beginning.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("video_id"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The player_error string is a format whose %s receives the error reason's text.
            Toast.makeText(this, String.format(getString(R.string.player_error), errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }
}
