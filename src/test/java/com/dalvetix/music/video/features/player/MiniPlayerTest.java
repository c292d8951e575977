package com.dalvetix.music.video.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.WynkApplication;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.view.widget.PlayerPanelLayout;
import com.dalvetix.music.video.view.widget.PlayerPanelLayout.PanelState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * HomeActivity hosts the player in its panel: a song played through the player service shows in
 * the mini player above the bottom navigation, a tap on the mini player opens the full player over
 * Home, and Back closes it to the mini player again; also in a Home opened after another. A small
 * drag on the open player snaps it back open, and a tap then still closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    /** The Homes a test opened, destroyed after it as Android destroys a Home it replaces. */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> home : homes) home.pause().stop().destroy();
        HomeTestSupport.releasePlayer();
    }

    private HomeActivity openHome() throws Exception {
        homes.add(HomeTestSupport.openHome());
        return homes.get(homes.size() - 1).get();
    }

    /** Home with the player service bound and the given song playing; returns the player screen. */
    private Fragment playInHome(Item song) throws Exception {
        // storage already granted, so Home does not open its permission dialog first
        HomeActivity activity = openHome();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(player instanceof PlayerQueueFragment);

        PlayerConnection.INSTANCE.playItemWithOptions(song, false, true, true);
        TextView title = player.requireView().findViewById(R.id.tvHeaderTitle);
        await(() -> song.getTitle().contentEquals(title.getText()));
        assertEquals(song.getId(), PlayerConnection.INSTANCE.getCurrentItem().getId());
        return player;
    }

    private static Item song(String id, String title) {
        Item song = new Item();
        song.setId(id);
        song.setType(ItemType.SONG);
        song.setTitle(title);
        return song;
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** A finger's tap on the window at v (left of its middle); then the panel's animation runs. */
    private static void tap(View v) {
        drag(v, 0);
    }

    /** A finger's short drag down on the window at v, let go without a fling; then the panel's animation runs. */
    private static void dragALittle(View v) {
        drag(v, 5);
    }

    /** A finger put down on v (left of its middle), moved 10 px down every 100 ms for steps steps, and lifted 50 ms later. */
    private static void drag(View v, int steps) {
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 4f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100L * i, MotionEvent.ACTION_MOVE, x, y + 10 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100L * steps + 50, MotionEvent.ACTION_UP, x, y + 10 * steps, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void afterASmallDragOnTheOpenPlayerATapStillClosesIt() throws Exception {
        Fragment player = playInHome(song("so_aurora", "Aurora Road"));
        HomeActivity home = (HomeActivity) player.requireActivity();
        PlayerPanelLayout panel = home.findViewById(R.id.player_panel_layout);
        View miniPlayer = home.findViewById(R.id.ll_mini_player);
        shadowOf(Looper.getMainLooper()).idle();
        tap(miniPlayer);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());

        // dragged a little, the player snaps back open
        dragALittle(miniPlayer);
        assertEquals(0, top(player.requireView()));

        // and a tap on its top closes it to the mini player
        tap(miniPlayer);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(((WynkApplication) home.getApplication()).isPlayerExpanded());
    }

    @Test
    public void aPlayedSongShowsTheMiniPlayerWhoseTapOpensThePlayerOverHomeAndBackClosesIt() throws Exception {
        openCloseThePlayer();
    }

    @Test
    public void aHomeOpenedAfterAnotherOpensAndClosesItsOwnPlayer() throws Exception {
        // a Home opened fresh clears the one before, whose player then no longer follows the
        // player's events
        openHome();
        homes.remove(0).pause().stop().destroy();
        openCloseThePlayer();
    }

    /** A song played in a new Home: its mini player, opened by a tap and closed by Back. */
    private void openCloseThePlayer() throws Exception {
        Fragment player = playInHome(song("so_aurora", "Aurora Road"));
        HomeActivity home = (HomeActivity) player.requireActivity();
        WynkApplication app = (WynkApplication) home.getApplication();
        PlayerPanelLayout panel = home.findViewById(R.id.player_panel_layout);
        View miniPlayer = home.findViewById(R.id.ll_mini_player);
        View navigation = home.findViewById(R.id.navigation);
        shadowOf(Looper.getMainLooper()).idle();

        // the mini player shows the song right above the bottom navigation, Home's content above it
        assertEquals(PanelState.VISIBLE, panel.getPanelState());
        assertEquals("Aurora Road", ((TextView) home.findViewById(R.id.tvMiniPlayerTitle)).getText().toString());
        assertEquals(top(navigation), top(miniPlayer) + miniPlayer.getHeight());
        View homeContent = home.findViewById(R.id.homeContainer);
        assertEquals(top(miniPlayer), top(homeContent) + homeContent.getHeight() - homeContent.getPaddingBottom());
        HomeTestSupport.assertTappable(home.findViewById(R.id.player_panel));
        HomeTestSupport.assertTappable(navigation);

        // a tap on the mini player slides the full player over Home
        tap(miniPlayer);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertTrue(app.isPlayerExpanded());
        assertEquals(0, top(player.requireView()));
        HomeTestSupport.assertTappable(player.requireView().findViewById(R.id.layout_player_touch));
        HomeTestSupport.assertTappable((View) player.requireView().findViewById(R.id.btnSwitchPlayer).getParent());

        // Back closes it to the mini player, and Home stays open
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(app.isPlayerExpanded());
        assertFalse(home.isFinishing());
        assertEquals(top(navigation), top(miniPlayer) + miniPlayer.getHeight());
    }
}
