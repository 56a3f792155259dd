// Stand-in for the YouTube Android Player API (not served by any registry here): a blank view
// whose player plays nothing; it reports loading, then loaded with the id that it is given.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private PlayerStateChangeListener mListener;

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
                mListener = listener;
            }

            @Override
            public void loadVideo(String videoId) {
                if (mListener != null) {
                    mListener.onLoading();
                    mListener.onLoaded(videoId);
                }
            }
        }, false);
    }
}
