/*
 * Robolectric tests for the dialogs HomeActivity shows on launch. Update settings go in the system
 * properties remote_config.hard_update and remote_config.soft_update as JSON with all_versions,
 * optional min_version and max_version, and popup_title, and are cleared after each test. The home
 * helper builds and sets up the activity, and each test then reads the latest dialog through
 * ShadowDialog and its title view.
 */
package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.BuildConfig;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What HomeActivity asks of the user when it opens: a forced update from Remote
 * Config, and storage permission on the first visit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityJobsTest {

    /**
     * Granting both permissions first keeps the first-visit storage dialog from appearing, so the
     * latest dialog is the update dialog under test.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * System properties are process-wide, so a config left set here would also reach the next
     * test's launch.
     */
    @After
    public void clearRemoteConfig() {
        System.clearProperty("remote_config.hard_update");
        System.clearProperty("remote_config.soft_update");
    }

    private static HomeActivity home() {
        NetworkTestSupport.bindPlayerService();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs the tasks the activity posted during setup, so dialogs are in place before
        // callers inspect them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void aHardUpdateForThisVersionCannotBeDismissedAndOpensTheStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // all_versions holds exactly this build's VERSION_CODE, so the hard update matches the
        // running version.
        System.setProperty("remote_config.hard_update", "{\"all_versions\":[" + BuildConfig.VERSION_CODE
                + "],\"popup_title\":\"Update the app\",\"popup_action\":\"Update\"}");
        HomeActivity activity = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update the app", title(dialog));
        assertFalse(shadowOf(dialog).isCancelable());

        // Tapping Update must start the store intent and leave the dialog showing, so the user
        // can't get past it.
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theFirstHomeVisitAsksForStorageOnce() {
        HomeActivity activity = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_dialog_permission), title(dialog));
        dialog.findViewById(R.id.btn_positive).performClick();
        // WRITE_EXTERNAL_STORAGE is the first permission in the request the dialog's button sends.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // no refusal is told before the system has asked
        assertNull(ShadowToast.getTextOfLatestToast());
        // refused: the user is told downloads need it
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.unable_download_songs_without_permission), ShadowToast.getTextOfLatestToast());

        // The reset clears the remembered dialog, so a null below means the second launch showed
        // none, although storage is still not granted.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }
    @Test
    public void aSoftUpdateIsOfferedOncePerProcessAndAnUpdateForOtherVersionsIsNot() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // VERSION_CODE + 1 keeps this build out of the hard update's list, so only the soft update
        // should show.
        System.setProperty("remote_config.hard_update", "{\"all_versions\":[" + (BuildConfig.VERSION_CODE + 1)
                + "],\"popup_title\":\"Update the app\"}");
        // an empty all_versions list: the min/max range decides
        System.setProperty("remote_config.soft_update", "{\"all_versions\":[],\"min_version\":" + BuildConfig.VERSION_CODE
                + ",\"max_version\":" + BuildConfig.VERSION_CODE + ",\"popup_title\":\"New in this version\"}");
        NetworkTestSupport.bindPlayerService();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New in this version", title(dialog));
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.dismiss();
        ShadowDialog.reset();
        // Pausing and resuming the same activity in the same process must not offer the dismissed
        // soft update again.
        home.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
