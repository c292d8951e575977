/*
 * Checks the music cache from the test side: how a stream URL becomes a cache spec and a file
 * path, how a cookie saved for a master playlist reaches the segments on its host, and a round
 * trip of one segment written through the caching sink and read back through the cached data
 * source. setUp initialises the player application with the Robolectric application before each
 * test. Each test builds its own cache folder and specs; the cookie store is the only state shared
 * through a singleton.
 */
package app.music.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import app.audio.cache.AudioFileCache;
import app.audio.cache.SongFileCache;
import app.cache.sink.CachingDataSink;
import app.player.PlayerApplication;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.jalvolia.wynkplayer.cookiestore.CookieStoreProvider;
import com.jalvolia.wynkplayer.data.SourceType;
import com.jalvolia.wynkplayer.network.model.AuthorizedUrlResponse;
import com.jalvolia.wynkplayer.player.exoplayer.sources.CachedMusicDataSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PlayerMusicCacheTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both URLs sit under song s1 on the same host; only SEGMENT has a bitrate directory (128) and
     * a name_suffix file name, which the spec parsing in the first test reads apart.
     */
    private static final String MASTER = "http://127.0.0.1/media/s1/master.m3u8";
    private static final String SEGMENT = "http://127.0.0.1/media/s1/128/segment2_3.mp3";

    @Before
    public void setUp() {
        PlayerApplication.Companion.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void specsFollowTheStreamUrlAndNameTheirCacheFile() {
        CacheSpec master = CacheSpec.Companion.createHlsSpec("s1", Uri.parse(MASTER));
        // A master playlist has no bitrate directory, so bitrate is -1, and it is the spec that
        // carries auth cookies.
        assertEquals("master", master.segmentName());
        assertEquals(-1, master.bitrate());
        assertTrue(master.hasAuthCookies());

        CacheSpec segment = CacheSpec.Companion.createHlsSpec("s1", Uri.parse(SEGMENT));
        // segment2_3 splits at the underscore into name segment2 and suffix 3; the bitrate 128
        // comes from the directory above it.
        assertEquals("segment2", segment.segmentName());
        assertEquals(128, segment.bitrate());
        assertEquals(3, segment.suffix());
        // buildPath joins song id, bitrate and file name: s1 + 128 + segment2_3 gives
        // s1/128/segment2_3.
        assertEquals("s1/128/segment2_3", SongFileCache.INSTANCE.buildPath(segment));
        assertFalse(segment.hasAuthCookies());

        // A spec made from a song id alone is not streamed, and its cache path is just the id.
        CacheSpec whole = CacheSpec.Companion.fromSongId("s1");
        assertFalse(whole.isStreamed());
        assertEquals("s1", SongFileCache.INSTANCE.buildPath(whole));
    }

    @Test
    public void theStreamCookieOfAMasterAtTheHostsRootGoesWithItsSegments() {
        // the authorised URL of a stream whose master lies at the root of its host, with its cookie
        new AuthorizedUrlResponse("https://cdn.example/master.m3u8", true, Collections.singletonMap("stream_token", "t1"))
                .saveCookieIfRequired();
        // The cookie was saved for the master's URL but is asked back for a segment URL on the
        // same host, so one cookie with value t1 must come back.
        CookieStore store = CookieStoreProvider.getInstance().getCookieStore();
        List<HttpCookie> sent = store.get(URI.create("https://cdn.example/seg_1.ts"));
        assertEquals(1, sent.size());
        assertEquals("t1", sent.get(0).getValue());

        // the cache clears the cookies of an evicted master by its own URL, which holds none of its own
        URI other = URI.create("https://cdn.example/media/s2/master.m3u8");
        // Each cookie the store lists for this other URL must also be removable by that URL; an
        // empty list lets the loop pass without asserting.
        for (HttpCookie cookie : store.get(other)) assertTrue(store.remove(other, cookie));
    }

    @Test
    public void aStreamedSegmentIsCachedEncryptedAndServedBackDecrypted() throws Exception {
        File dir = tmp.newFolder("audio_cache");
        // Registers free space for the folder so the cache sees disk statistics under Robolectric.
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
        // A cap of 50 * 1024 * 1024 = 52,428,800 bytes, far above the 5000-byte segment.
        AudioFileCache cache = new AudioFileCache(dir, 50 * 1024 * 1024);
        byte[] segment = new byte[5000];
        // Each byte is i * 13 cut to eight bits, e.g. i = 20 gives 260, stored as 4, so the data
        // is not all zeros and any change made by encryption shows.
        for (int i = 0; i < segment.length; i++) segment[i] = (byte) (i * 13);
        DataSpec spec = new DataSpec(Uri.parse(SEGMENT));

        // The sink is opened, written and closed before the file is looked up.
        CachingDataSink sink = new CachingDataSink(cache, "s1", SourceType.ONLINE_HLS);
        sink.open(spec);
        sink.write(segment, 0, segment.length);
        sink.close();

        CacheSpec cacheSpec = CacheSpec.Companion.createHlsSpec("s1", Uri.parse(SEGMENT));
        File stored = cache.getFile(cacheSpec, true);
        assertNotNull(stored);
        // The stored bytes must differ from the plain segment, showing the file on disk is
        // encrypted.
        assertFalse(Arrays.equals(segment, Files.readAllBytes(stored.toPath())));

        CachedMusicDataSource source = new CachedMusicDataSource(cache, "s1", true, SourceType.ONLINE_HLS);
        // open must report the full 5000 bytes.
        assertEquals(segment.length, source.open(spec));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) out.write(buffer, 0, n);
        source.close();
        assertArrayEquals(segment, out.toByteArray());

        // A request for a lower bitrate is served by the cached 128 kbps file; a higher one finds none.
        assertNotNull(cache.getFile(CacheSpec.Companion.createHlsSpec("s1", Uri.parse("http://h/media/s1/64/segment2_3.mp3")), false));
        // The host h differs from the one written, so the lookup matches on song id, bitrate and
        // file name rather than host.
        assertNull(cache.getFile(CacheSpec.Companion.createHlsSpec("s1", Uri.parse("http://h/media/s1/256/segment2_3.mp3")), false));
    }
}
