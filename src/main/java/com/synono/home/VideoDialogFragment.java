/*
 * Plays a YouTube video in a dialog with no title and a transparent window, plus a cancel button.
 * onCreateView inflates the layout, finds the player fragment it contains and starts
 * initialization with an API key string resource, passing this dialog as the callback. The player
 * arrives later in onInitializationSuccess, which turns off fullscreen and loads a fixed video.
 * onDestroyView removes the player fragment, and onCreateDialog sets up the window before any
 * content is added.
 */
package com.synono.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.synono.R;

//load video in youtube player in a dialog fragment
public class VideoDialogFragment extends DialogFragment implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Set only by the initialization callbacks: the player on success, null on failure.
     */
    private YouTubePlayer mPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_video, container, false);
            // The player fragment is looked up by id through getFragmentManager(), the same
            // manager onDestroyView later removes it from.
            YouTubePlayerFragment youTubePlayerFragment =
                    (YouTubePlayerFragment) getFragmentManager().findFragmentById(
                            R.id.youtube_player_fragment);
            Button cancelBtn = (Button) view.findViewById(R.id.cancel_button);
            // initialize works asynchronously; the result comes back through
            // onInitializationSuccess or onInitializationFailure on this object.
            youTubePlayerFragment.initialize(getString(R.string.google_api_key), this);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoDialogFragment.this.dismiss();
                }
            });
            return view;
        }
        catch (Exception ex){
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
        return null;
    }

    /**
     * The layout's player fragment sits in the activity's fragment manager; it is taken out with
     * the view, so that the next opening can inflate it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment player = getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        if (player != null) {
            getFragmentManager().beginTransaction().remove(player).commitAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, which is why it
        // happens here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // set the background transparent
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(transparent);
        return dialog;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        mPlayer = player;
        // Fullscreen is switched off and its button hidden so playback stays inside the dialog.
        mPlayer.setFullscreen(false);
        mPlayer.setShowFullscreenButton(false);
        mPlayer.cueVideo("QIhkHkAvvVA");
        mPlayer.loadVideo("QIhkHkAvvVA");
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        mPlayer = null;
    }
}
