/*
 * Checks that WynkApplication.isAppInForeground follows the process lifecycle. It is true while
 * home runs and false after home pauses and stops and the looper has idled. It is true again once
 * home starts. HomeTestSupport opens home and releases the player at the end.
 */
package com.dalvetix.music.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The process lifecycle tells the application whether the app is in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {

    @Test
    public void theAppIsInTheBackgroundOnceItsActivitiesStopAndInTheForegroundWhenOneStarts() throws Exception {
        WynkApplication app = (WynkApplication) RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = HomeTestSupport.openHome();
        assertTrue(app.isAppInForeground());
        // Pausing and stopping home leaves no started activity; the one-second idle that follows
        // covers the lifecycle's delayed stop report.
        home.pause().stop();
        // the process lifecycle reports the stop a moment after the last activity's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(app.isAppInForeground());
        home.start();
        // The start is reported without that delay, so a plain idle is enough.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isAppInForeground());
        HomeTestSupport.releasePlayer();
    }
}
