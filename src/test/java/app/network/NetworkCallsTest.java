/*
 * Signs in through the app's network client against the test server and checks what follows: the
 * stored account and token, a config call made with that token, the headers HeaderInterceptor
 * rewrites and signs, and sign-in when the telephony manager refuses the device id. signIn is the
 * shared path: start the core once per process, request an OTP, read the OTP the server issued for
 * that number, then create the account and wait until its Resource leaves LOADING. Each test signs
 * in its own MSISDN.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import app.core.Resource;
import app.core.WynkCore;
import app.data.remote.api.AccountApi;
import app.data.remote.api.ConfigApi;
import app.data.resource.ApiResponse;
import app.data.resource.NetworkStateMonitor;
import app.data.resource.Status;
import app.network.client.WynkNetworkClient;
import app.network.interceptor.HeaderBuilder;
import app.network.interceptor.HeaderInterceptor;
import com.dalvetix.core.model.Config;
import com.dalvetix.core.model.UserAccount;
import com.dalvetix.core.network.model.GetOTPRequest;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.core.util.HmacSigner;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import java.util.Collections;
import static org.robolectric.Shadows.shadowOf;

/** One call family each, through the app's client against the stand-in server, and the signed headers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCallsTest {

    /** The app's start order: preferences, then (once per process, as the app does) WynkCore.init. */
    private static WynkCore startCore() throws InterruptedException {
        return NetworkTestSupport.startCore();
    }

    private static Resource<UserAccount> signIn(String msisdn) throws Exception {
        WynkCore core = startCore();
        // api is a host id that HostConfig resolves; NetworkRulesTest shows every known id
        // pointing at the test server.
        AccountApi api = WynkNetworkClient.Companion.get().getService("api", AccountApi.class, null, true);
        // await returns the first non-null ApiResponse, or null after 15 seconds, in which case
        // isSuccessful throws NullPointerException and the test fails.
        ApiResponse<ResponseBody> otpSent = NetworkTestSupport.await(api.requestOtp(new GetOTPRequest(msisdn)), r -> r != null);
        assertTrue(otpSent.isSuccessful());
        // The OTP comes from the server's record for this MSISDN, so sign-in needs no message to
        // be received.
        String otp = NetworkTestSupport.server().issuedOtp(msisdn);
        // Waiting past LOADING makes the returned Resource final, success or error, which callers
        // compare with Status.SUCCESS.
        return NetworkTestSupport.await(core.createUserAccount(otp, msisdn),
                r -> r != null && r.getStatus() != Status.LOADING);
    }

    /** Blocking calls run off the main thread, as in the app (the ETag store is a Room table). */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // get() blocks the test thread until the call ends and rethrows its failure wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void rightOtpSignsInAndStoresTheAccount() throws Exception {
        assertEquals(Status.SUCCESS, signIn("9876500001").getStatus());
        UserAccount stored = CorePrefManager.getInstance().getUserAccount();
        assertEquals("9876500001", stored.getMsisdn());
        // The stored token must be non-empty, and the next line requires the core to hand out the
        // same token.
        assertFalse(stored.getToken() == null || stored.getToken().isEmpty());
        assertEquals(stored.getToken(), WynkCore.Companion.get().getUserToken());
    }

    @Test
    public void configOfASignedInUserComesBackWithItsToken() throws Exception {
        assertEquals(Status.SUCCESS, signIn("9876500003").getStatus());
        // Signed with the account token: the server knows the user and answers its profile.
        ConfigApi api = WynkNetworkClient.Companion.get().getService("user_api", ConfigApi.class, null, true);
        // Runs the blocking Retrofit call through offMain; user_api is another host id.
        retrofit2.Response<Config> response = offMain(() -> api.fetchConfig(1, 1).execute());
        assertEquals(200, response.code());
        Config config = response.body();
        // The profile's token equal to the core's shows the server identified the user from the
        // request.
        assertEquals(WynkCore.Companion.get().getUserToken(), config.getProfile().getToken());
        assertTrue(config.getProfile().isRegistered());
        assertFalse(config.getLangs().isEmpty());
    }

    @Test
    public void headersAreRebuiltAndTheUserTokenSigned() throws Exception {
        String msisdn = "9876500010";
        assertEquals(Status.SUCCESS, signIn(msisdn).getStatus());
        String token = WynkCore.Companion.get().getUserToken();
        Context context = RuntimeEnvironment.getApplication();
        NetworkStateMonitor monitor = new NetworkStateMonitor(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        String body = "{\"a\":1}";
        // Besides the body, the request carries headers the interceptor must drop (X-Dropped,
        // allowEtag, If-None-Match) or rewrite (Content-Encoding true becomes gzip).
        Request request = new Request.Builder().url("http://host.example/music/v4/items?lang=en&x=1")
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .header("X-Dropped", "1").header("Content-Encoding", "true").header("allowEtag", "false")
                .header("If-None-Match", "\"old\"").build();
        // A one-element array lets the lambda record the request that leaves the interceptors.
        Request[] seen = new Request[1];
        // HeaderInterceptor runs first; the second interceptor records its output and answers 200
        // itself, so nothing reaches the network.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(new HeaderBuilder(), monitor))
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                }).build();
        client.newCall(request).execute().close();
        Request out = seen[0];

        // The signature is HMAC-SHA1 over method, path with query and body, keyed with the user
        // token and trimmed; here the signed text is POST/music/v4/items?lang=en&x=1{"a":1}, and
        // the header value is msisdn:signature.
        String signature = HmacSigner.signHmacSha1("POST/music/v4/items?lang=en&x=1" + body, token).trim();
        assertEquals(msisdn + ":" + signature, out.header("x-bsy-utkn"));
        assertEquals("application/json", out.header("Accept"));
        assertEquals("wynk_basic_android", out.header("x-bsy-app"));
        assertEquals("gzip", out.header("Content-Encoding"));
        assertEquals(CorePrefManager.getInstance().getAppLanguage(), out.header("lang"));
        // x-bsy-net must be three slash-separated parts: an integer, a literal -1, and one digit
        // that may be negative.
        assertTrue(out.header("x-bsy-net").matches("-?\\d+/-1/-?\\d"));
        assertNull(out.header("X-Dropped"));
        assertNull(out.header("allowEtag"));
        assertNull(out.header("If-None-Match"));
    }

    /** Android 10+ (target 29): a non-privileged app holding READ_PHONE_STATE is refused the device id. */
    @Implements(TelephonyManager.class)
    public static class DeviceIdRefused extends ShadowTelephonyManager {
        /**
         * Every call to getDeviceId throws SecurityException, so sign-in must complete without a
         * device id.
         */
        @Implementation
        protected String getDeviceId() {
            throw new SecurityException("getDeviceId: The user 10000 does not meet the requirements");
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = DeviceIdRefused.class)
    public void signInWorksWhenTheDeviceIdIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission, the telephony feature and one active SIM, so the device otherwise
        // looks able to answer telephony reads; only getDeviceId throws.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(
                Collections.singletonList(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                        .setId(1).setDisplayName("SIM 1").setCarrierName("Op").buildSubscriptionInfo()));
        assertEquals(Status.SUCCESS, signIn("9876500020").getStatus());
    }
}
