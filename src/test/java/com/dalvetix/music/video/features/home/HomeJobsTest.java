package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertEquals;
import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.di.settings.injection.SettingsFragment;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * HomeActivity's Home and Trending feeds from the stand-in server's layout
 * endpoint, and the My Music tabs; Home's header icon opens Settings. The app under test is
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
