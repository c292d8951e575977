package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.player.MediaType;
import app.player.PlayerController;
import app.player.PlayerSdk;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import com.jalvolia.wynkplayer.player.PlayerEvents;
import com.jalvolia.wynkplayer.view.YoutubePlayerFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The screen turning off while a video plays in Home is remembered as an implicit switch,
 * which Home undoes when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void theScreenGoingOffDuringAVideoIsUndoneWhenHomeResumes() throws Exception {
        ActivityController<HomeActivity> home = HomeTestSupport.openHome();
        HomeTestSupport.tapRailItem(home.get(), "New Releases", "Morning Run");
        PlayerController sdk = PlayerSdk.Companion.getInstance(app, null);
        Fragment player = home.get().getSupportFragmentManager().findFragmentById(R.id.container);
        YoutubePlayerFragment youtube = (YoutubePlayerFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        // played out at once under Robolectric: the switch cues the video and Play starts it
        await(() -> sdk.getPlayerState() == PlayerEvents.STATE_ENDED && youtube.getPlayer() != null);
        ((TextView) player.requireView().findViewById(R.id.btnSwitchPlayer)).performClick();
        await(() -> sdk.getPlayerMode() == MediaType.VIDEO);
        player.requireView().findViewById(R.id.btnPlay).performClick();
        await(() -> PlayerConnection.INSTANCE.isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CorePrefManager.getInstance().getPlayerModeState().getImplicitSwitched());

        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(CorePrefManager.getInstance().getPlayerModeState().getImplicitSwitched());
    }
}
