// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (YouTubeAndroidPlayerApi
// 1.2.x jar, not on any registry), as an androidx Fragment. initialize() hands the listener a
// LocalYouTubePlayer on the main thread; no service, no key check, no network. The view is an
// empty frame where the video would be drawn.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private LocalYouTubePlayer player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player != null) player.release();
        player = new LocalYouTubePlayer();
        final LocalYouTubePlayer created = player;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (created == player) {
                    listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, created, false);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
