/*
 * Runs the app's launch under Robolectric and checks that, once it has settled, the screen shown
 * is LauncherActivity with a PermissionFragment in its container.
 */
package start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.WynkApplication;
import com.dalvetix.music.video.features.launcher.ui.LauncherActivity;
import com.dalvetix.music.video.features.launcher.ui.PermissionFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (README "## Start") reaches the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void standInServer() {
        // Called for its side effect, so the test server is running before the test's application
        // is set up.
        NetworkTestSupport.server();
    }

    @Test
    public void theStartReachesTheFirstScreen() throws Exception {
        WynkApplication app = (WynkApplication) RuntimeEnvironment.getApplication();
        // A set wynkData field shows that the application's own start-up ran before the launch.
        assertNotNull(app.wynkData);
        // Resolves the launcher activity and follows the activities it hands over to for about
        // five seconds.
        Activity shown = Start.launch();
        Fragment first = ((FragmentActivity) shown).getSupportFragmentManager().findFragmentById(R.id.container);
        // If the check fails, the message is describe's dump of the activity, its visible
        // fragments and its texts.
        assertTrue(Start.describe(shown), shown instanceof LauncherActivity && first instanceof PermissionFragment);
    }
}
