package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import app.network.NetworkTestSupport;
import app.player.PlayerSdk;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.view.widget.ToastLayout;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 28: when the network drops, Home offers to play the offline songs (in a class of its own: it
 * plays a song).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDropJobTest {

    @After
    public void releasePlayer() {
        // the player is one per process: a song left buffering keeps animating, and the next
        // test's Robolectric setup would never get idle
        PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null).release();
    }

    @Test
    public void aNetworkDropOffersTheOfflineSongsOnlyWhenThereAreSome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NetworkTestSupport.bindPlayerService();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ToastLayout toast = activity.findViewById(R.id.network_toast);
        dropNetwork(activity);
        assertNotEquals(View.VISIBLE, toast.getVisibility());

        NetworkTestSupport.storeDownloadedSong("so_morning", "Morning Run");
        dropNetwork(activity);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(activity.getString(R.string.cta_play_offline_songs), toast.getCtaTitle().toString());

        toast.onCtaClick();
        assertNotEquals(View.VISIBLE, toast.getVisibility());
        long end = System.currentTimeMillis() + 20000;
        while (PlayerConnection.INSTANCE.getCurrentItem() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("so_morning", PlayerConnection.INSTANCE.getCurrentItem().getId());
    }

    private static void dropNetwork(HomeActivity activity) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
