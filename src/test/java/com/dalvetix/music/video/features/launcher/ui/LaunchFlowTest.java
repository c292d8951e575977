/*
 * Drives LauncherActivity through Robolectric and checks where it goes: the permission screen and
 * its privacy link, denied and permanently denied permissions, the splash that creates an account
 * and loads config before onboarding, a later start that goes to Home, a deep link handed on from
 * the splash, and an audio file opened from another app. Launches are built with
 * Robolectric.buildActivity. nextStarted polls the main looper, since splash work runs over the
 * network on other threads. deny feeds a denial into onRequestPermissionsResult as the system
 * would. MediaStoreWithOneSong answers MediaStore queries for the file test.
 */
package com.dalvetix.music.video.features.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.core.WynkCore;
import app.network.NetworkTestSupport;
import app.remoteconfig.RemoteConfigManager;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.deeplinkhandling.SupportedDeeplinkType;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity;
import com.dalvetix.music.video.helper.AppPrefManager;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.screen.Screen;
import java.io.File;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The launcher routes through permissions and splash to onboarding or Home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /** Before the application starts, so every host points at the stand-in server. */
    @BeforeClass
    public static void startServer() {
        NetworkTestSupport.server();
    }


    /**
     * Runs before every test, so NetworkTestSupport's server is reached ahead of any launch in
     * that test.
     */
    @Before
    public void setUp() {
        NetworkTestSupport.server();
    }

    /**
     * setup() runs the activity through create, start and resume, so its first screen is in place
     * on return.
     */
    private static LauncherActivity launch(Intent intent) {
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static Intent main() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Grants phone-state and storage permissions on the shadow application before a launch, so the
     * launcher finds them already held.
     */
    private static void grantAll() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The launcher's current screen is whichever fragment sits in R.id.container.
     */
    private static Fragment shown(LauncherActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until the activity starts another one (the splash works over the network). */
    private static Intent nextStarted(Activity a) throws InterruptedException {
        // The wait is capped at 15 s. Each pass idles the main looper and sleeps 10 ms, so results
        // that background threads post get time to arrive.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(a).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        // After the deadline, a null intent fails the test with "nothing started".
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void firstStartAsksForThePermissionsAndItsPrivacyLinkOpensThePrivacyPolicy() {
        LauncherActivity a = launch(main());
        // The message is the found fragment, or "null", so a failure shows which screen appeared
        // instead.
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof PermissionFragment);
        // The launch must have requested permissions, READ_PHONE_STATE among them. The other
        // entries are not checked.
        assertTrue(java.util.Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        TextView links = a.findViewById(R.id.tv_bottom_text);
        Spanned text = (Spanned) links.getText();
        // The span is looked up over the first character of the privacy-policy text. So the link
        // is found by its visible words, wherever they sit in tv_bottom_text.
        int privacy = text.toString().indexOf(a.getString(R.string.text_privacy_policy));
        text.getSpans(privacy, privacy + 1, ClickableSpan.class)[0].onClick(links);
        Intent web = shadowOf(a).getNextStartedActivity();
        // The launched screen gets its URL and title as the "url_web_view" and "toolbar_title"
        // extras.
        assertEquals(RemoteConfigManager.INSTANCE.getPrivacyPolicyUrl(), web.getStringExtra("url_web_view"));
        assertEquals(a.getString(R.string.text_privacy_policy), web.getStringExtra("toolbar_title"));
    }

    /** Answers the last permission request with a denial, as the user would; rationale: whether Android would ask again. */
    private static void deny(LauncherActivity a, boolean rationale) {
        // Takes the last request so its request code and permission list can be echoed back
        // unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The rationale flag is set for each requested permission before the result arrives, so
        // any rationale check the activity makes sees it.
        for (String p : request.requestedPermissions) shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationale);
        // One result per requested permission, all PERMISSION_DENIED. For example, two requested
        // permissions give {DENIED, DENIED}.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    @Test
    public void aDeniedPermissionIsAskedAgainAndOnceDeniedForGoodTheAppSettingsOpen() {
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, main()).setup();
        LauncherActivity a = controller.get();
        // A denial with rationale true means Android would ask again, so the button offers to
        // allow access.
        deny(a, true);
        TextView proceed = a.findViewById(R.id.tv_continue);
        assertEquals(a.getString(R.string.text_allow_access), proceed.getText().toString());
        proceed.performClick();
        // The second request asks for READ_PHONE_STATE alone, without WRITE_EXTERNAL_STORAGE.
        assertEquals(java.util.Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                java.util.Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // Rationale false marks the denial as final.
        deny(a, false);
        // The test checks for the settings label only after a pause and resume.
        controller.pause().resume();
        assertEquals(a.getString(R.string.text_go_to_settings), proceed.getText().toString());
        proceed.performClick();
        // The final tap opens the system's app-details settings rather than asking again.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void aPermanentDenialIsRememberedAndTheNextStartShowsTheWayToSettings() {
        // Denies for good on one launch, then starts a new LauncherActivity. The denial must
        // therefore outlive the first activity instance.
        deny(launch(main()), false);
        LauncherActivity again = launch(main());
        // A null last request shows that the second launch asked for nothing.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(again.getString(R.string.text_go_to_settings), ((TextView) again.findViewById(R.id.tv_continue)).getText().toString());
    }

    @Test
    public void grantedFirstStartMakesAnAccountLoadsTheConfigAndOpensOnboarding() throws Exception {
        // With permissions already granted, the launcher goes on past the permission screen and
        // runs the splash.
        grantAll();
        LauncherActivity a = launch(main());
        Intent next = nextStarted(a);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // The splash's network work leaves a non-empty user token and at least one content
        // language.
        assertFalse(WynkCore.Companion.get().getUserToken().isEmpty());
        assertFalse(WynkCore.Companion.get().getContentLanguages().isEmpty());
        // The launcher finishes itself after starting onboarding.
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterStartGoesStraightHome() throws Exception {
        grantAll();
        // The first launch runs until it starts its next activity, so the setup it does over the
        // network is complete.
        nextStarted(launch(main()));
        // With result code 105 stored, the test expects the next launch to start HomeActivity.
        AppPrefManager.Companion.getInstance().setResultCode(105);
        LauncherActivity again = launch(main());
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void deepLinkIsParsedOnTheSplashAndHandedOn() throws Exception {
        grantAll();
        // A VIEW intent carrying a web URL, as a tapped link would deliver.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://music.example/music/settings"));
        LauncherActivity a = launch(view);
        // Polls for up to 15 s, idling the main looper, until the container shows the
        // SplashFragment.
        for (long end = System.currentTimeMillis() + 15000; !(shown(a) instanceof SplashFragment) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // While the splash loads, its retry control must stay GONE.
        assertEquals("Retry shown while loading", View.GONE, shown(a).requireView().findViewById(R.id.tv_retry).getVisibility());
        Intent next = nextStarted(a);
        // The started activity receives the parsed link as the "deeplink_response" bundle.
        assertNotNull(next.getBundleExtra("deeplink_response"));
        // Checks, separately from the launch, that the same URL maps to Screen.SETTING through
        // fromUrl and toScreen.
        assertEquals(Screen.SETTING, SupportedDeeplinkType.Companion.toScreen(
                SupportedDeeplinkType.Companion.fromUrl("https://music.example/music/settings")));
    }

    /**
     * The provider's row and the VIEW intent's file URI share this path, so the opened file
     * matches the stored song.
     */
    private static final String SONG_PATH = "/storage/emulated/0/Music/night_drive.mp3";

    /** The device's MediaStore holding one song, row 7, at SONG_PATH. */
    public static class MediaStoreWithOneSong extends ContentProvider {
        /**
         * Returning true reports that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }

        /**
         * Always returns a cursor with the listed columns. It holds the one row only for paths
         * containing "audio/media" when the selection args are null or the first arg is SONG_PATH.
         * Args of {"/other.mp3"} give an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_display_name", "title", "artist", "album", "album_id",
                    "composer", "duration", "_data", "track", "year"});
            if (uri.getPath().contains("audio/media") && (args == null || SONG_PATH.equals(args[0]))) {
                cursor.addRow(new Object[] {7, "night_drive.mp3", "Night Drive", "Kavi", "Roads", 3, "", 215500, SONG_PATH, "1", "2019"});
            }
            return cursor;
        }

        /**
         * Writes and type lookups are answered with null or 0, leaving the single row unchanged.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void anAudioFileOpenedFromAnotherAppPlaysInHome() throws Exception {
        grantAll();
        // READ_EXTERNAL_STORAGE is granted on top of the usual two, for reading the media file.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registered under MediaStore.AUTHORITY, the provider receives content-resolver queries
        // for MediaStore URIs.
        Robolectric.buildContentProvider(MediaStoreWithOneSong.class).create(MediaStore.AUTHORITY);
        // As in laterStartGoesStraightHome, a full first launch and result code 105 come first, so
        // the file launch is treated as a later start.
        nextStarted(launch(main()));
        AppPrefManager.Companion.getInstance().setResultCode(105);
        // The launcher is opened with a file URI for SONG_PATH, and the intent it starts is then
        // used to build Home.
        Intent home = nextStarted(launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(SONG_PATH)))));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The player service is bound before Home is built from that intent.
        NetworkTestSupport.bindPlayerService();
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Polls for up to 15 s until PlayerConnection reports a current item.
        long end = System.currentTimeMillis() + 15000;
        while (PlayerConnection.INSTANCE.getCurrentItem() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("nothing plays", PlayerConnection.INSTANCE.getCurrentItem());
        // The expected id ends in 7, the same number as the provider row's _id.
        assertEquals("ondevice_wynk_basic7", PlayerConnection.INSTANCE.getCurrentItem().getId());
        assertEquals("Night Drive", PlayerConnection.INSTANCE.getCurrentItem().getTitle());
    }
}
