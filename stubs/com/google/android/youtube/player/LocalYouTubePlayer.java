// Stand-in for the player behind the YouTube Android Player API (YouTubeAndroidPlayerApi 1.2.x jar,
// not on any registry): no service and no network. It keeps the video id, the state and a position
// that runs on the uptime clock while playing, and tells the listeners as the real player does:
// cue/load -> onLoading, onLoaded; play -> onVideoStarted (first time), onPlaying; pause -> onPaused;
// seek -> onSeekTo; reaching the end -> onStopped, onVideoEnded. Every video lasts DURATION_MS.
// Calls after release throw IllegalStateException, as the real player's do.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

final class LocalYouTubePlayer implements YouTubePlayer {
    static final int DURATION_MS = 180_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            onEnd();
        }
    };
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private OnFullscreenListener fullscreenListener;
    private String videoId;
    private boolean released;
    private boolean playing;
    private boolean started;
    private int positionMs;
    private long playingSinceMs;
    private int fullscreenFlags = 3; // control orientation | control system UI, the API's default
    private boolean fullscreen;
    private PlayerStyle style = PlayerStyle.DEFAULT;

    private void checkNotReleased() {
        if (released) throw new IllegalStateException("This YouTubePlayer has been released");
    }

    @Override
    public void release() {
        if (released) return;
        handler.removeCallbacks(endTask);
        playing = false;
        released = true;
    }

    @Override
    public void cueVideo(String videoId) {
        setVideo(videoId);
    }

    @Override
    public void loadVideo(String videoId) {
        setVideo(videoId);
        if (this.videoId != null) play();
    }

    private void setVideo(String id) {
        checkNotReleased();
        handler.removeCallbacks(endTask);
        if (playing) {
            playing = false;
            if (playbackListener != null) playbackListener.onStopped();
        }
        videoId = null;
        started = false;
        positionMs = 0;
        if (stateListener != null) stateListener.onLoading();
        if (id == null || id.isEmpty()) {
            if (stateListener != null) stateListener.onError(ErrorReason.NOT_PLAYABLE);
            return;
        }
        videoId = id;
        if (stateListener != null) stateListener.onLoaded(id);
    }

    @Override
    public void play() {
        checkNotReleased();
        if (videoId == null || playing) return;
        if (positionMs >= DURATION_MS) positionMs = 0;
        playing = true;
        playingSinceMs = SystemClock.uptimeMillis();
        handler.postDelayed(endTask, DURATION_MS - positionMs);
        if (!started) {
            started = true;
            if (stateListener != null) stateListener.onVideoStarted();
        }
        if (playbackListener != null) playbackListener.onPlaying();
    }

    @Override
    public void pause() {
        checkNotReleased();
        if (!playing) return;
        positionMs = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(endTask);
        if (playbackListener != null) playbackListener.onPaused();
    }

    private void onEnd() {
        if (released || !playing) return;
        positionMs = DURATION_MS;
        playing = false;
        if (playbackListener != null) playbackListener.onStopped();
        if (stateListener != null) stateListener.onVideoEnded();
    }

    @Override
    public boolean isPlaying() {
        checkNotReleased();
        return playing;
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        checkNotReleased();
        if (videoId == null) return;
        positionMs = Math.max(0, Math.min(milliSeconds, DURATION_MS));
        if (playing) {
            playingSinceMs = SystemClock.uptimeMillis();
            handler.removeCallbacks(endTask);
            handler.postDelayed(endTask, DURATION_MS - positionMs);
        }
        if (playbackListener != null) playbackListener.onSeekTo(positionMs);
    }

    @Override
    public int getCurrentTimeMillis() {
        checkNotReleased();
        if (!playing) return positionMs;
        return (int) Math.min(DURATION_MS, positionMs + SystemClock.uptimeMillis() - playingSinceMs);
    }

    @Override
    public int getDurationMillis() {
        checkNotReleased();
        return videoId == null ? 0 : DURATION_MS;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        checkNotReleased();
        if (this.fullscreen == fullscreen) return;
        // Only the flag and the listener change here. The real player also resizes its view to
        // fill the screen and back.
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        checkNotReleased();
        fullscreenListener = listener;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        checkNotReleased();
        // The flags are stored but never read, so they change no orientation or system UI as they
        // do in the real player.
        fullscreenFlags = flags;
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        checkNotReleased();
        fullscreenFlags |= flag;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        checkNotReleased();
        // The style is only stored. The real player switches its controls to the chosen style, but
        // nothing here reads it.
        this.style = style;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        checkNotReleased();
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        checkNotReleased();
        playbackListener = listener;
    }
}
