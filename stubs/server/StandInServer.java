// Stand-in for the app's backend: a small HTTP server on a free port of 127.0.0.1 that
// answers the endpoints of the backend as the app's API interfaces declare them, from data
// it stores: the made-up catalogue in /server/catalogue.json and the accounts, profiles, rentals,
// plays and events it records. No network beyond the loopback port.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    /** Every host id the app looks up (ApiUrls keys, HostConfig ids, the image resizer of ImageHelper). */
    public static final List<String> HOST_IDS = List.of("stage", "staging_dev", "api", "account", "layout", "stats",
            "search", "user_content", "content", "reco", "on_device", "user_api", "secure", "image");
    static final List<String> RECO_IDS = List.of("recommended_artists", "recommended_playlists", "recommended_songs",
            "welcome_weekly_mix", "my_favorites", "my_station");
    static final List<String> KINDS = List.of("song", "album", "artist", "playlist");
    /** MatchStatus ids answered by the meta-match call. */
    static final int MATCHED = 1, UNMATCHED = 3;

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String base;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> byId = new LinkedHashMap<>(); // entries, each with "kind"
    private final Map<String, String> otps = new HashMap<>();             // msisdn -> issued OTP
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>(); // uid -> account
    private final Map<String, JsonObject> profiles = new HashMap<>();      // user -> profile
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Integer> plays = new HashMap<>();            // song -> plays of all users
    private final Map<String, Integer> queries = new LinkedHashMap<>();    // search query -> times
    private final Set<String> batches = new LinkedHashSet<>();
    private final List<JsonObject> events = new ArrayList<>();
    private boolean printOtps;

    /** What the server records per user (account uid, else "did:" + device id). */
    private static final class User {
        final Map<String, Long> recent = new HashMap<>(), rentals = new LinkedHashMap<>(), playlists = new LinkedHashMap<>();
        final Map<String, Integer> plays = new HashMap<>();
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private record Reply(String type, byte[] body) {
    }

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/catalogue.json")) {
            if (in == null) throw new IOException("/server/catalogue.json is not on the classpath");
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String kind : List.of("artist", "album", "song", "playlist", "package")) {
            for (JsonElement e : catalogue.getAsJsonArray(kind + "s")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("kind", kind);
                byId.put(str(o, "id"), o);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    /** The Remote Config "base_urls" value: a JSON object of host id -> base URL, all this server. */
    public String baseUrlsJson() {
        JsonObject o = new JsonObject();
        HOST_IDS.forEach(id -> o.addProperty(id, base));
        return o.toString();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server, prints its base URL and base_urls, then every OTP it issues. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        s.printOtps = true;
        System.out.println(s.baseUrl());
        System.out.println("base_urls=" + s.baseUrlsJson());
        Thread.currentThread().join();
    }

    /** The OTP last issued for msisdn and not used yet, or null. */
    public synchronized String issuedOtp(String msisdn) {
        return otps.get(msisdn);
    }

    /** Events recorded from stats posts so far, oldest first (copies). */
    public synchronized List<JsonObject> events() {
        return events.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Reply reply;
        try {
            synchronized (this) {
                reply = route(ex);
            }
        } catch (HttpError e) {
            code = e.code;
            reply = json(obj("error", e.getMessage()));
        } catch (IllegalStateException | IllegalArgumentException | JsonParseException | IndexOutOfBoundsException e) {
            code = 400;
            reply = json(obj("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A JSON object from key, value pairs (values: JsonElement, or anything Gson writes). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static Reply json(JsonElement e) {
        return new Reply("application/json; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            q.computeIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String one(Map<String, List<String>> q, String... keys) {
        for (String k : keys) {
            List<String> v = q.get(k);
            if (v != null && !v.get(0).isEmpty()) return v.get(0);
        }
        return null;
    }

    private static String req(Map<String, List<String>> q, String... keys) {
        String v = one(q, keys);
        if (v == null) throw new HttpError(400, "missing " + keys[0]);
        return v;
    }

    private static int num(Map<String, List<String>> q, String key, int fallback) {
        String v = one(q, key);
        return v == null ? fallback : Integer.parseInt(v.trim());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT), rawPath = ex.getRequestURI().getRawPath();
        String path = rawPath.replaceFirst("^/+", ""), rawQuery = ex.getRequestURI().getRawQuery();
        Map<String, List<String>> q = query(rawQuery);
        Headers h = ex.getRequestHeaders();
        boolean gzip = "gzip".equalsIgnoreCase(h.getFirst("Content-Encoding"));
        String text;
        try (InputStream in = gzip ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        String[] seg = path.split("/");
        if (seg[0].equals("media") && seg.length >= 3) return media(seg, q);
        // the image resizer's form, unsafe/<width>x<height>/[filters/]<image url>, for an image of this server
        if (seg[0].equals("img") || seg[0].equals("unsafe") && rawPath.contains(base + "img/")) return new Reply("image/png", StandInMedia.png(seg[seg.length - 1].replace(".png", "")));
        String user = user(h, gzip ? null : method + rawPath + (rawQuery == null ? "" : "?" + rawQuery) + text);
        if (path.startsWith("music/v4/auth/") && seg.length == 4) return json(authorise(seg[3], q));
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "music/v2/account/otp":
            case "music/v2/account/requestOtpCall": return json(otp(str(b, "msisdn")));
            case "music/v2/account": return json(account(b, did(h)));
            case "music/v2/account/profile": return json(updateProfile(user, b));
            case "v4/user/config": return json(config(user));
            case "music/v2/stats": return json(stats(b, did(h)));
            case "usercontent/v4/user/rentals": return json(rentals(user, b, true));
            case "usercontent/v4/user/rentals/delete": return json(rentals(user, b, false));
            case "usercontent/v4/user/playlist/delete": return json(deletePlaylists(user, body));
            case "usercontent/v4/userstate": return json(userState(user));
            case "usercontent/v4/recent/songs": return json(recentSongs(user));
            case "layout/engine/v0": return json(layout(q));
            case "music/v4/content":
                return json(item(user, req(q, "id"), num(q, "offset", 0), num(q, "count", 50), one(q, "lang"),
                        Boolean.parseBoolean(one(q, "isCurated"))));
            case "music/v1/multicontents":
            case "recommendation/v4/usercontent/smartpackages": return json(multi(user, q));
            case "recommendation/v4/usercontent/smartpackage": return json(item(user, req(q, "id"), 0, 50, one(q, "lang"), false));
            case "recommendation/v4/related/content": return json(related(req(q, "id")));
            case "music/v4/items": return json(songs(body));
            case "music/v4/trendingsongs": return json(trending());
            case "music/v3/trendingsearch": return json(topSearch(one(q, "contentLangs")));
            case "music/v2/ondevice/metamatch": return json(metaMatch(body));
            case "v4/user/onboarding/lang": return json(onboardLangs(user, b));
            case "v4/user/onboarding/content": return json(onboardContent(user, b));
            default:
                String flat = path.toLowerCase(Locale.ROOT).replaceAll("[-_]", "");
                if (flat.contains("autosuggest")) return json(autoSuggest(q));
                if (flat.contains("search")) return json(search(q));
                throw new HttpError(404, "no route for " + method + " /" + path);
        }
    }

    // ---- users and accounts ----

    /**
     * The user a request acts for: the account of the x-bsy-utkn msisdn (its "msisdn:signature",
     * HMAC-SHA1 of METHOD + path?query + body keyed by the account token, is checked unless the
     * body is gzip; a bad one gets 401), else the account last made on the x-bsy-did device, else
     * that device.
     */
    private String user(Headers h, String signed) {
        String utkn = h.getFirst("x-bsy-utkn");
        int colon = utkn == null ? -1 : utkn.indexOf(':');
        JsonObject acc = colon < 0 ? null : find(a -> utkn.substring(0, colon).equals(str(a, "msisdn")));
        if (acc == null) return deviceUser(did(h));
        if (signed != null && !sign(str(acc, "token"), signed).equals(utkn.substring(colon + 1).trim())) {
            throw new HttpError(401, "bad x-bsy-utkn signature");
        }
        return str(acc, "uid");
    }

    /** The device id: x-bsy-did's first field (deviceId/Android/sdk/versionCode/versionName). */
    private static String did(Headers h) {
        String did = h.getFirst("x-bsy-did");
        return did == null ? null : did.split("/")[0];
    }

    private String deviceUser(String did) {
        JsonObject acc = did == null ? null : find(a -> did.equals(str(a, "device")));
        return acc != null ? str(acc, "uid") : did == null || did.isEmpty() ? "anonymous" : "did:" + did;
    }

    private JsonObject find(Predicate<JsonObject> p) {
        JsonObject hit = null;
        for (JsonObject a : accounts.values()) if (p.test(a)) hit = a; // the newest wins
        return hit;
    }

    static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User state(String user) {
        return users.computeIfAbsent(user, u -> new User());
    }

    private JsonObject otp(String msisdn) {
        if (msisdn == null || !msisdn.matches("\\+?[0-9]{6,15}")) throw new HttpError(400, "invalid msisdn");
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(msisdn, otp);
        if (printOtps) System.out.println("OTP for " + msisdn + ": " + otp);
        return obj("msisdn", msisdn, "otpLength", otp.length());
    }

    /**
     * With msisdn and otp: checks the OTP issued to msisdn (wrong or none: 400) and signs that
     * number in. With neither: the device's unregistered account. One without the other: 400.
     */
    private JsonObject account(JsonObject b, String did) {
        String msisdn = str(b, "msisdn"), otp = str(b, "otp"), device = b.has("deviceid") ? str(b, "deviceid") : did;
        if ((msisdn != null || otp != null) && (otp == null || !otp.equals(otps.get(msisdn)))) {
            throw new HttpError(400, "wrong otp");
        }
        otps.remove(msisdn); // used up
        JsonObject acc = msisdn != null ? find(a -> msisdn.equals(str(a, "msisdn")))
                : device == null ? null : find(a -> str(a, "msisdn") == null && device.equals(str(a, "device")));
        String before = deviceUser(device); // what the device chose before goes with it
        if (acc == null) {
            byte[] t = new byte[18];
            random.nextBytes(t);
            acc = obj("uid", UUID.randomUUID().toString().replace("-", ""), "msisdn", msisdn,
                    "token", Base64.getUrlEncoder().withoutPadding().encodeToString(t), "isRegistered", msisdn != null);
            if (profiles.containsKey(before)) profiles.put(str(acc, "uid"), profiles.get(before));
        }
        acc.addProperty("device", device);
        accounts.remove(str(acc, "uid"));
        accounts.put(str(acc, "uid"), acc); // the newest sign-in on a device stands for it
        JsonObject o = acc.deepCopy();
        o.remove("device");
        o.add("otpResponse", obj("extraInfo", obj("accessToken", sign(str(acc, "token"), str(acc, "uid")))));
        return o;
    }

    // ---- profile, config, onboarding ----

    private JsonObject stored(String user) {
        return profiles.computeIfAbsent(user, u -> obj("songQuality", "a", "downloadQuality", "h", "lang", "en",
                "langs", List.of("en")));
    }

    private JsonObject profile(String user) {
        JsonObject acc = accounts.get(user), o = stored(user).deepCopy();
        o.addProperty("token", acc == null ? "" : str(acc, "token"));
        o.addProperty("isRegistered", acc != null && acc.get("isRegistered").getAsBoolean());
        o.addProperty("isAirtelUser", false);
        o.addProperty("circle", "");
        return o;
    }

    private JsonObject updateProfile(String user, JsonObject b) {
        for (String k : List.of("songQuality", "downloadQuality", "lang")) {
            if (str(b, k) != null) stored(user).addProperty(k, str(b, k));
        }
        return profile(user);
    }

    private String langs(String user) {
        List<String> l = new ArrayList<>();
        stored(user).getAsJsonArray("langs").forEach(e -> l.add(e.getAsString()));
        return String.join(",", l);
    }

    private JsonObject config(String user) {
        JsonArray langs = new JsonArray(), appLangs = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("langs")) {
            JsonObject l = e.getAsJsonObject().deepCopy(), a = l.deepCopy();
            l.addProperty("selected", inLangs(l.get("code").getAsString(), langs(user)));
            a.addProperty("selected", str(l, "code").equals(str(stored(user), "lang")));
            langs.add(l);
            appLangs.add(a);
        }
        return obj("langs", langs, "appLangs", appLangs, "profile", profile(user), "layoutParams", obj("langs", langs(user)));
    }

    /** Stores the chosen languages; answers the artists and playlists singing in them. */
    private JsonObject onboardLangs(String user, JsonObject b) {
        JsonArray chosen = b.has("langs") ? b.getAsJsonArray("langs") : b.entrySet().stream().map(Map.Entry::getValue)
                .filter(JsonElement::isJsonArray).map(JsonElement::getAsJsonArray).findFirst().orElse(new JsonArray());
        if (chosen.size() == 0) throw new HttpError(400, "no languages chosen");
        stored(user).add("langs", chosen);
        JsonArray items = new JsonArray();
        byId.values().stream().filter(e -> List.of("artist", "playlist").contains(str(e, "kind")))
                .filter(e -> songsOf(str(e, "id")).stream().anyMatch(s -> inLangs(s, langs(user))))
                .map(e -> summary(str(e, "id"))).forEach(e -> {
                    // the onboarding rows tell how many songs each choice has
                    e.addProperty("count", e.get("total").getAsInt());
                    items.add(e);
                });
        return obj("items", items, "layoutParams", obj("langs", langs(user)));
    }

    private JsonObject onboardContent(String user, JsonObject b) {
        stored(user).add("preferences", b.has("selectedPreferences") ? b.get("selectedPreferences") : new JsonArray());
        return obj("layoutParams", obj("langs", langs(user)));
    }

    // ---- catalogue answers ----

    private JsonObject entry(String id) {
        JsonObject e = byId.get(id);
        if (e == null) throw new HttpError(404, "no content " + id);
        return e;
    }

    private String kind(String id) {
        return str(entry(id), "kind");
    }

    private String title(String id) {
        return str(entry(id), "title");
    }

    /** Whether a song (by id) or a language code is among the comma-joined langs (null: all). */
    private boolean inLangs(String songOrCode, String langs) {
        String code = byId.containsKey(songOrCode) ? str(byId.get(songOrCode), "lang") : songOrCode;
        return langs == null || List.of(langs.split(",")).contains(code);
    }

    /** Child ids of a container; a package keeps only children with songs in langs. */
    private List<String> children(String id, String langs) {
        JsonObject e = entry(id);
        String kind = str(e, "kind");
        if (kind.equals("album") || kind.equals("artist")) {
            return byId.values().stream().filter(s -> "song".equals(str(s, "kind")) && id.equals(str(s, kind)))
                    .sorted(Comparator.comparing(s -> kind.equals("album") ? s.get("track").getAsInt() : 0))
                    .map(s -> str(s, "id")).collect(Collectors.toList());
        }
        List<String> ids = new ArrayList<>();
        if (e.has("songs") || e.has("items")) e.getAsJsonArray(e.has("songs") ? "songs" : "items").forEach(s -> ids.add(s.getAsString()));
        return ids.stream().filter(c -> !kind.equals("package") || songsOf(c).stream().anyMatch(s -> inLangs(s, langs)))
                .collect(Collectors.toList());
    }

    private List<String> songsOf(String id) {
        return kind(id).equals("song") ? List.of(id) : children(id, null);
    }

    private List<String> ofKind(String kind) {
        return byId.values().stream().filter(e -> kind.equals(str(e, "kind"))).map(e -> str(e, "id")).collect(Collectors.toList());
    }

    /** An entry without its children (containers tell their total). */
    private JsonObject summary(String id) {
        JsonObject e = entry(id);
        String kind = str(e, "kind"), img = base + "img/" + id + ".png";
        if (kind.equals("song")) {
            JsonObject album = entry(str(e, "album"));
            String artist = title(str(e, "artist")), url = base + "music/v4/auth/" + id;
            return obj("id", id, "title", str(e, "title"), "type", kind, "subtitle", artist, "artist", List.of(artist),
                    "parentTitle", str(album, "title"), "duration", e.get("duration"), "lang", e.get("lang"),
                    "itemContentLang", e.get("lang"), "trackNumber", e.get("track"), "publishedYear", album.get("year"),
                    "keywords", e.get("keywords"), "smallImage", img, "largeImage", img, "ostreamingUrl", url, "rentUrl", url,
                    "basicShortUrl", base + "u/" + id, "youtubeVideoId", e.get("video"),
                    "videoImageUrl", e.has("video") ? base + "img/" + str(e, "video") + ".png" : null);
        }
        JsonObject o = obj("id", id, "title", str(e, "title"), "type", kind, "smallImage", img, "largeImage", img,
                "total", children(id, null).size(), "basicShortUrl", base + "u/" + id);
        if (kind.equals("album")) o.addProperty("subtitle", title(str(e, "artist")));
        if (kind.equals("album")) o.add("publishedYear", e.get("year"));
        if (kind.equals("artist")) o.addProperty("profileImage", img);
        return o;
    }

    /** An entry or reco list with one page (offset, count) of its children. */
    private JsonObject item(String user, String id, int offset, int count, String langs, boolean curated) {
        if (offset < 0 || count < 0) throw new HttpError(400, "bad offset or count");
        boolean reco = RECO_IDS.contains(id);
        List<String> kids = reco ? reco(user, id, langs) : kind(id).equals("song") ? List.of() : children(id, langs);
        JsonObject o = reco ? obj("id", id, "title", id.substring(0, 1).toUpperCase(Locale.ROOT) + id.substring(1).replace('_', ' '),
                "type", "package") : summary(id);
        JsonArray items = new JsonArray();
        kids.stream().skip(offset).limit(count).forEach(k -> items.add(summary(k)));
        o.add("items", items);
        // a package tells the types of its children, as the app picks a package's screen by them
        if ("package".equals(str(o, "type"))) o.add("itemTypes", GSON.toJsonTree(kids.stream().map(this::kind).distinct().collect(Collectors.toList())));
        o.addProperty("offset", offset);
        o.addProperty("count", items.size());
        o.addProperty("total", kids.size());
        if ("artist".equals(str(o, "type"))) {
            o.add("topSongs", obj("items", items, "count", items.size(), "total", kids.size()));
            o.addProperty("isCurated", curated);
        }
        return o;
    }

    /** Several packages at once, each id given as "packageId:count"; unknown ones are left out. */
    private JsonObject multi(String user, Map<String, List<String>> q) {
        JsonArray items = new JsonArray();
        for (String spec : q.getOrDefault("id", List.of())) {
            String[] p = spec.split(":");
            if (byId.containsKey(p[0]) || RECO_IDS.contains(p[0])) {
                items.add(item(user, p[0], 0, p.length > 1 ? Integer.parseInt(p[1]) : 10, one(q, "lang"), false));
            }
        }
        return obj("items", items);
    }

    private static <T> List<T> byCount(Collection<T> ids, Map<T, Integer> counts) {
        List<T> l = new ArrayList<>(ids);
        l.sort(Comparator.comparing(i -> -counts.getOrDefault(i, 0))); // stable: ties keep their order
        return l;
    }

    /** Reco lists from what the user played (recent songs, play counts) and chose (languages). */
    private List<String> reco(String user, String id, String langs) {
        User u = state(user);
        String l = langs != null ? langs : langs(user);
        List<String> songs = ofKind("song").stream().filter(s -> inLangs(s, l)).collect(Collectors.toList());
        Set<String> artists = u.recent.keySet().stream().map(s -> str(byId.get(s), "artist")).collect(Collectors.toSet());
        switch (id) {
            case "recommended_songs":
                return byCount(songs.stream().filter(s -> !u.recent.containsKey(s)).collect(Collectors.toList()), plays);
            case "recommended_artists":
                return ofKind("artist").stream().sorted(Comparator.comparing(a -> artists.contains(a) ? 0 : 1)).collect(Collectors.toList());
            case "recommended_playlists":
                return ofKind("playlist").stream().sorted(Comparator.comparing(p -> -children(p, null).stream()
                        .filter(u.recent::containsKey).count())).collect(Collectors.toList());
            case "welcome_weekly_mix":
                if (!songs.isEmpty()) Collections.rotate(songs, LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) % songs.size());
                return songs;
            case "my_favorites":
                return byCount(u.plays.keySet().stream().filter(byId::containsKey).sorted().collect(Collectors.toList()), u.plays);
            default: // my_station: songs by the artists the user played
                return songs.stream().filter(s -> artists.contains(str(byId.get(s), "artist"))).collect(Collectors.toList());
        }
    }

    /** Playlists sharing songs with the given item, most shared first. */
    private JsonObject related(String id) {
        Set<String> mine = new LinkedHashSet<>(songsOf(id));
        JsonArray playlists = new JsonArray();
        ofKind("playlist").stream().filter(p -> !p.equals(id))
                .map(p -> Map.entry(p, children(p, null).stream().filter(mine::contains).count()))
                .filter(e -> e.getValue() > 0).sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .forEach(e -> playlists.add(summary(e.getKey())));
        return obj("playlists", playlists);
    }

    /** Songs by id (body {"type":"song","ids":[...]}); ids the catalogue lacks are left out. */
    private JsonArray songs(JsonElement body) {
        JsonArray out = new JsonArray();
        ids(body, "ids", "contentIds", "songs").stream().filter(id -> byId.containsKey(id) && kind(id).equals("song"))
                .forEach(id -> out.add(summary(id)));
        return out;
    }

    /** Ids in body: an array itself or under the first of keys it has; elements ids or {"id":...}. */
    private static List<String> ids(JsonElement body, String... keys) {
        JsonElement arr = body;
        for (String k : keys) {
            if (body.isJsonObject() && body.getAsJsonObject().has(k)) {
                arr = body.getAsJsonObject().get(k);
                break;
            }
        }
        List<String> ids = new ArrayList<>();
        if (arr.isJsonObject() && arr.getAsJsonObject().has("id")) ids.add(str(arr.getAsJsonObject(), "id"));
        if (arr.isJsonArray()) arr.getAsJsonArray().forEach(e -> ids.add(e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString()));
        return ids;
    }

    /** The ten most played songs of all users (catalogue order breaks ties). */
    private JsonObject trending() {
        JsonArray items = new JsonArray();
        byCount(ofKind("song"), plays).stream().limit(10).forEach(s -> items.add(summary(s)));
        return obj("id", "trending_songs", "title", "Trending", "type", "package", "items", items,
                "count", items.size(), "total", items.size());
    }

    /** The most searched queries, then the titles of the most played songs in contentLangs. */
    private JsonObject topSearch(String contentLangs) {
        Set<String> top = new LinkedHashSet<>(byCount(queries.keySet(), queries));
        byCount(ofKind("song"), plays).stream().filter(s -> inLangs(s, contentLangs)).forEach(s -> top.add(title(s)));
        return obj("title", "Top Searches", "items", top.stream().limit(8).collect(Collectors.toList()));
    }

    /** The page's rails; with langs, CONTENT rails with fewer than minCount items in them are left out. */
    private JsonObject layout(Map<String, List<String>> q) {
        JsonObject layouts = catalogue.getAsJsonObject("layouts");
        String page = req(q, "pageid"), langs = one(q, "langs");
        if (!layouts.has(page)) throw new HttpError(404, "no layout " + page);
        JsonArray rails = new JsonArray();
        for (JsonElement e : layouts.getAsJsonArray(page)) {
            JsonObject r = e.getAsJsonObject().deepCopy(), c = r.getAsJsonObject("content");
            if ("CONTENT".equals(str(c, "source")) && children(str(c, "packageId"), langs).size() < c.get("minCount").getAsInt()) continue;
            for (String k : List.of("title", "more")) if (r.has(k)) r.add(k, obj("text", r.get(k)));
            rails.add(r);
        }
        return obj("rails", rails);
    }

    // ---- search ----

    /** Entries whose title, artist, album and keywords hold every word of the query, best first. */
    private List<String> matches(Map<String, List<String>> q) {
        String query = req(q, "query", "q").trim().toLowerCase(Locale.ROOT);
        queries.merge(query, 1, Integer::sum);
        String lang = one(q, "songlang", "language", "lang"), album = one(q, "album"), artist = one(q, "artist");
        Map<String, Integer> score = new LinkedHashMap<>();
        for (JsonObject e : byId.values()) {
            String id = str(e, "id"), t = str(e, "title").toLowerCase(Locale.ROOT);
            StringBuilder text = new StringBuilder(t);
            for (String k : List.of("artist", "album")) if (e.has(k)) text.append(' ').append(title(str(e, k)));
            if (e.has("keywords")) text.append(' ').append(str(e, "keywords"));
            String all = text.toString().toLowerCase(Locale.ROOT);
            if (!KINDS.contains(str(e, "kind")) || !List.of(query.split("\\s+")).stream().allMatch(all::contains)) continue;
            if (album != null && !id.equals(album) && !album.equals(str(e, "album"))) continue;
            if (artist != null && !id.equals(artist) && !artist.equals(str(e, "artist"))) continue;
            if (lang != null && songsOf(id).stream().noneMatch(s -> inLangs(s, lang))) continue;
            score.put(id, t.equals(query) ? 4 : t.startsWith(query) ? 3 : t.contains(query) ? 2 : 1);
        }
        List<String> hits = byCount(score.keySet(), score);
        if ("popular".equalsIgnoreCase(one(q, "sortBy")) || Boolean.parseBoolean(one(q, "isPopular"))) hits = byCount(hits, plays);
        String asid = one(q, "asid");
        if (asid != null && hits.remove(asid)) hits.add(0, asid);
        return hits;
    }

    /**
     * With a filter (an item type): one page (offset, count) of that type's hits. Without: one
     * section per type (id SONG, ALBUM, ARTIST, PLAYLIST) holding its first count hits.
     */
    private JsonObject search(Map<String, List<String>> q) {
        List<String> hits = matches(q);
        String f = one(q, "filter");
        String filter = f != null && KINDS.contains(f.toLowerCase(Locale.ROOT)) ? f.toLowerCase(Locale.ROOT) : null;
        int offset = num(q, "offset", 0), count = num(q, "count", filter == null ? 5 : 20);
        JsonArray items = new JsonArray();
        long total;
        if (filter != null) {
            List<String> of = hits.stream().filter(id -> kind(id).equals(filter)).collect(Collectors.toList());
            // offsets count from 1 (SearchPaginator asks for the page after n items at n + 1); 0 is the start too
            of.stream().skip(Math.max(offset - 1, 0)).limit(count).forEach(id -> items.add(summary(id)));
            total = of.size();
        } else {
            for (String kind : KINDS) {
                List<String> of = hits.stream().filter(id -> kind(id).equals(kind)).collect(Collectors.toList());
                JsonArray page = new JsonArray();
                of.stream().limit(count).forEach(id -> page.add(summary(id)));
                if (!of.isEmpty()) {
                    items.add(obj("id", kind.toUpperCase(Locale.ROOT), "title", kind.substring(0, 1).toUpperCase(Locale.ROOT)
                            + kind.substring(1) + "s", "type", "package", "items", page, "count", page.size(), "total", of.size()));
                }
            }
            total = items.size();
        }
        return obj("id", "search", "title", one(q, "query", "q"), "type", "package", "items", items,
                "offset", filter == null ? 0 : offset, "count", items.size(), "total", total);
    }

    /** Entries whose title holds the query, with a confidence: 1 same, 0.9 prefix, 0.6 word, 0.4 inside. */
    private JsonObject autoSuggest(Map<String, List<String>> q) {
        String query = req(q, "query", "q").trim().toLowerCase(Locale.ROOT);
        Map<String, Double> conf = new LinkedHashMap<>();
        for (JsonObject e : byId.values()) {
            String t = str(e, "title").toLowerCase(Locale.ROOT);
            if (!KINDS.contains(str(e, "kind")) || !t.contains(query)) continue;
            conf.put(str(e, "id"), t.equals(query) ? 1.0 : t.startsWith(query) ? 0.9 : t.contains(" " + query) ? 0.6 : 0.4);
        }
        JsonArray data = new JsonArray();
        conf.keySet().stream().sorted(Comparator.comparing((String id) -> -conf.get(id)).thenComparing(id -> -plays.getOrDefault(id, 0)))
                .limit(8).forEach(id -> data.add(obj("asid", id, "asname", title(id), "astype", kind(id).toUpperCase(Locale.ROOT),
                        "asconf", conf.get(id), "keyword", title(id), "itemType", 2)));
        return obj("data", data);
    }

    // ---- user content, stats ----

    /** Saves or deletes rentals: {"songs":[{"id",...}]} and, if given, {"playlists":[...]}. */
    private JsonObject rentals(String user, JsonObject b, boolean save) {
        User u = state(user);
        long now = System.currentTimeMillis();
        for (String id : ids(b, "songs")) {
            // the app lists a downloaded collection among its rentals too: it is a rented playlist
            Map<String, Long> to = byId.containsKey(id) && !str(byId.get(id), "kind").equals("song") ? u.playlists : u.rentals;
            if (save) to.put(id, now); else to.remove(id);
        }
        if (b.has("playlists")) for (String id : ids(b, "playlists")) if (save) u.playlists.put(id, now); else u.playlists.remove(id);
        return obj("success", true, "rentals", u.rentals.size(), "playlists", u.playlists.size());
    }

    private JsonObject deletePlaylists(String user, JsonElement body) {
        User u = state(user);
        ids(body, "playlists", "ids").forEach(u.playlists::remove);
        return obj("success", true, "playlists", u.playlists.size());
    }

    private JsonObject userState(String user) {
        User u = state(user);
        JsonArray contents = new JsonArray();
        for (String list : List.of("rentals", "rental_playlists")) {
            JsonArray ids = new JsonArray();
            String type = list.equals("rentals") ? "song" : "playlist";
            (type.equals("song") ? u.rentals : u.playlists).forEach((id, at) -> ids.add(obj("id", id,
                    "contentState", byId.containsKey(id) ? "LIVE" : "DELETED", "updatedOn", at, "clickToDownload", true, "type", type)));
            contents.add(obj("id", list, "title", list, "type", type, "contentIds", ids));
        }
        return obj("contentIds", contents, "userContents", contents); // UserState and UserContentsResponse
    }

    private JsonObject recentSongs(String user) {
        JsonArray songs = new JsonArray();
        state(user).recent.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).limit(500)
                .forEach(e -> songs.add(obj("id", e.getKey(), "timestamp", e.getValue(), "label", str(byId.get(e.getKey()), "title"),
                        "type", "song", "isDeleted", false)));
        return obj("songs", songs);
    }

    /**
     * Records an analytics batch {id, timestamp, events:[{event_type, timestamp, meta, did, uid}]}
     * once per batch id: SONG_PLAYED counts a play and a recent song of the event's user,
     * SAVE_RENTALS / DELETE_RENTALS change that user's rentals.
     */
    private JsonObject stats(JsonObject b, String did) {
        int recorded = 0;
        if (str(b, "id") == null || batches.add(str(b, "id"))) {
            for (JsonElement e : b.has("events") ? b.getAsJsonArray("events") : new JsonArray()) {
                JsonObject ev = e.getAsJsonObject();
                events.add(ev);
                recorded++;
                String uid = str(ev, "uid"), type = String.valueOf(str(ev, "event_type")).toUpperCase(Locale.ROOT);
                String user = uid != null && accounts.containsKey(uid) ? uid : deviceUser(ev.has("did") ? str(ev, "did") : did);
                JsonObject meta = ev.has("meta") && ev.get("meta").isJsonObject() ? ev.getAsJsonObject("meta") : new JsonObject();
                if (type.equals("SONG_PLAYED") && str(meta, "id") != null) {
                    String id = str(meta, "id");
                    plays.merge(id, 1, Integer::sum);
                    state(user).plays.merge(id, 1, Integer::sum);
                    state(user).recent.merge(id, ev.has("timestamp") ? ev.get("timestamp").getAsLong() : System.currentTimeMillis(), Math::max);
                } else if (type.equals("SAVE_RENTALS") || type.equals("DELETE_RENTALS")) {
                    rentals(user, meta, type.startsWith("SAVE"));
                }
            }
        }
        return obj("success", true, "recorded", recorded, "total", events.size());
    }

    /** Matches on-device songs to catalogue songs by title: {deviceId: {status, meta: item}}. */
    private JsonObject metaMatch(JsonElement body) {
        JsonObject out = new JsonObject();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            String t = String.valueOf(str(d, "title")).trim();
            String hit = ofKind("song").stream().filter(s -> title(s).equalsIgnoreCase(t)).findFirst().orElse(null);
            out.add(str(d, "id"), obj("status", hit != null ? MATCHED : UNMATCHED,
                    "meta", hit != null ? summary(hit) : obj("id", str(d, "id"), "title", str(d, "title"), "type", "song")));
        }
        return out;
    }

    // ---- media ----

    /** The authorised stream URL of a song: its HLS master on this host, with a stream cookie. */
    private JsonObject authorise(String id, Map<String, List<String>> q) {
        if (!kind(id).equals("song")) throw new HttpError(400, id + " is not a song");
        String sq = one(q, "sq");
        return obj("url", base + "media/" + id + "/master.m3u8" + (sq == null ? "" : "?sq=" + sq), "success", true,
                "cookies", obj("stream_token", UUID.randomUUID().toString().replace("-", "")));
    }

    private Reply media(String[] seg, Map<String, List<String>> q) {
        String id = seg[1], mpegurl = "application/vnd.apple.mpegurl";
        if (!kind(id).equals("song")) throw new HttpError(404, id + " is not a song");
        if (seg.length == 3 && seg[2].equals("master.m3u8")) {
            return new Reply(mpegurl, StandInMedia.master(StandInMedia.bitrates(one(q, "sq"))).getBytes(StandardCharsets.UTF_8));
        }
        if (seg.length == 4 && seg[3].equals("index.m3u8")) return new Reply(mpegurl, StandInMedia.variant().getBytes(StandardCharsets.UTF_8));
        byte[] data = seg.length == 4 && seg[3].endsWith(".mp3")
                ? StandInMedia.segment(id, Integer.parseInt(seg[2]), Integer.parseInt(seg[3].replace(".mp3", ""))) : null;
        if (data == null) throw new HttpError(404, "no media " + String.join("/", seg));
        return new Reply("audio/mpeg", data);
    }
}
