// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (a video player, not
// rebuilt here): initialize hands the listener a player that plays nothing; the fragment shows
// the id of the video that the player was given.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private TextView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setGravity(Gravity.CENTER);
        videoView.setMinHeight(200);
        return videoView;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            public void setFullscreen(boolean fullscreen) {
            }

            public void setShowFullscreenButton(boolean show) {
            }

            public void cueVideo(String videoId) {
                videoView.setText(videoId);
            }

            public void loadVideo(String videoId) {
                videoView.setText(videoId);
            }
        }, false);
    }
}
