package com.dalvetix.music.video.features.home;

import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.core.WynkCore;
import app.data.resource.Status;
import app.network.NetworkTestSupport;
import app.player.MediaType;
import app.player.PlayerController;
import app.player.PlayerSdk;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.dalvetix.music.video.player.PlayerConnection;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvolia.wynkplayer.player.PlayerEvents;
import com.jalvolia.wynkplayer.view.YoutubePlayerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home as the job tests open it, the fragment it shows, its rails, their items and detail list,
 * a view found on screen, a song's video played, and the player's release between tests. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Home as the app opens it, storage granted (no permission dialog), the player service bound;
     * on a new install after the splash's steps (the device's account and its config, which holds
     * the content languages that Home's requests send). */
    public static ActivityController<HomeActivity> openHome() throws InterruptedException {
        if (CorePrefManager.getInstance().getConfig() == null) {
            WynkCore core = WynkCore.Companion.get();
            await(core.createUserAccount("", ""), r -> r != null && r.getStatus() != Status.LOADING);
            await(core.configApiCall(), r -> r != null && r.getStatus() != Status.LOADING);
        }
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

    /** The rail of Home titled title, once it is laid out with its items' data; a timeout tells
     * the fragments and rows seen last. */
    public static View rail(HomeActivity activity, String title) throws InterruptedException {
        View[] found = new View[1];
        StringBuilder seen = new StringBuilder();
        await(() -> {
            seen.setLength(0);
            activity.getSupportFragmentManager().getFragments().forEach(g -> seen.append(g.getClass().getSimpleName()).append(g.isVisible() ? "+ " : "- "));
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
                seen.append('[').append(i).append(' ').append(t == null ? "-" : t.getText()).append(' ').append(items == null ? -1 : items.getChildCount())
                        .append(' ').append(first == null ? "-" : first.getText()).append(']');
                if (t != null && title.contentEquals(t.getText()) && first != null && first.length() > 0) {
                    found[0] = row.itemView;
                    return true;
                }
            }
            return false;
        }, seen::toString);
        return found[0];
    }

    /** My Music's Recently played list, opened from Home's bottom navigation as the user opens it. */
    public static RecyclerView recentlyPlayedList(HomeActivity activity) throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my_music);
        await(() -> shown(activity, MyMusicFragment.class) != null);
        MyMusicFragment myMusic = shown(activity, MyMusicFragment.class);
        ((ViewPager) myMusic.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        DetailFragment recent = (DetailFragment) myMusic.getChildFragmentManager().getFragments().get(2);
        return recent.requireView().findViewById(R.id.detail_recycler);
    }

    /** The list of the detail screen Home shows, or null. */
    public static RecyclerView detailList(HomeActivity activity) {
        DetailFragment detail = shown(activity, DetailFragment.class);
        return detail == null || detail.getView() == null ? null : detail.getView().findViewById(R.id.detail_recycler);
    }

    /** Taps the item titled item on Home's rail titled rail, as the user does. */
    public static void tapRailItem(HomeActivity activity, String rail, String item) throws InterruptedException {
        RecyclerView items = rail(activity, rail).findViewById(R.id.rvItems);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (item.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                row.findViewById(R.id.parent_view).performClick();
                return;
            }
        }
        throw new AssertionError(item + " is not on " + rail);
    }

    /** The first view of the type under v (a TextView showing text, when text is given), or null. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = find(((ViewGroup) v).getChildAt(i), type, text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Taps Morning Run (a song with a video) on New Releases and switches Home's player to its
     * video: under Robolectric the song has played out once it is loaded, its header shown and the
     * YouTube player ready, so the switch cues the video and the player's Play starts it. */
    public static void playVideo(HomeActivity home) throws InterruptedException {
        tapRailItem(home, "New Releases", "Morning Run");
        PlayerController sdk = PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null);
        View player = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        YoutubePlayerFragment youtube = (YoutubePlayerFragment) home.getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        TextView title = player.findViewById(R.id.tvHeaderTitle);
        await(() -> sdk.getPlayerState() == PlayerEvents.STATE_ENDED && youtube.getPlayer() != null
                && "Morning Run".contentEquals(title.getText()));
        player.findViewById(R.id.btnSwitchPlayer).performClick();
        await(() -> sdk.getPlayerMode() == MediaType.VIDEO);
        player.findViewById(R.id.btnPlay).performClick();
        await(() -> PlayerConnection.INSTANCE.isPlaying());
    }

    /** A finger's touch (down and up on the window) at the middle of v. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Fails on a shown view under root that has a click listener and no size, or that lies
     * outside the window where no scrolling parent can bring it in, as a finger can't hit it. */
    public static void assertTappable(View root) {
        StringBuilder bad = new StringBuilder();
        tappable(root.getRootView(), root, false, bad);
        if (bad.length() > 0) throw new AssertionError("views a finger can't hit:" + bad);
    }

    private static void tappable(View window, View v, boolean scrolled, StringBuilder bad) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            boolean inside = at[0] < window.getWidth() && at[1] < window.getHeight()
                    && at[0] + v.getWidth() > 0 && at[1] + v.getHeight() > 0;
            if (v.getWidth() == 0 || v.getHeight() == 0 || (!inside && !scrolled)) {
                String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
                bad.append(' ').append(name).append(' ').append(v.getWidth()).append('x').append(v.getHeight())
                        .append('@').append(at[0]).append(',').append(at[1]);
            }
        }
        if (v instanceof ViewGroup) {
            boolean scrolls = scrolled || v.canScrollVertically(1) || v.canScrollVertically(-1)
                    || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tappable(window, ((ViewGroup) v).getChildAt(i), scrolls, bad);
        }
    }

    /** The player is one per process: a song left buffering keeps animating, and the next test's
     * Robolectric setup would never get idle. Tests that play call this after each test. */
    public static void releasePlayer() {
        PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null).release();
    }
}
