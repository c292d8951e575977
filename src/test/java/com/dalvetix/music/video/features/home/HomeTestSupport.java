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
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home as the job tests open it, the fragment it shows, its rails and detail list, a song with a
 * video, and the player's release between tests. */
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

    /** The rail of Home titled title, once it is laid out with its items' data. */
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
                // its first item bound with its data (the rail shows empty cells until then)
                TextView first = items == null || items.getChildCount() == 0 ? null : items.getChildAt(0).findViewById(R.id.tv_title);
                if (t != null && title.contentEquals(t.getText()) && first != null && first.length() > 0) {
                    found[0] = row.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The list of the detail screen Home shows, or null. */
    public static RecyclerView detailList(HomeActivity activity) {
        DetailFragment detail = shown(activity, DetailFragment.class);
        return detail == null || detail.getView() == null ? null : detail.getView().findViewById(R.id.detail_recycler);
    }

    /** Aurora Road of the stand-in catalogue, with the YouTube video the video player plays. */
    public static Item videoSong() throws JSONException {
        Item song = new Item();
        song.setId("so_aurora");
        song.setType(ItemType.SONG);
        song.setTitle("Aurora Road");
        song.setOstreamingUrl(NetworkTestSupport.server().baseUrl() + "music/v4/auth/so_aurora");
        song.setVideoImageUrl("http://cdn.example/music/thumb.jpg");
        song.getMeta().put("youtubeVideoId", "yt_aurora");
        return song;
    }

    /** The player is one per process: a song left buffering keeps animating, and the next test's
     * Robolectric setup would never get idle. Tests that play call this after each test. */
    public static void releasePlayer() {
        PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null).release();
    }
}
