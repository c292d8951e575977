/*
 * Tests two rules below the network calls: EtagInterceptor sends a stored ETag as If-None-Match
 * and keeps the ETag of the answer, and HostConfig maps host ids to base URLs, from its defaults
 * or from a table stored in preferences. sent() runs one request through the interceptor into a
 * recording interceptor that answers 200, so no network is used. The host tests reset or set the
 * stored table first through preferences().
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.data.resource.HostConfig;
import app.data.resource.etag.ETagStore;
import app.network.interceptor.EtagInterceptor;
import com.dalvetix.core.util.CorePrefManager;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules under the calls: the ETag interceptor and host lookup. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /** Sends request through etagInterceptor; returns what would go out, answering with etag. */
    private static Request sent(Request request, EtagInterceptor etagInterceptor, String etag) throws Exception {
        Request[] seen = new Request[1];
        // The ETag interceptor is added first, so the recording interceptor sees the request after
        // it has been changed.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(etagInterceptor).addInterceptor(chain -> {
            seen[0] = chain.request();
            Response.Builder response = new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}"));
            // With a null etag the answer has no ETag header.
            if (etag != null) response.header("ETag", etag);
            return response.build();
        }).build();
        client.newCall(request).execute().close();
        return seen[0];
    }

    @Test
    public void etagInterceptorSendsTheStoredTagAndKeepsTheNewOne() throws Exception {
        Map<String, String> tags = new HashMap<>();
        // A map-backed store keyed by the full URL, query included.
        ETagStore store = new ETagStore() {
            @Override public String getETag(String url) { return tags.get(url); }
            @Override public void putETag(String url, String eTag) { tags.put(url, eTag); }
        };
        String url = "http://host.example/music/v4/content?id=pk&type=package";
        tags.put(url, "\"v1\"");
        // The stored v1 must go out, and the answer's v2 must replace it in the store.
        Request out = sent(new Request.Builder().url(url).build(), new EtagInterceptor(store), "\"v2\"");
        assertEquals("\"v1\"", out.header("If-None-Match"));
        // The outgoing request must also be marked no-cache.
        assertTrue(out.cacheControl().noCache());
        assertEquals("\"v2\"", tags.get(url));

        String other = "http://host.example/music/v4/trendingsongs";
        // A URL with nothing stored gets no If-None-Match.
        assertNull(sent(new Request.Builder().url(other).build(), new EtagInterceptor(store), null).header("If-None-Match"));
    }

    private static CorePrefManager preferences() {
        // server() runs first so the remote_config.base_urls property is set before preferences
        // are initialised.
        NetworkTestSupport.server();
        CorePrefManager prefs = CorePrefManager.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        return prefs;
    }

    @Test
    public void everyKnownHostIdResolvesAndAnUnknownOneFails() {
        // Clearing the stored table leaves the defaults, under which all eleven ids resolve to the
        // server's base URL.
        preferences().setHostConfig(null);
        HostConfig hosts = new HostConfig(false);
        for (String id : new String[] {"content", "reco", "layout", "stats", "api", "on_device", "user_api",
                "user_content", "search", "account", "secure"}) {
            assertEquals(NetworkTestSupport.server().baseUrl(), hosts.getHostUrl(id));
        }
        try {
            hosts.getHostUrl("no_such_host");
            fail("an unknown host id must fail");
        } catch (IllegalStateException e) {
            assertEquals("Host Id is not present in config", e.getMessage());
        }
    }

    @Test
    public void aStoredHostTableReplacesTheDefaults() {
        // The stored table names only content; api then fails, so a stored table replaces the
        // defaults rather than merging with them.
        preferences().setHostConfig("{\"content\":\"http://content.example/\"}");
        HostConfig hosts = new HostConfig(false);
        assertEquals("http://content.example/", hosts.getHostUrl("content"));
        try {
            hosts.getHostUrl("api");
            fail("ids missing from a stored table must fail");
        } catch (IllegalStateException e) {
            assertEquals("Host Id is not present in config", e.getMessage());
        }
    }
}
