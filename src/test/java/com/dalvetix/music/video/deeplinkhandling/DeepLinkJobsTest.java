/*
 * Checks DeepLinkParser on three kinds of url. A screen path resolves at once to its Screen, with
 * query parameters as extras. A package path needs a content fetch before it reports a detail
 * screen. An unknown path calls onFallback. The callback stores its results in one-element arrays
 * so the anonymous class can write to them.
 */
package com.dalvetix.music.video.deeplinkhandling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import app.network.NetworkTestSupport;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.music.video.WynkApplication;
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse;
import com.dalvetix.music.video.screen.Screen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A deep link is parsed to the screen (and item) it opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {
    private final DeeplinkParseResponse[] parsed = new DeeplinkParseResponse[1];
    private final boolean[] fellBack = new boolean[1];
    private final DeepLinkParser.ParseCallback callback = new DeepLinkParser.ParseCallback() {
        @Override public void onParsed(DeeplinkParseResponse response) { parsed[0] = response; }
        @Override public void onFallback() { fellBack[0] = true; }
    };
    private DeepLinkParser parser;

    @Before
    public void setUp() {
        // The server is started before the parser is built from the application's wynkData.
        NetworkTestSupport.server();
        parser = new DeepLinkParser(((WynkApplication) RuntimeEnvironment.getApplication()).wynkData, AppSchedulers.getInstance());
    }

    @Test
    public void aScreenLinkOpensItsScreenWithItsQuery() {
        // The settings link resolves synchronously, so the result is read right after parse.
        parser.parse(Uri.parse("https://example.org/music/settings?utm_source=mail"), callback, RuntimeEnvironment.getApplication());
        assertEquals(Screen.SETTING, parsed[0].getMScreen());
        assertEquals("mail", parsed[0].getMExtras().getString("utm_source"));
    }

    @Test
    public void aPackageLinkFetchesTheItemAndOpensItsDetail() throws InterruptedException {
        parser.parse(Uri.parse("https://example.org/music/package/pk_new_releases.html"), callback, RuntimeEnvironment.getApplication());
        // The package link needs a fetch whose result arrives through the main looper, so the loop
        // idles it until a result or fallback arrives, for up to 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (parsed[0] == null && !fellBack[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The item id is the last path segment without its .html suffix.
        assertEquals("pk_new_releases", parsed[0].getMItemId());
        assertEquals(Screen.DETAIL_SCREEN, parsed[0].getMScreen());
    }

    @Test
    public void anUnknownLinkFallsBack() {
        parser.parse(Uri.parse("https://example.org/about"), callback, RuntimeEnvironment.getApplication());
        // onFallback ran within parse for this path, with no waiting.
        assertEquals(true, fellBack[0]);
    }
}
