/*
 * Plays a video in Home and sends a screen-off broadcast, then checks that the stored player mode
 * state is flagged as implicitly switched. It then pauses and resumes Home and checks that the
 * flag is cleared again.
 */
package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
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
    /**
     * The broadcast goes out through the application context, so receivers registered there get
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void theScreenGoingOffDuringAVideoIsUndoneWhenHomeResumes() throws Exception {
        ActivityController<HomeActivity> home = HomeTestSupport.openHome();
        HomeTestSupport.playVideo(home.get());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast and runs its work before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CorePrefManager.getInstance().getPlayerModeState().getImplicitSwitched());

        home.pause().resume();
        // idleFor advances the main looper's clock by 600 ms, so work that Home posts with a delay
        // of up to that after resuming also runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(CorePrefManager.getInstance().getPlayerModeState().getImplicitSwitched());
    }
}
