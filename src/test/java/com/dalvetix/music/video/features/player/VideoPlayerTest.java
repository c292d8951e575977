/*
 * Tests video playback of a song in Home's player and the picture-in-picture activity it leads to.
 * Each test starts from playVideoInHome, which opens Home, plays a song that has a video and
 * checks that the YouTube fragment plays, the switch button offers audio and the video container
 * shows. From there the tests drive full screen and Back, a tapped album, and leaving Home with
 * the PiP system feature set on or off through the package manager's shadow. With the feature on,
 * the tests build the PipActivity from the intent that leaving Home starts. State is read through
 * the PlayerSdk instance and PlayerConnection, and releasePlayer runs after each test to release
 * the player they share.
 */
package com.dalvetix.music.video.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.player.MediaType;
import app.player.PlayerAction;
import app.player.PlayerController;
import app.player.PlayerSdk;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import com.google.android.youtube.player.YouTubePlayer;
import com.jalvolia.wynkplayer.activity.PipActivity;
import com.jalvolia.wynkplayer.view.YoutubePlayerFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * In Home's player the switch button moves a song that has a video to the
 * YouTube player and Back leaves its full screen; leaving Home while the video plays opens
 * PipActivity, whose play/pause actions reach its player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * The application Robolectric supplies; it gives the SDK instance, strings, the shadowed
     * package manager and the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by playVideoInHome; youtubeFragment and the tests that leave Home read it, so that call
     * must come first.
     */
    private ActivityController<HomeActivity> home;

    /** Home playing a song that has a video, switched to video by the player's switch button. */
    private PlayerController playVideoInHome() throws Exception {
        home = HomeTestSupport.openHome();
        // The fragment in Home's container is the player; its view holds the switch button and the
        // video container checked below.
        Fragment player = home.get().getSupportFragmentManager().findFragmentById(R.id.container);
        HomeTestSupport.playVideo(home.get());
        // The SDK instance whose mode and full-screen state the tests read; every call in this
        // class passes null as the second argument.
        PlayerController sdk = PlayerSdk.Companion.getInstance(app, null);
        TextView switchButton = player.requireView().findViewById(R.id.btnSwitchPlayer);
        assertTrue(youtubeFragment().isPlaying());
        // A switch label that offers audio shows that the player is now in video mode.
        assertEquals(app.getString(R.string.playback_switch_audio), switchButton.getText().toString());
        assertEquals(View.VISIBLE, player.requireView().findViewById(R.id.videoContainer).getVisibility());
        return sdk;
    }

    private YoutubePlayerFragment youtubeFragment() {
        return (YoutubePlayerFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment);
    }

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void theSwitchPlaysTheSongsVideoAndBackLeavesItsFullScreen() throws Exception {
        PlayerController sdk = playVideoInHome();
        youtubeFragment().setFullscreen(true);
        assertTrue(sdk.isYoutubeFullScreen());

        // With the video in full screen, Back must only leave full screen: Home does not finish
        // and the same song keeps playing.
        home.get().onBackPressed();
        assertFalse(sdk.isYoutubeFullScreen());
        assertFalse(home.get().isFinishing());
        assertTrue(PlayerConnection.INSTANCE.isPlaying());
        assertEquals("so_morning", PlayerConnection.INSTANCE.getCurrentItem().getId());
    }

    /** Leaves Home while the video plays: the intent of the PipActivity that opens. */
    private Intent leaveHomeForPip() throws Exception {
        playVideoInHome();
        // The feature must be on before leaving, or Home takes the path without PiP that the last
        // test covers.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        // userLeaving then pause stands for the user leaving the app. The PipActivity start can
        // come after the pause returns, so await polls the queue of started activities before
        // taking the intent from it.
        home.userLeaving().pause();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, unlike the peek above.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PipActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("so_morning", PlayerConnection.INSTANCE.getCurrentItem().getId());
        return started;
    }

    /** PipActivity opened by the intent, its video playing. */
    private ActivityController<PipActivity> openPip(Intent intent) throws Exception {
        // The YouTube player appears only after setup, so the wait needs it both present and
        // playing.
        ActivityController<PipActivity> pip = Robolectric.buildActivity(PipActivity.class, intent).setup();
        await(() -> pip.get().getYouTubePlayer$app_prodPlaystoreRelease() != null
                && pip.get().getYouTubePlayer$app_prodPlaystoreRelease().isPlaying());
        return pip;
    }

    @Test
    public void leavingHomeOpensPipWhosePlayPauseActionsReachItsPlayer() throws Exception {
        PipActivity pip = openPip(leaveHomeForPip()).get();
        YouTubePlayer video = pip.getYouTubePlayer$app_prodPlaystoreRelease();
        // the system reports the PiP window; the activity then listens for its actions
        pip.onPictureInPictureModeChanged(true, new Configuration());

        // while the video plays, PiP offers pause; tapping it pauses the video
        PictureInPictureParams.Builder params = ReflectionHelpers.getField(pip, "mPictureInPictureParamsBuilder");
        // The builder is read from PipActivity's private field. Building it again after each tap
        // gives the actions as they stand at that moment; the first action is the play/pause
        // toggle.
        RemoteAction action = params.build().getActions().get(0);
        assertEquals(pip.getString(R.string.pause), action.getTitle().toString());
        // Sending the action's PendingIntent and then idling the main looper lets the activity
        // handle it before the check.
        action.getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        // paused, it offers play, which resumes the video and offers pause again
        action = params.build().getActions().get(0);
        assertEquals(pip.getString(R.string.play), action.getTitle().toString());
        action.getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertEquals(pip.getString(R.string.pause), params.build().getActions().get(0).getTitle().toString());
    }

    @Test
    public void aVideoPlayedToItsEndInPipIsNotReportedPlaying() throws Exception {
        PipActivity pip = openPip(leaveHomeForPip()).get();
        // Moves the main looper on by three minutes for the video to play to its end. After that,
        // neither the YouTube player nor the SDK's PiP flag may report playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(pip.getYouTubePlayer$app_prodPlaystoreRelease().isPlaying());
        assertFalse(PlayerSdk.Companion.getInstance(app, null).isPipPlaying());
    }

    @Test
    public void aSongTappedWhileTheVideoPlaysStopsTheVideo() throws Exception {
        PlayerController sdk = playVideoInHome();
        // Tapping an album on a Home rail during the video must switch to audio with so_aurora
        // current. The YouTube fragment is checked only after that wait.
        HomeTestSupport.tapRailItem(home.get(), "Top Albums", "Northern Lights");
        await(() -> sdk.getPlayerMode() == MediaType.AUDIO && "so_aurora".equals(PlayerConnection.INSTANCE.getCurrentItem().getId()));
        assertFalse(youtubeFragment().isPlaying());
    }

    @Test
    public void expandingPipReturnsToHomesPlayerAndClosingItGoesBackToAudio() throws Exception {
        Intent pipIntent = leaveHomeForPip();
        ActivityController<PipActivity> pip = openPip(pipIntent);
        // Leaving PiP mode is the expand path: PipActivity starts Home with OPEN_PLAYER and a true
        // fromPip extra, and it finishes. The mode stays VIDEO even after it is destroyed.
        pip.get().onPictureInPictureModeChanged(false, new Configuration());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(PlayerAction.OPEN_PLAYER.toString(), back.getAction());
        assertTrue(back.getBooleanExtra("fromPip", false));
        assertTrue(pip.get().isFinishing());
        pip.destroy();
        assertEquals(MediaType.VIDEO, PlayerSdk.Companion.getInstance(app, null).getPlayerMode());

        // the PiP window closed instead: the song plays on as audio
        openPip(pipIntent).destroy();
        // A second PipActivity, destroyed without leaving PiP mode first, switches the mode to
        // AUDIO.
        assertEquals(MediaType.AUDIO, PlayerSdk.Companion.getInstance(app, null).getPlayerMode());
    }

    @Test
    public void withoutPipSupportLeavingHomeGoesBackToAudio() throws Exception {
        PlayerController sdk = playVideoInHome();
        // With the feature off, leaving Home drops the song to audio. The extra second of idling
        // gives any late activity start time to appear, so the null peek shows that nothing was
        // started.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false);
        home.userLeaving().pause();
        await(() -> sdk.getPlayerMode() == MediaType.AUDIO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("so_morning", PlayerConnection.INSTANCE.getCurrentItem().getId());
    }
}
