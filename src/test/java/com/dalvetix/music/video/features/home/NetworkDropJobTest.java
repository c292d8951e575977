package com.dalvetix.music.video.features.home;

import static app.network.NetworkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import app.core.WynkCore;
import app.data.resource.Status;
import app.download.WynkData;
import app.download.queue.QueueRegistry;
import app.network.NetworkTestSupport;
import app.player.PlayerController;
import app.player.PlayerSdk;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.view.widget.ToastLayout;
import com.jalvolia.wynkplayer.data.PlayerItem;
import com.jalvolia.wynkplayer.data.SourceType;
import com.jalvolia.wynkplayer.player.PlayerEvents;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When the network drops, Home offers to play the offline songs, and its tap plays a song the
 * user downloaded from its file, the server out of reach (in a class of its own: it stops the
 * stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDropJobTest {

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void aNetworkDropOffersTheOfflineSongsOnlyWhenThereAreSomeAndPlaysThemFromTheirFiles() throws Exception {
        await(WynkCore.Companion.get().createUserAccount("", ""), r -> r != null && r.getStatus() != Status.LOADING);
        HomeActivity activity = HomeTestSupport.openHome().get();
        ToastLayout toast = activity.findViewById(R.id.network_toast);
        dropNetwork(activity);
        assertNotEquals(View.VISIBLE, toast.getVisibility());

        DownloadJobsTest.downloadFirstNewRelease(activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        DownloadJobsTest.register(Robolectric.buildActivity(ChangeMobileNumberActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
        // downloaded, counted among the offline songs, and its task done (it stores the art after the file)
        await(() -> DownloadJobsTest.songs().getStateById("so_morning") == DownloadState.DOWNLOADED
                && CorePrefManager.getInstance().getDownloadedSongCount() == 1 && QueueRegistry.getDownloadQueue().pendingCount() == 0);
        NetworkTestSupport.server().stop();
        // a user-state sync that can't reach the server keeps the stored download states
        CountDownLatch synced = new CountDownLatch(1);
        WynkData.Companion.get().userState.syncUserState(() -> {
            synced.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(synced.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadState.DOWNLOADED, DownloadJobsTest.songs().getStateById("so_morning"));
        dropNetwork(activity);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(activity.getString(R.string.cta_play_offline_songs), toast.getCtaTitle().toString());

        // the tap plays it from its file, out to its end (under Robolectric a song plays out at once)
        toast.onCtaClick();
        assertNotEquals(View.VISIBLE, toast.getVisibility());
        PlayerController player = PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null);
        await(() -> player.getPlayerState() == PlayerEvents.STATE_ENDED);
        PlayerItem played = player.getCurrentMedia();
        assertEquals("so_morning", played.getItemId());
        assertEquals(SourceType.DOWNLOADED_MP3, played.getMediaType());
        assertTrue(played.getUri(), new File(played.getUri()).isFile());
        assertTrue(player.getTotalDuration() > 0 && player.getCurrentDuration() > 0);
    }

    private static void dropNetwork(HomeActivity activity) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
