package com.dalvetix.music.video.features.player;

import static app.network.NetworkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.network.NetworkTestSupport;
import app.player.MediaType;
import app.player.PlayerController;
import app.player.PlayerSdk;
import app.player.PlayerType;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.player.PlayerService;
import com.google.gson.JsonObject;
import com.jalvolia.wynkplayer.data.PlayerItem;
import com.jalvolia.wynkplayer.data.SourceType;
import com.jalvolia.wynkplayer.player.PlayerEvents;
import com.jalvolia.wynkplayer.player.PlayerStates;
import com.jalvolia.wynkplayer.player.WynkPlayerListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * From Home: a tapped album plays its songs in order, the player's Next and
 * Previous move through them and Up Next lists them with the server's recommendations; while it
 * plays, the player service shows its notification and media session, and the notification's
 * actions and the media buttons move through the queue; a song that starts playing goes into
 * recently played, in My Music and in the stand-in server's recent list; after Pause and then Play
 * the player offers Pause while it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    /** The ids of the songs the app reported as played to the stand-in server, in order. */
    private static List<String> played() {
        List<String> ids = new ArrayList<>();
        for (JsonObject event : NetworkTestSupport.server().events()) {
            if ("SONG_PLAYED".equals(event.get("event_type").getAsString())) ids.add(event.getAsJsonObject("meta").get("id").getAsString());
        }
        return ids;
    }

    private static String current() {
        return PlayerConnection.INSTANCE.getCurrentItem().getId();
    }

    /** Home with Northern Lights tapped on its Top Albums rail, once the album has played through
     * (under Robolectric a song plays out at once). */
    static HomeActivity playAlbumFromHome() throws InterruptedException {
        HomeActivity activity = HomeTestSupport.openHome().get();
        int before = played().size();
        HomeTestSupport.tapRailItem(activity, "Top Albums", "Northern Lights");
        await(() -> played().subList(before, played().size()).equals(Arrays.asList("so_aurora", "so_glacier", "so_polar"))
                && PlayerConnection.INSTANCE.getPlayerState() == PlayerEvents.STATE_ENDED);
        return activity;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void aTappedAlbumPlaysItsSongsInOrderAndUpNextListsThemWithRecommendations() throws Exception {
        HomeActivity activity = playAlbumFromHome();
        // played out, the player reports that it doesn't play
        assertFalse(PlayerConnection.INSTANCE.isPlaying());
        RecyclerView upNext = activity.findViewById(R.id.recyclerView);
        // the album and its footer, then the recommendations: the playlists with its last song
        await(() -> upNext.getAdapter().getItemCount() == 4);
        layout(upNext);
        upNext.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(upNext);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < upNext.getChildCount(); i++) {
            View row = upNext.getChildAt(i);
            // a recommendation row, the album row, a song row
            for (int id : new int[] {R.id.tv_title, R.id.tvPlaylistTitle, R.id.tvSongTitle}) {
                if (row.findViewById(id) != null) {
                    rows.add(((TextView) row.findViewById(id)).getText().toString());
                    break;
                }
            }
        }
        assertEquals(Arrays.asList("Northern Lights", "Aurora Road", "Glacier Heart", "Polar Night Drive"), rows.subList(0, 4));
        assertEquals("Night Drive", rows.get(rows.size() - 1));

        activity.findViewById(R.id.btnPrevious).performClick();
        assertEquals("so_glacier", current());
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("so_polar", current());
    }

    /** A media button press, delivered as the OS delivers it to the receivers that ask for it. */
    private void mediaButton(int keyCode) {
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(press)) receiver.onReceive(app, press);
    }

    private static List<String> actions(Notification notification) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) titles.add(action.title.toString());
        return titles;
    }

    @Test
    public void whilePlayingANotificationAndAMediaSessionControlTheQueue() throws Exception {
        playAlbumFromHome();
        PlayerService service = PlayerConnection.INSTANCE.getService$app_prodPlaystoreRelease();
        // the service asked to run in the foreground; the OS starts it so, and it posts its notification
        Intent[] foreground = new Intent[1];
        await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.hasExtra("_show_notification")) foreground[0] = started;
            return foreground[0] != null;
        });
        service.onStartCommand(foreground[0], 0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1729);
        assertTrue(notification.getChannelId().endsWith(":player_service_channel"));
        // the album's last song, played out: it can go back, not on
        assertEquals(Arrays.asList("Previous", "Play"), actions(notification));
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 2);
        assertEquals("so_glacier", current());

        mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("so_polar", current());
        mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("so_glacier", current());

        // once the queue has played out again, the media session offers going back, not on
        await(() -> PlayerConnection.INSTANCE.getPlayerState() == PlayerEvents.STATE_ENDED && "so_polar".equals(current()));
        Object session = ReflectionHelpers.getField(service, "mediaSessionHelper");
        MediaSessionCompat.Token token = ReflectionHelpers.callInstanceMethod(session, "getMediaSessionToken");
        long skips = new MediaControllerCompat(app, token).getPlaybackState().getActions()
                & (PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        assertEquals(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, skips);

        // dismissing the notification stops playback
        service.onStartCommand(shadowOf(notification.deleteIntent).getSavedIntent(), 0, 3);
        assertEquals(PlayerEvents.STATE_IDLE, PlayerConnection.INSTANCE.getPlayerState());
    }

    /** Played as a video, which lasts minutes here (under Robolectric a song plays out at once). */
    @Test
    public void afterPauseAndThenPlayThePlayerOffersPauseWhileItPlays() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        HomeTestSupport.playVideo(activity);
        View player = activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        player.findViewById(R.id.btnPause).performClick();
        await(() -> !PlayerConnection.INSTANCE.isPlaying() && player.findViewById(R.id.btnPlay).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.btnPlay).performClick();
        await(() -> PlayerConnection.INSTANCE.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnPause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btnPlay).getVisibility());
    }

    @Test
    public void aSongThatStartsPlayingIsInRecentlyPlayedAndOnTheServersRecentList() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        HomeTestSupport.tapRailItem(activity, "New Releases", "Morning Run");

        // reported to the server as played, which lists it among the user's recent songs
        await(() -> played().contains("so_morning"));

        RecyclerView list = HomeTestSupport.recentlyPlayedList(activity);
        await(() -> list.getChildCount() > 0
                && "Morning Run".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText()));
    }

    /** The player, in audio mode, loading item as the player service loads a song it found. */
    static PlayerController load(PlayerItem item) {
        PlayerController player = PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null);
        player.loadMedia(item, MediaType.AUDIO, true, false);
        return player;
    }

    @Test
    public void anOnDeviceSongWhoseFileIsGoneIsReportedAsNotFound() throws Exception {
        HomeTestSupport.openHome();
        int[] code = {-1};
        PlayerSdk.Companion.getInstance(app, null).addListener(new WynkPlayerListener() {
            @Override public void onError(Exception exception, int errorCode, PlayerType playerType, boolean errorInPrimaryItem) { code[0] = errorCode; }
            @Override public void onPlayerStateChange(int playerState) {}
            @Override public void onProgressChange(long currentDuration, long bufferedDuration, long totalDuration) {}
            @Override public void onPlayerModeChange(MediaType playerMode) {}
            @Override public void onFullScreenModeChange(boolean isInFullScreen) {}
            @Override public void enablePrevButton(boolean b) {}
            @Override public void enableNextButton(boolean b) {}
            @Override public void resetOnError() {}
            @Override public void showPlayerControls(boolean show) {}
        });
        load(new PlayerItem("od_gone", app.getFilesDir() + "/gone.mp3", SourceType.ON_DEVICE_MP3, null, null, null, 0L));
        await(() -> code[0] != -1);
        assertEquals(PlayerStates.ERROR_SPEC_NOT_FOUND, code[0]);
    }
}
