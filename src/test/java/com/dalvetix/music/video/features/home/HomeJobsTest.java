package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.di.settings.injection.SettingsFragment;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;

/**
 * HomeActivity's Home and Trending feeds from the stand-in server's layout
 * endpoint, and the My Music tabs; Home's header icon opens Settings, and a rail's "See all" opens
 * nothing while its content still loads. The app under test is
 * TestWynkApplication, which points every
 * host at the stand-in server before WynkApplication starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** HomeActivity as the app opens it, with the player service bound. */
    private static HomeActivity home() {
        NetworkTestSupport.bindPlayerService();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static int railCount(HomeTrendingFragment fragment) {
        RecyclerView feed = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.homeRecycler);
        return feed == null || feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTheRailsOfTheHomeLayout() throws Exception {
        HomeActivity activity = home();
        // the catalogue's home page has 5 rails; CONTENT rails under their minCount are dropped
        await(() -> railCount(shown(activity, HomeTrendingFragment.class)) >= 4);
    }

    /** The "more" option of Home's rail titled title while the rail shows empty cells, or null. */
    private static View moreOfLoadingRail(HomeActivity activity, String title) {
        HomeTrendingFragment f = shown(activity, HomeTrendingFragment.class);
        RecyclerView feed = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.homeRecycler);
        for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_title), more = row.findViewById(R.id.tv_item_option);
            RecyclerView items = row.findViewById(R.id.rvItems);
            TextView first = items == null || items.getChildCount() == 0 ? null : items.getChildAt(0).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText()) && more != null && more.isShown()
                    && (first == null || first.length() == 0)) return more;
        }
        return null;
    }

    @Test
    public void seeAllOnARailWhoseContentStillLoadsOpensNothing() throws Exception {
        // the stand-in server answers nothing while the test holds it: Home's main thread runs
        // only then, so the rails' content, asked for once the layout arrives, lands only after the tap
        StandInServer server = NetworkTestSupport.server();
        HomeActivity activity;
        synchronized (server) {
            activity = home();
        }
        View more = null;
        for (long end = System.currentTimeMillis() + 60000; more == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (server) {
                // once the layout is in, on until the rail is laid out
                for (int i = 0; more == null && (i < 5 || i < 50 && railCount(shown(activity, HomeTrendingFragment.class)) > 0); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    more = moreOfLoadingRail(activity, "New Releases");
                }
                if (more != null) {
                    HomeTestSupport.touch(more);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        assertNotNull("no loading New Releases rail seen", more);
        // the rail then fills, and Home stays with no detail opened
        HomeTestSupport.rail(activity, "New Releases");
        assertNull(HomeTestSupport.detailList(activity));
    }

    @Test
    public void theHeaderIconOpensSettings() throws Exception {
        HomeActivity activity = home();
        await(() -> shown(activity, HomeTrendingFragment.class) != null);
        ((ViewGroup) shown(activity, HomeTrendingFragment.class).requireView().findViewById(R.id.searchView)).getChildAt(0).performClick();
        await(() -> shown(activity, SettingsFragment.class) != null);
    }

    @Test
    public void trendingTabShowsTheRailsOfTheTrendingLayout() throws Exception {
        HomeActivity activity = home();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_trending);
        await(() -> {
            HomeTrendingFragment f = shown(activity, HomeTrendingFragment.class);
            return f != null && "TRENDING".equalsIgnoreCase(f.getArguments().getString("screen")) && railCount(f) >= 2;
        });
    }

    @Test
    public void myMusicTabHasAllSongsPlaylistsAndRecentlyPlayed() throws Exception {
        HomeActivity activity = home();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my_music);
        await(() -> shown(activity, MyMusicFragment.class) != null);
        ViewPager pager = shown(activity, MyMusicFragment.class).getView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
