package com.dalvetix.music.video.features.home;

import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.network.NetworkTestSupport;
import app.player.PlayerSdk;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home as the job tests open it, the fragment it shows, its rails and their items, and the player's
 * release between tests. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Home as the app opens it, storage granted (no permission dialog), the player service bound. */
    public static ActivityController<HomeActivity> openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NetworkTestSupport.bindPlayerService();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The visible fragment of the type among the activity's, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    /** The rail of Home titled title, once it is laid out with its items. */
    public static View rail(HomeActivity activity, String title) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            HomeTrendingFragment f = shown(activity, HomeTrendingFragment.class);
            if (f == null || f.getView() == null) return false;
            RecyclerView feed = f.getView().findViewById(R.id.homeRecycler);
            for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getItemCount(); i++) {
                feed.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(i);
                TextView t = row == null ? null : row.itemView.findViewById(R.id.tv_title);
                RecyclerView items = row == null ? null : row.itemView.findViewById(R.id.rvItems);
                if (t != null && title.contentEquals(t.getText()) && items != null && items.getChildCount() > 0) {
                    found[0] = row.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the item titled item on Home's rail titled rail, as the user does, once it shows. */
    public static void tapRailItem(HomeActivity activity, String rail, String item) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            RecyclerView items;
            try {
                items = rail(activity, rail).findViewById(R.id.rvItems);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView title = items.getChildAt(i).findViewById(R.id.tv_title);
                if (title != null && item.contentEquals(title.getText())) found[0] = items.getChildAt(i);
            }
            return found[0] != null;
        });
        found[0].findViewById(R.id.parent_view).performClick();
    }

    /** The player is one per process: a song left buffering keeps animating, and the next test's
     * Robolectric setup would never get idle. Tests that play call this after each test. */
    public static void releasePlayer() {
        PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null).release();
    }
}
