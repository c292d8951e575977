package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerTest {
    private StandInServer server;
    private int code;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonElement call(String method, String path, String body, boolean gzip) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("x-bsy-did", "device-1");
        if (body != null) {
            c.setDoOutput(true);
            if (gzip) c.setRequestProperty("Content-Encoding", "gzip");
            try (OutputStream out = gzip ? new GZIPOutputStream(c.getOutputStream()) : c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return JsonParser.parseString(b.toString(StandardCharsets.UTF_8));
        }
    }

    private static List<String> ids(JsonArray items) {
        List<String> ids = new ArrayList<>();
        items.forEach(e -> ids.add(e.getAsJsonObject().get("id").getAsString()));
        return ids;
    }

    @Test
    public void accountChecksTheIssuedOtp() throws IOException {
        call("POST", "music/v2/account/otp", "{\"msisdn\":\"9876543210\"}", false);
        assertEquals(200, code);
        String otp = server.issuedOtp("9876543210");
        String wrong = otp.equals("0000") ? "1111" : "0000";

        call("POST", "music/v2/account?lang=en", "{\"msisdn\":\"9876543210\",\"otp\":\"" + wrong + "\"}", false);
        assertEquals(400, code);

        JsonObject account = call("POST", "music/v2/account?lang=en",
                "{\"msisdn\":\"9876543210\",\"otp\":\"" + otp + "\"}", false).getAsJsonObject();
        assertEquals(200, code);
        assertEquals("9876543210", account.get("msisdn").getAsString());
        assertTrue(account.get("isRegistered").getAsBoolean());
        assertNotEquals("", account.get("token").getAsString());

        // the config of the device now carries that account's token
        JsonObject config = call("GET", "v4/user/config?localMp3Count=0&downloadedSongCount=0", null, false).getAsJsonObject();
        assertEquals(account.get("token"), config.getAsJsonObject("profile").get("token"));

        // used up: the same OTP again is refused
        call("POST", "music/v2/account?lang=en", "{\"msisdn\":\"9876543210\",\"otp\":\"" + otp + "\"}", false);
        assertEquals(400, code);
    }

    @Test
    public void contentIsPagedByOffsetAndCount() throws IOException {
        JsonObject page = call("GET", "music/v4/content?id=pl_rain&type=playlist&count=2&offset=1", null, false).getAsJsonObject();
        assertEquals(200, code);
        assertEquals(List.of("so_saawan", "so_badal"), ids(page.getAsJsonArray("items")));
        assertEquals(2, page.get("count").getAsInt());
        assertEquals(1, page.get("offset").getAsInt());
        assertEquals(5, page.get("total").getAsInt());

        JsonObject last = call("GET", "music/v4/content?id=pl_rain&type=playlist&count=2&offset=4", null, false).getAsJsonObject();
        assertEquals(List.of("so_glacier"), ids(last.getAsJsonArray("items")));
    }

    @Test
    public void searchFiltersTheCatalogueByTheQuery() throws IOException {
        JsonObject songs = call("GET", "music/v4/search?query=road&filter=SONG&offset=0&count=10", null, false).getAsJsonObject();
        assertEquals(List.of("so_aurora", "so_saawan", "so_tidal"), ids(songs.getAsJsonArray("items")));
        assertEquals(3, songs.get("total").getAsInt());

        JsonObject hindi = call("GET", "music/v4/search?query=road&filter=SONG&language=hi", null, false).getAsJsonObject();
        assertEquals(List.of("so_saawan"), ids(hindi.getAsJsonArray("items")));

        JsonObject sections = call("GET", "music/v4/search?query=monsoon", null, false).getAsJsonObject();
        assertEquals(List.of("SONG", "ALBUM"), ids(sections.getAsJsonArray("items")));

        JsonObject none = call("GET", "music/v4/search?query=zzz&filter=SONG", null, false).getAsJsonObject();
        assertEquals(0, none.getAsJsonArray("items").size());
    }

    @Test
    public void statsPostIsRecorded() throws IOException {
        String batch = "{\"id\":\"b1\",\"timestamp\":5,\"events\":[{\"event_type\":\"SONG_PLAYED\",\"timestamp\":1000,"
                + "\"did\":\"device-1\",\"meta\":{\"id\":\"so_lighthouse\"}}]}";
        JsonObject reply = call("POST", "music/v2/stats", batch, true).getAsJsonObject();
        assertEquals(200, code);
        assertEquals(1, reply.get("recorded").getAsInt());
        assertEquals("so_lighthouse", server.events().get(0).getAsJsonObject("meta").get("id").getAsString());

        // the play shows in the device's recently played songs and tops the trending songs
        JsonObject recent = call("GET", "usercontent/v4/recent/songs", null, false).getAsJsonObject();
        assertEquals(List.of("so_lighthouse"), ids(recent.getAsJsonArray("songs")));
        assertEquals("so_lighthouse", ids(call("GET", "music/v4/trendingsongs", null, false).getAsJsonObject()
                .getAsJsonArray("items")).get(0));

        // a retried batch (same id) is not counted twice
        assertEquals(0, call("POST", "music/v2/stats", batch, true).getAsJsonObject().get("recorded").getAsInt());
        assertEquals(1, server.events().size());
    }
}
