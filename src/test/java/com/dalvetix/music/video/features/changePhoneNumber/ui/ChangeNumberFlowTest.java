/*
 * Drives ChangeMobileNumberActivity under Robolectric against the server from NetworkTestSupport.
 * Before each test an account is created with empty credentials and awaited. requestOtp builds the
 * activity, checks that the number screen is shown with its spinner hidden, submits NUMBER and
 * polls until the OTP fragment replaces it. submit types an OTP and taps continue. The tests read
 * the OTP the server issued for NUMBER: the right one must finish the activity and register the
 * number, and a different one must leave the activity open with a toast.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.core.WynkCore;
import app.data.resource.Status;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registers a number with the OTP the stand-in server issues; a wrong OTP is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNumberFlowTest {

    /** Before the application starts, so every host points at the stand-in server. */
    @BeforeClass
    public static void startServer() {
        NetworkTestSupport.server();
    }


    private static final String NUMBER = "9876543210";

    @Before
    public void signInAnonymously() throws Exception {
        NetworkTestSupport.server();
        WynkCore core = WynkCore.Companion.get();
        core.initCorePref((Application) RuntimeEnvironment.getApplication());
        // Waits for a non-null result that has left LOADING, so the test goes on after a success
        // or a failure alike.
        NetworkTestSupport.await(core.createUserAccount("", ""), r -> r != null && r.getStatus() != Status.LOADING);
    }

    /**
     * Polls for up to 15 seconds, draining the main looper and sleeping 10 ms between checks. A
     * timeout returns silently, so callers assert the condition again afterwards.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Fragment shown(ChangeMobileNumberActivity a) {
        // Returns null when the container holds no fragment, and String.valueOf in the assertion
        // messages then prints null.
        return a.getSupportFragmentManager().findFragmentById(R.id.change_number_container);
    }

    /** Types the number and continues; the server issues an OTP and the OTP screen opens. */
    private static ChangeMobileNumberActivity requestOtp() throws InterruptedException {
        ChangeMobileNumberActivity a = Robolectric.buildActivity(ChangeMobileNumberActivity.class).setup().get();
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof EnterMobileNumberFragment);
        assertEquals("spinner shown before a request", View.GONE, a.findViewById(R.id.pb_loading).getVisibility());
        ((EditText) a.findViewById(R.id.et_number)).setText(NUMBER);
        a.findViewById(R.id.tv_continue).performClick();
        until(() -> shown(a) instanceof EnterOTPFragment);
        return a;
    }

    private static void submit(ChangeMobileNumberActivity a, String otp) {
        ((EditText) a.findViewById(R.id.et_otp)).setText(otp);
        // Looks up tv_continue on the whole activity, so it taps the first view with that id in
        // the view tree.
        a.findViewById(R.id.tv_continue).performClick();
    }

    @Test
    public void numberGetsAnOtpAndTheOtpScreenOpens() throws Exception {
        ChangeMobileNumberActivity a = requestOtp();
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof EnterOTPFragment);
        assertNotNull(NetworkTestSupport.server().issuedOtp(NUMBER));
    }

    @Test
    public void rightOtpRegistersTheNumberAndClosesTheScreen() throws Exception {
        ChangeMobileNumberActivity a = requestOtp();
        submit(a, NetworkTestSupport.server().issuedOtp(NUMBER));
        // Finishing marks a successful registration; until also returns on timeout, hence the
        // assertion below.
        until(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(WynkCore.Companion.get().isRegistered());
        assertEquals(NUMBER, WynkCore.Companion.get().getMsisdn());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        ChangeMobileNumberActivity a = requestOtp();
        String issued = NetworkTestSupport.server().issuedOtp(NUMBER);
        // Sends an OTP sure to differ from the issued one: if 0000 was issued it sends 1111, and
        // otherwise 0000.
        submit(a, issued.equals("0000") ? "1111" : "0000");
        // String.valueOf turns a missing toast into the text null, which never matches the
        // expected message.
        until(() -> a.getString(R.string.please_enter_a_valid_pin).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(a.getString(R.string.please_enter_a_valid_pin),
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(WynkCore.Companion.get().isRegistered());
    }
}
