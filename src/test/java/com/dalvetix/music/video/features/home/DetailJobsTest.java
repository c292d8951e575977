package com.dalvetix.music.video.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.detailList;
import static com.dalvetix.music.video.features.home.HomeTestSupport.rail;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.download.WynkData;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.analytics.tracking.model.HeroViewHolder;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.di.home.injection.SearchFragment;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.dalvetix.music.video.player.PlayerConnection;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Home rail item plays or opens its detail, a collection's detail lists
 * its items from the stand-in server and a tap plays, a song is deleted from a list, and All Songs
 * is searched offline by voice from its list's mic (a typed query without a match clears the results).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void aRailSongPlaysAndAPackageOpensItsDetail() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        View newReleases = rail(activity, "New Releases");
        RecyclerView items = newReleases.findViewById(R.id.rvItems);
        // the rail's own title is not written over its first item's (English songs: Morning Run first)
        await(() -> items.getChildCount() > 0
                && "Morning Run".contentEquals(((TextView) items.getChildAt(0).findViewById(R.id.tv_title)).getText()));
        items.getChildAt(0).findViewById(R.id.parent_view).performClick();
        await(() -> PlayerConnection.INSTANCE.getCurrentItem() != null
                && "so_morning".equals(PlayerConnection.INSTANCE.getCurrentItem().getId()) && PlayerConnection.INSTANCE.isPlaying());

        // the hero's package of playlists opens its detail with its playlists
        RecyclerView feed = shown(activity, HomeTrendingFragment.class).requireView().findViewById(R.id.homeRecycler);
        feed.scrollToPosition(0);
        await(() -> feed.findViewHolderForAdapterPosition(0) instanceof HeroViewHolder
                && ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_title)).length() > 0);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_view).performClick();
        await(() -> detailList(activity) != null && detailList(activity).getAdapter().getItemCount() == 3);
        Toolbar toolbar = shown(activity, DetailFragment.class).requireView().findViewById(R.id.detail_toolbar);
        assertEquals("Featured Playlists", toolbar.getTitle());
    }

    @Test
    public void seeAllListsTheCollectionFromTheServerAndATapPlays() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        rail(activity, "New Releases").findViewById(R.id.tv_item_option).performClick();
        // the package's songs in the user's language (English: 2 of 7), asked for as a first page of 50
        await(() -> detailList(activity) != null && detailList(activity).getAdapter().getItemCount() == 2 && detailList(activity).isShown());
        // the second song, scrolled into view: a row below a shown mini player is not laid out
        detailList(activity).scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detailList(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_view).performClick();
        await(() -> PlayerConnection.INSTANCE.getCurrentItem() != null
                && "so_tidal".equals(PlayerConnection.INSTANCE.getCurrentItem().getId()));
    }

    @Test
    public void aRecentlyPlayedSongIsDeletedFromItsList() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        rail(activity, "New Releases"); // its songs are stored now
        Thread played = new Thread(() -> WynkData.Companion.getInstance().addRplSong("so_morning", System.currentTimeMillis(), "Morning Run"));
        played.start();
        played.join();
        RecyclerView list = HomeTestSupport.recentlyPlayedList(activity);
        await(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.iv_options).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int delete = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.delete) delete = i;
        }
        menu.performItemClick(null, delete, 0);
        await(() -> list.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aSpokenQueryFromAllSongsMicFindsADownloadedSongOffline() throws Exception {
        HomeActivity activity = HomeTestSupport.openHome().get();
        NetworkTestSupport.storeDownloadedSong("so_morning", "Morning Run");
        NetworkTestSupport.storeDownloadedSong("so_tidal", "Tidal Road");
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my_music);
        await(() -> shown(activity, MyMusicFragment.class) != null);
        DetailFragment allSongs = (DetailFragment) shown(activity, MyMusicFragment.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView songs = allSongs.requireView().findViewById(R.id.detail_recycler);
        await(() -> songs.getChildCount() == 2);

        // the search box's mic opens the offline search and the device's speech recognizer, whose
        // answer is searched
        ComponentName recognizer = new ComponentName("speech.recognizer", "speech.recognizer.Recognize");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recognizer);
        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recognizer, speech);
        ((ViewGroup) allSongs.requireView().findViewById(R.id.view_stub)).getChildAt(2).performClick();
        await(() -> offlineSearch(activity) != null && offlineSearch(activity).getView() != null);
        DetailFragment search = offlineSearch(activity);
        RecyclerView results = search.requireView().findViewById(R.id.detail_recycler);
        // it lists the offline songs while the user speaks
        await(() -> shownTexts(results).contains("Tidal Road|") && shownTexts(results).contains("Morning Run|"), () -> shownTexts(results));
        ArrayList<String> spoken = new ArrayList<>(Collections.singletonList("morn"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        // the song alone
        await(() -> shownTexts(results).startsWith("Morning Run|") && !shownTexts(results).contains("Tidal Road"), () -> shownTexts(results));
        // a query without a match clears the song: only the header saying so stays
        TextView box = search.requireView().findViewById(R.id.etSearchBox);
        box.setText("zzz");
        await(() -> shownTexts(results).startsWith(search.getString(R.string.offline_search_header, "zzz") + "|"), () -> shownTexts(results));
        assertFalse(shownTexts(results).contains("Morning Run"));
        // the text deleted, the offline songs are listed again
        box.setText("");
        await(() -> shownTexts(results).contains("Tidal Road|") && shownTexts(results).contains("Morning Run|"), () -> shownTexts(results));
        // touches on the text are for typing: the offline search stays with its match
        box.setText("road");
        HomeTestSupport.touch(box);
        HomeTestSupport.touch(box);
        await(() -> shownTexts(results).startsWith("Tidal Road|") && offlineSearch(activity).isVisible(), () -> shownTexts(results));
        // the search icon asks for more results: the online search, with the query typed
        HomeTestSupport.touch(((ViewGroup) search.requireView().findViewById(R.id.view_stub)).getChildAt(0));
        await(() -> shown(activity, SearchFragment.class) != null
                && HomeTestSupport.find(shown(activity, SearchFragment.class).requireView(), TextView.class, "Tidal Road") != null);
        assertEquals("road", ((TextView) shown(activity, SearchFragment.class).requireView().findViewById(R.id.etSearchBox)).getText().toString());
    }

    /** The texts the list's rows show, top to bottom, each followed by |. */
    private static String shownTexts(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), texts);
        return texts.toString();
    }

    private static void texts(View v, StringBuilder into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) into.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    private static DetailFragment offlineSearch(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailFragment && "OFFLINE_SEARCH".equals(f.getArguments().getString("screen"))) return (DetailFragment) f;
        }
        return null;
    }
}
