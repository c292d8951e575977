package com.dalvetix.music.video.di.settings.mapping;

import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.WynkCore;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.core.util.ServerEnvironment;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.helper.FragmentTransactionOptions;
import java.security.Permission;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings' developer options. The debug build (mvn -Pdebug, which sets build.debug) lists them and
 * each does its work; the release build lists none. The app ends its process with System.exit: a
 * security manager turns that call into an exception here, so the test sees the status and its JVM
 * lives on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsJobTest {

    private static final int[] ROWS = {R.string.environment, R.string.edit_preference, R.string.strict_mode, R.string.leak_canary};

    private HomeActivity home;

    @Before
    public void openSettings() throws Exception {
        home = HomeTestSupport.openHome().get();
        home.homeActivityRouter.openWithAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION);
        await(() -> row(R.string.settings_help_and_support) != null);
    }

    @Test
    public void debugBuildListsTheDeveloperOptionsAndEachDoesItsWork() throws Exception {
        boolean debug = Boolean.getBoolean("build.debug");
        for (int title : ROWS) {
            assertEquals(home.getString(title), debug, row(title) != null);
        }
        if (!debug) return;
        CorePrefManager prefs = CorePrefManager.getInstance();

        // Edit preference: pick a stored key among the suggestions, type its new value, OK.
        prefs.setLastSeenVersion(43);
        row(R.string.edit_preference).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        AutoCompleteTextView key = edit.findViewById(R.id.et_sp_key);
        EditText value = edit.findViewById(R.id.et_sp_value);
        key.setText("last_seen_version");
        ListAdapter keys = key.getAdapter();
        int at = 0;
        while (!"last_seen_version".equals(keys.getItem(at))) at++;
        key.getOnItemClickListener().onItemClick(null, keys.getView(at, null, (ViewGroup) edit.getWindow().getDecorView()), at, at);
        assertEquals("43", value.getText().toString());
        value.setText("44");
        edit.findViewById(R.id.btn_positive).performClick();
        assertEquals(44, prefs.getLastSeenVersion());
        assertEquals(home.getString(R.string.preference_update_success), ShadowToast.getTextOfLatestToast());

        // Strict mode and Leak Canary: each tap flips its flag and ends the process.
        assertEquals(Integer.valueOf(0), exitStatus(row(R.string.strict_mode)::performClick));
        assertTrue(prefs.isStrictModeEnabled());
        assertEquals(Integer.valueOf(0), exitStatus(row(R.string.leak_canary)::performClick));
        assertTrue(prefs.isLeakCanaryEnabled());

        // Environment: the started app runs on production; choosing staging asks first, then clears
        // the app's data, keeps the choice for the next start and ends the process.
        assertEquals(1, ServerEnvironment.INSTANCE.getEnvironment());
        row(R.string.environment).performClick();
        ListView environments = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        assertEquals(home.getString(R.string.staging), environments.getAdapter().getItem(0).toString());
        environments.performItemClick(null, 0, 0);
        Dialog reset = ShadowDialog.getLatestDialog();
        assertNotNull(find(reset.getWindow().getDecorView(), TextView.class, home.getString(R.string.warning_change_environment)));
        assertEquals(Integer.valueOf(0), exitStatus(reset.findViewById(R.id.btn_positive)::performClick));
        assertEquals(0, prefs.getLastSeenVersion());
        assertFalse(home.getDatabasePath(WynkCore.Companion.get().getCoreDBName()).exists());
        assertEquals(0, prefs.getServerEnvironment());
        assertEquals(0, ServerEnvironment.INSTANCE.getEnvironment());
    }

    /** Runs the tap; the status it ended the process with, or null when it did not end it. */
    private static Integer exitStatus(Runnable tap) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("process ended with " + code);
            }
        });
        try {
            tap.run();
        } catch (SecurityException e) {
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** The Settings row titled with the text, scrolling the list to it; or null. */
    private View row(int title) {
        RecyclerView list = home.findViewById(R.id.rv_settings);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, TextView.class, home.getString(title)) != null) return holder.itemView;
        }
        return null;
    }
}
