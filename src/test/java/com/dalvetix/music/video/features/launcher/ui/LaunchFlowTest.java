package com.dalvetix.music.video.features.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.core.WynkCore;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.deeplinkhandling.SupportedDeeplinkType;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity;
import com.dalvetix.music.video.helper.AppPrefManager;
import com.dalvetix.music.video.screen.Screen;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2-4, 27 and 35: the launcher routes through permissions and splash to onboarding or Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /** Before the application starts, so every host points at the stand-in server. */
    @BeforeClass
    public static void startServer() {
        NetworkTestSupport.server();
    }


    @Before
    public void setUp() {
        NetworkTestSupport.server();
    }

    private static LauncherActivity launch(Intent intent) {
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static Intent main() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static void grantAll() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Fragment shown(LauncherActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the activity starts another one (the splash works over the network). */
    private static Intent nextStarted(Activity a) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(a).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void firstStartAsksForThePermissions() {
        LauncherActivity a = launch(main());
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof PermissionFragment);
        assertTrue(java.util.Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void grantedFirstStartMakesAnAccountLoadsTheConfigAndOpensOnboarding() throws Exception {
        grantAll();
        LauncherActivity a = launch(main());
        Intent next = nextStarted(a);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(WynkCore.Companion.get().getUserToken().isEmpty());
        assertFalse(WynkCore.Companion.get().getContentLanguages().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() throws Exception {
        grantAll();
        nextStarted(launch(main()));
        AppPrefManager.Companion.getInstance().setResultCode(105);
        LauncherActivity again = launch(main());
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void deepLinkIsParsedOnTheSplashAndHandedOn() throws Exception {
        grantAll();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://music.example/music/settings"));
        Intent next = nextStarted(launch(view));
        assertNotNull(next.getBundleExtra("deeplink_response"));
        assertEquals(Screen.SETTING, SupportedDeeplinkType.Companion.toScreen(
                SupportedDeeplinkType.Companion.fromUrl("https://music.example/music/settings")));
    }
}
