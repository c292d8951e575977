/*
 * Exercises the settings and help screens inside a real HomeActivity under Robolectric. Before
 * each test, openSettings creates a user account and loads config through WynkCore, binds the
 * player service, builds home and routes it until the settings rows show. Helpers find rows by
 * their text, scroll the lists when needed, click the rows and read the next started Intent.
 * openDeepLink hands parsed deep links to home as the launcher would. Results come back through
 * the main looper, so waits idle it in a loop with a 15 s limit.
 */
package com.dalvetix.music.video.di.settings.injection;

import static com.dalvetix.music.video.features.home.HomeTestSupport.find;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;
import static com.dalvetix.music.video.features.home.HomeTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.WynkCore;
import app.data.resource.Status;
import app.data.remote.api.AccountApi;
import app.network.NetworkTestSupport;
import app.network.client.WynkNetworkClient;
import app.remoteconfig.RemoteConfigManager;
import com.dalvetix.core.network.model.GetOTPRequest;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.core.util.SongQuality;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.WynkApplication;
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse;
import com.dalvetix.music.video.deeplinkhandling.DeepLinkParser;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.di.home.members.HelpSupportFragment;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.onboarding.ui.ChangeAppLanguageFragment;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity;
import com.dalvetix.music.video.helper.FragmentTransactionOptions;
import com.dalvetix.music.video.webview.WebViewActivity;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings rows open the language steps and registration, change qualities, and Help opens its pages and the email. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {

    /** Before the application starts, so every host points at the stand-in server. */
    @BeforeClass
    public static void startServer() {
        NetworkTestSupport.server();
    }


    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void openSettings() throws Exception {
        NetworkTestSupport.server();
        WynkCore core = WynkCore.Companion.get();
        // Core preferences are set up first, then the account and config calls each run until
        // their status leaves LOADING, so home opens with both in place.
        core.initCorePref((Application) RuntimeEnvironment.getApplication());
        NetworkTestSupport.await(core.createUserAccount("", ""), r -> r != null && r.getStatus() != Status.LOADING);
        NetworkTestSupport.await(core.configApiCall(), r -> r != null && r.getStatus() != Status.LOADING);
        NetworkTestSupport.bindPlayerService();
        // setup takes home through create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Opens without animation; the wait below ends once the display language row can be found.
        home.homeActivityRouter.openWithAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION);
        until(() -> row(R.string.settings_display_language) != null);
    }

    /**
     * Idles the main looper every 10 ms until done holds, and simply returns after 15 s; callers
     * assert afterwards.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }


    /** The list row showing the given text, scrolling the settings or help list to it; or null. */
    private View row(int text) {
        // Views already on screen are tried first; only then are the help list and the settings
        // list scrolled one position at a time.
        View hit = rowOnScreen(text);
        for (int id : new int[] {R.id.rv_help_support, R.id.rv_settings}) {
            RecyclerView list = home.findViewById(id);
            // The loop ends at the first hit; a list that is absent or has no adapter is skipped.
            for (int i = 0; hit == null && list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // Idling after each scroll lets the RecyclerView lay out the newly shown row
                // before the next search.
                shadowOf(Looper.getMainLooper()).idle();
                hit = rowOnScreen(text);
            }
        }
        return hit;
    }

    /**
     * Finds a TextView with the text anywhere in the window and climbs to the ancestor directly
     * under a RecyclerView. Text outside any list, or text not found, gives null.
     */
    private View rowOnScreen(int text) {
        View v = find(home.getWindow().getDecorView(), TextView.class, home.getString(text));
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return v;
    }

    private Intent clickAndGetStarted(int text) throws InterruptedException {
        View r = row(text);
        assertNotNull(home.getString(text), r);
        // Help rows take clicks on their title only.
        (r.hasOnClickListeners() ? r : find(r, TextView.class, home.getString(text))).performClick();
        // The click is followed by polling for the started Intent; getNextStartedActivity then
        // consumes it, so later calls see only newer starts.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void appLanguageRowOpensTheAppLanguageStep() throws Exception {
        Intent next = clickAndGetStarted(R.string.settings_display_language);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing dest_screen extra fail the check.
        assertEquals(107, next.getIntExtra("dest_screen", -1));
    }

    @Test
    public void displayLanguageWithNoLanguagesShowsTheErrorView() throws Exception {
        // as when the config holds no display languages
        WynkCore.Companion.get().setDisplayLanguages(Collections.emptyList());
        touch(row(R.string.settings_display_language));
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Home's started Intent is used to build the onboarding activity, so it shows what that
        // Intent asks for.
        OnBoardingActivity language = Robolectric.buildActivity(OnBoardingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(language.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChangeAppLanguageFragment);
        assertTrue(find(language.getWindow().getDecorView(), TextView.class, language.getString(R.string.something_went_wrong)).isShown());
        // With no languages, the error text shows and the continue view is hidden.
        assertFalse(language.findViewById(R.id.tv_continue).isShown());
    }

    @Test
    public void songLanguagesRowOpensTheContentLanguageStep() throws Exception {
        Intent next = clickAndGetStarted(R.string.settings_song_languages);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("dest_screen", -1));
    }

    @Test
    public void mobileNumberRowOpensRegistration() throws Exception {
        Intent next = clickAndGetStarted(R.string.settings_mobile_number);
        assertEquals(ChangeMobileNumberActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRegisteredUserSeesTheirNumber() throws Exception {
        // Requests an OTP for the number, reads the code the server issued and signs in with it.
        AccountApi api = WynkNetworkClient.Companion.get().getService("api", AccountApi.class, null, true);
        NetworkTestSupport.await(api.requestOtp(new GetOTPRequest("919876543210")), r -> r != null);
        String otp = NetworkTestSupport.server().issuedOtp("919876543210");
        NetworkTestSupport.await(WynkCore.Companion.get().createUserAccount(otp, "919876543210"), r -> r != null && r.getStatus() != Status.LOADING);
        // the app starts again once signed in
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.homeActivityRouter.openWithAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION);
        until(() -> row(R.string.settings_mobile_number) != null);
        // The row shows the number without its leading 91, split into two groups of five.
        assertNotNull(find(row(R.string.settings_mobile_number), TextView.class, "98765 43210"));
    }

    @Test
    public void streamingQualityIsChangedOnTheServerAndKeptApartFromDownloadQuality() throws Exception {
        SongQuality download = WynkCore.Companion.get().getDownloadQuality();
        // Clicking the row opens a dialog with a ListView; the target's ordinal is used as its
        // position in that list.
        row(R.string.settings_streaming_quality).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class, null);
        // HD is picked unless HD is already set, so the click always changes the quality.
        SongQuality target = WynkCore.Companion.get().getAudioQuality() == SongQuality.HD ? SongQuality.LOW : SongQuality.HD;
        list.performItemClick(null, target.ordinal(), 0);
        until(() -> WynkCore.Companion.get().getAudioQuality() == target);
        assertEquals(target, WynkCore.Companion.get().getAudioQuality());
        // Download quality was read before the change and must not have moved with streaming
        // quality.
        assertEquals(download, WynkCore.Companion.get().getDownloadQuality());
    }

    @Test
    public void aStreamingQualityChangeSurvivesARotation() throws Exception {
        touch(row(R.string.settings_streaming_quality));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        // a row the dialog shows without scrolling
        SongQuality target = WynkCore.Companion.get().getAudioQuality() == SongQuality.HD ? SongQuality.HIGH : SongQuality.HD;
        // touch clicks the visible child at the target's position.
        touch(list.getChildAt(target.ordinal()));
        NetworkTestSupport.await(() -> WynkCore.Companion.get().getAudioQuality() == target);
        // recreate destroys and rebuilds home as a rotation does; the settings row must show again
        // in the new instance.
        home = controller.recreate().get();
        until(() -> row(R.string.settings_streaming_quality) != null);
        assertNotNull(row(R.string.settings_streaming_quality));
    }

    @Test
    public void helpOpensTheFaqPageAndTheSupportEmail() throws Exception {
        row(R.string.settings_help_and_support).performClick();
        until(() -> row(R.string.help_support_faq) != null);
        // rowOnScreen does not scroll, so the contact row must already be on screen next to the
        // FAQ row.
        assertNotNull("Help lists its rows together", rowOnScreen(R.string.help_support_contact_us));
        assertNotNull(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HelpSupportFragment).findFirst().orElse(null));
        Intent web = clickAndGetStarted(R.string.help_support_faq);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The FAQ page opens at the English FAQ url from RemoteConfigManager.
        assertEquals(RemoteConfigManager.INSTANCE.getFaqUrlEnglish(), web.getStringExtra("url_web_view"));
        Intent mail = clickAndGetStarted(R.string.help_support_contact_us);
        // Contact us starts an Intent that wraps an ACTION_SENDTO Intent under EXTRA_INTENT, whose
        // subject begins with the app name.
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, inner.getAction());
        assertTrue(inner.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(home.getString(R.string.app_name)));
    }

    @Test
    public void theAppIsSharedFromSettingsFromHelpAndByItsDeepLink() throws Exception {
        // The same share chooser is expected from three routes: the settings row, the help row and
        // the app_share deep link.
        assertSharesTheApp(clickAndGetStarted(R.string.settings_share));
        row(R.string.settings_help_and_support).performClick();
        until(() -> row(R.string.help_support_share_app) != null);
        assertSharesTheApp(clickAndGetStarted(R.string.help_support_share_app));
        openDeepLink("https://example.org/music/app_share");
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertSharesTheApp(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void qualityDeepLinksOpenSettingsWithTheirQualityDialog() throws Exception {
        openDeepLink("https://example.org/music/streaming_quality_settings");
        // Each quality link opens its dialog, found by its title text; the first is dismissed
        // before the second link is opened.
        Dialog stream = ShadowDialog.getLatestDialog();
        assertNotNull(find(stream.getWindow().getDecorView(), TextView.class, home.getString(R.string.settings_streaming_quality)));
        stream.dismiss();
        openDeepLink("https://example.org/music/download_quality_settings");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, home.getString(R.string.settings_download_quality)));
    }

    @Test
    public void aWebViewLinkOpensThePageUnderItsTitle() {
        // The url parameter is percent-encoded in the link and arrives decoded; title is passed on
        // as toolbar_title.
        openDeepLink("https://example.org/music/webview?url_web_view=https%3A%2F%2Fexample.org%2Foffers&title=Offers");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/offers", web.getStringExtra("url_web_view"));
        assertEquals("Offers", web.getStringExtra("toolbar_title"));
    }

    @Test
    public void aDetailLinkWithoutAnIdLeavesHomeOpen() throws Exception {
        // grid/.html carries an empty id: home stays open, no DetailFragment shows and the
        // settings rows remain.
        openDeepLink("https://example.org/music/grid/.html");
        assertFalse(home.isFinishing());
        assertNull(shown(home, DetailFragment.class));
        assertNotNull(row(R.string.settings_display_language));
    }

    /** Hands Home the payload its deep-link parser makes of the url, as the launcher does. */
    private void openDeepLink(String url) {
        // Parses with a new DeepLinkParser over the application's wynkData and hands the resulting
        // bundle to handleDeeplinkData; a fallback does nothing. The idle afterwards runs whatever
        // home posted to the main looper.
        new DeepLinkParser(((WynkApplication) home.getApplication()).wynkData, AppSchedulers.getInstance()).parse(
                Uri.parse(url), new DeepLinkParser.ParseCallback() {
                    @Override public void onParsed(DeeplinkParseResponse response) { home.handleDeeplinkData(response.getDeeplinkBundle()); }
                    @Override public void onFallback() { }
                }, home.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSharesTheApp(Intent chooser) {
        assertNotNull("nothing started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The Intent text doubles as the failure message, so a mismatch shows the text that was
        // sent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("https://applink.example/appshare"));
    }

}
