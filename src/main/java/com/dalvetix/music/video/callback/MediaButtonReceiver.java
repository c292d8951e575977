/*
 * Turns audio-becoming-noisy broadcasts and media-button key events into calls on the shared
 * PlayerConnection. handleIntent maps each key code to a PlayerAction. Most keys are dispatched at
 * once through dispatchAction. Headset-hook presses are instead counted in static state
 * (clickCount, lastClickTime) and posted as a delayed message to a main-looper Handler, whose
 * MediaKeyCallback turns a count of 1, 2 or 3 into toggle, next or previous. All of this state is
 * static, so every receiver instance and every direct caller of handleIntent shares one click
 * sequence.
 */
package com.dalvetix.music.video.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import app.player.PlayerAction;

import com.dalvetix.music.video.player.PlayerConnection;

/**
 * Receives headset and media button events and forwards them as actions to
 * the player.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    /**
     * Bound to the main looper, so delayed headset-click messages are handled on the main thread
     * whichever thread posted them. msg.what 1 is the only message kind posted and handled.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), new MediaKeyCallback());
    /**
     * Set by register and cleared by unregister; unregister only has something to remove while
     * this is non-null.
     */
    private static MediaButtonReceiver instance;
    private static PowerManager.WakeLock wakeLock = null;
    /**
     * Number of headset-hook presses in the current sequence; it is 0 between sequences and never
     * above 3 once a press is processed.
     */
    private static int clickCount = 0;
    /**
     * Event time of the previous headset-hook press, in the same uptime milliseconds as
     * KeyEvent.getEventTime, used to decide whether a new press continues the sequence.
     */
    private static long lastClickTime = 0;

    /**
     * Does nothing when there is no current item. TOGGLE checks isPlaying at dispatch time, so a
     * delayed headset toggle sees the state when it fires, not when the key was pressed.
     */
    private static void dispatchAction(Context ctx, PlayerAction action) {
        PlayerConnection playerConnection = PlayerConnection.INSTANCE;
        if (playerConnection.getCurrentItem() == null) {
            return;
        }
        if (action == PlayerAction.TOGGLE) {
            if (playerConnection.isPlaying()) {
                playerConnection.pausePlayback();
            } else {
                playerConnection.resume();
            }
        } else if (action == PlayerAction.PLAY) {
            if (playerConnection.getCurrentItem() != null) {
                playerConnection.resume();
            }
        } else if (action == PlayerAction.NEXT) {
            playerConnection.skipToNext();
        } else if (action == PlayerAction.PREV) {
            playerConnection.skipToPrevious();
        } else if (action == PlayerAction.STOP) {
            playerConnection.stopPlayback();
        } else if (action == PlayerAction.PAUSE) {
            playerConnection.pausePlayback();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ordered broadcasts can be aborted, so a handled event stops lower-priority
        // receivers only when the broadcast was sent in order.
        if (handleIntent(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    static void clearPending() {
        resetState();
    }

    /**
     * The filter covers the noisy and media-button actions only. The new receiver is kept in the
     * static field so unregister can remove it later.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        instance = new MediaButtonReceiver();
        context.registerReceiver(instance, filter);
    }

    private static void sendDelayed(Context ctx, Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Returns true when the intent was consumed: always for the noisy action, and for a
     * media-button intent whose key code maps to an action, including key-up and repeat events
     * that dispatch nothing. It returns false for a missing key event, an unmapped key or any
     * other action.
     */
    public static boolean handleIntent(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            if (PlayerConnection.INSTANCE.isPlaying()) {
                PlayerConnection.INSTANCE.pausePlayback();
            }
            return true;
        } else if (Intent.ACTION_HEADSET_PLUG.equals(intentAction)) {
            int state = intent.getIntExtra("state", 1);
            return true;
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return false;
            }
            int keycode = event.getKeyCode();
            int action = event.getAction();
            long eventtime = event.getEventTime();
            PlayerAction audioAction = null;
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    audioAction = PlayerAction.TOGGLE;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    audioAction = PlayerAction.TOGGLE;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    audioAction = PlayerAction.PAUSE;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    // When paused this maps to TOGGLE, which resumes; when already playing it maps
                    // to PLAY, which calls resume again.
                    if (!PlayerConnection.INSTANCE.isPlaying()) {
                        audioAction = PlayerAction.TOGGLE;
                    } else {
                        audioAction = PlayerAction.PLAY;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    audioAction = PlayerAction.NEXT;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    audioAction = PlayerAction.PREV;
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    audioAction = PlayerAction.STOP;
                    break;
            }
            if (audioAction == null) {
                return false;
            }
            // Only the first down event of a press acts. Key-up events and auto-repeats (repeat
            // count above 0) fall through to return true without dispatching.
            if (action == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    if (keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                        // Count headset clicks within 800 ms: one toggles, two skip, three go back.
                        if (eventtime - lastClickTime >= 800) {
                            clickCount = 0;
                        }
                        clickCount += 1;
                        // Cancels the pending dispatch for the previous count so that only the
                        // latest count in a sequence fires.
                        handler.removeMessages(1);
                        // arg1 carries the count and obj the context that MediaKeyCallback later
                        // passes to dispatchAction.
                        Message msg = handler.obtainMessage(1, clickCount, 0, context);
                        // Clicks at 0, 500 and 900 ms give counts 1, 2, 3: the first and second
                        // each wait 800 ms for a possible further click, and the third
                        // cancels that wait and dispatches at once.
                        long delay = clickCount < 3 ? 800 : 0;
                        // Resetting after the third press makes a fourth quick press start a new
                        // sequence at count 1 instead of reaching 4.
                        if (clickCount >= 3) {
                            clickCount = 0;
                        }
                        lastClickTime = eventtime;
                        sendDelayed(context, msg, delay);
                    } else if (context != null) {
                        dispatchAction(context, audioAction);
                    }
                }
            }
            resetState();
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless register has run since the last unregister.
     */
    public static void unregister(Context context) {
        if (instance == null) {
            return;
        }
        context.unregisterReceiver(instance);
        instance = null;
    }

    private static void resetState() {
    }

    /**
     * Runs on the main looper when a headset-click message fires. Counts other than 1, 2 or 3 map
     * to no action and are dropped.
     */
    private static class MediaKeyCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                PlayerAction audioAction = null;
                switch (msg.arg1) {
                    case 1:
                        audioAction = PlayerAction.TOGGLE;
                        break;
                    case 2:
                        audioAction = PlayerAction.NEXT;
                        break;
                    case 3:
                        audioAction = PlayerAction.PREV;
                        break;
                }
                if (audioAction != null) {
                    dispatchAction((Context) msg.obj, audioAction);
                }
            }
            clearPending();
            return true;
        }
    }
}
