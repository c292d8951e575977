/*
 * Fetches config through WynkCore against the server that NetworkTestSupport starts, requires the
 * result to reach SUCCESS, and checks that the stored config yields the selected content language
 * and both song qualities.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.data.resource.Status;
import app.network.NetworkTestSupport;
import com.dalvetix.core.model.Config;
import com.dalvetix.core.util.SongQuality;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WynkCoreConfigTest {

    @Test
    public void fetchedConfigIsStoredAndDrivesLanguagesAndQualities() throws Exception {
        WynkCore core = NetworkTestSupport.startCore();
        Application app = RuntimeEnvironment.getApplication();

        // await runs the main looper until a non-null, non-LOADING Resource arrives or 15 seconds
        // pass. On timeout it returns the last value seen, so the next line reports it.
        Resource<Config> result = NetworkTestSupport.await(core.configApiCall(),
                r -> r != null && r.getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, result.getStatus());

        // The answer is kept in the core preferences and read back from there.
        assertNotNull(core.getCorePrefManager().getConfig());
        // These are read through the core after the fetch; each assertion pins a value the fetched
        // config must produce.
        assertEquals(Arrays.asList("en"), core.getSelectedContentLang());
        assertEquals(SongQuality.AUTO, core.getAudioQuality());
        assertEquals(SongQuality.HIGH, core.getDownloadQuality());
    }
}
