/*
 * Checks that sharing a song opens a chooser whose text holds the song's title and a short link
 * made of the server's base URL, "u/" and the song id. The helpers chain: newReleases opens the
 * New Releases detail list, shareFirstRow taps Share in a row's popup menu, and chooserText reads
 * the text from the chooser that then starts. Each test opens Home fresh and covers one path: a
 * list row's overflow menu, the My Music list for a locally stored song, or the player's share
 * button. The @After hook releases the player between tests.
 */
package com.dalvetix.music.video.features.home;

import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import app.network.NetworkTestSupport;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.dalvetix.music.video.player.PlayerConnection;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An item is shared, from a list's overflow menu or the player's share button, with its short link. */
@RunWith(RobolectricTestRunner.class)
public class ItemShareJobTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    /** New Releases' "See all" (a rail of songs): its list, once it shows the user's two English songs. */
    private static RecyclerView newReleases(HomeActivity activity) throws InterruptedException {
        // onMoreClick below is called on the trending fragment, so this waits until shown finds
        // one in Home.
        await(() -> shown(activity, HomeTrendingFragment.class) != null);
        // The package item is built by hand with id "pk_new_releases" and type PACKAGE. It is
        // handed to onMoreClick as if the rail's "See all" had been tapped.
        Item newReleases = new Item();
        newReleases.setId("pk_new_releases");
        newReleases.setType(ItemType.PACKAGE);
        newReleases.setTitle("New Releases");
        // The second argument is the ItemType from the home data package, not the model ItemType
        // imported above, hence the fully qualified name.
        shown(activity, HomeTrendingFragment.class).onMoreClick(newReleases,
                com.dalvetix.music.video.features.home.data.ItemType.ITEM_SONG, null);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // pass the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            DetailFragment detail = shown(activity, DetailFragment.class);
            // While the fragment transaction runs, either the DetailFragment or its view can still
            // be null, so both are checked before findViewById.
            list[0] = detail == null || detail.getView() == null ? null : detail.getView().findViewById(R.id.detail_recycler);
            // The wait needs an adapter count of 2 and at least one laid-out child. An adapter
            // count alone could leave getChildAt(0) in shareFirstRow returning null.
            return list[0] != null && list[0].getAdapter().getItemCount() == 2 && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** Taps Share in the overflow menu of the list's first row; the text of the chooser it opens. */
    private static String shareFirstRow(HomeActivity activity, RecyclerView list) throws InterruptedException {
        // Clicking the row's iv_options button opens a popup, which Robolectric records on the
        // shadow application as its latest popup window.
        list.getChildAt(0).findViewById(R.id.iv_options).performClick();
        // The popup's content view is cast to a ListView whose adapter items are the menu's
        // MenuItems.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every entry is scanned and matched by id, so the test does not depend on where Share
        // sits in the menu.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.share) menu.performItemClick(null, i, 0);
        }
        return chooserText(activity);
    }

    /**
     * Waits for any activity start, asserts it is a chooser, and returns EXTRA_TEXT of the intent
     * wrapped in its EXTRA_INTENT, where the share message is.
     */
    private static String chooserText(HomeActivity activity) throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedActivity on the next line still takes
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aSongIsSharedFromItsListsOverflowMenuWithItsShortLink() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        String text = shareFirstRow(activity, newReleases(activity));
        // The shared text is also the assertion message, so a failure prints what was actually
        // shared.
        assertTrue(text, text.contains("Morning Run") && text.contains(NetworkTestSupport.server().baseUrl() + "u/so_morning"));
    }

    @Test
    public void aSongStoredWithoutShortLinkIsLoadedFirstAndSharedWithIt() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        // a Punjabi song: no Home rail of the English user stores it with the server's copy
        NetworkTestSupport.storeDownloadedSong("so_wheat", "Wheat and Gold");
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my_music);
        await(() -> shown(activity, MyMusicFragment.class) != null);
        // Index 0 of MyMusicFragment's child fragments is taken as the DetailFragment listing all
        // songs.
        DetailFragment allSongs = (DetailFragment) shown(activity, MyMusicFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView songs = allSongs.requireView().findViewById(R.id.detail_recycler);
        // Exactly one row is expected: the song stored just above.
        await(() -> songs.getChildCount() == 1);
        String text = shareFirstRow(activity, songs);
        assertTrue(text, text.contains("Wheat and Gold") && text.contains(NetworkTestSupport.server().baseUrl() + "u/so_wheat"));
    }

    @Test
    public void thePlayersShareButtonSharesThePlayingSongWithItsShortLink() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        // Clicking parent_view on the second row (index 1) starts playback. The wait that follows
        // ends only when the player's current item is so_tidal.
        newReleases(activity).getChildAt(1).findViewById(R.id.parent_view).performClick();
        await(() -> PlayerConnection.INSTANCE.getCurrentItem() != null
                && "so_tidal".equals(PlayerConnection.INSTANCE.getCurrentItem().getId()));
        // Once the song plays, the fragment in R.id.container holds the btnShare button that this
        // test presses.
        activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.btnShare).performClick();
        String text = chooserText(activity);
        assertTrue(text, text.contains("Tidal Road") && text.contains(NetworkTestSupport.server().baseUrl() + "u/so_tidal"));
    }
}
