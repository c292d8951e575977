package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.view.widget.ToastLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the network drops, Home offers to play the offline songs (in a class of its own: it
 * plays a song).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDropJobTest {

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void aNetworkDropOffersTheOfflineSongsOnlyWhenThereAreSome() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        ToastLayout toast = activity.findViewById(R.id.network_toast);
        dropNetwork(activity);
        assertNotEquals(View.VISIBLE, toast.getVisibility());

        NetworkTestSupport.storeDownloadedSong("so_morning", "Morning Run");
        dropNetwork(activity);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals(activity.getString(R.string.cta_play_offline_songs), toast.getCtaTitle().toString());

        toast.onCtaClick();
        assertNotEquals(View.VISIBLE, toast.getVisibility());
        NetworkTestSupport.await(() -> PlayerConnection.INSTANCE.getCurrentItem() != null);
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
