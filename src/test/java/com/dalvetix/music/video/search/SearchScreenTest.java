/*
 * Tests the search screen end to end inside HomeActivity, against NetworkTestSupport's server with
 * the player service bound. Tests reach SearchFragment either through Home's router or by touching
 * Home's search box. Replies arrive on network threads, so the private await runs the main looper
 * in 50 ms steps with short real sleeps for up to 20 seconds. On a timeout it fails, listing the
 * texts shown under a given root. Views are found by their visible text (shown) and climbed to
 * their RecyclerView row (row), and section scrolls the landing list one position at a time to
 * bind a holder of a given type. close uses the controller field to tear down whichever Home a
 * test left open.
 */
package com.dalvetix.music.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.ViewIds;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.di.home.injection.SearchFragment;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment;
import com.dalvetix.music.video.features.search.model.SearchQuery;
import com.dalvetix.music.video.features.search.searchlayout.SearchResultsView;
import com.dalvetix.music.video.features.search.viewholders.TopSearchesViewHolder;
import com.dalvetix.music.video.features.search.viewholders.TrendingSongsViewHolder;
import com.dalvetix.music.video.helper.AppPrefManager;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.screen.Screen;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The search jobs (search with auto-suggest, the full result list) through HomeActivity's
 * SearchFragment, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Set by each test that builds Home; openSearch overwrites it. A test that opens search twice
     * must therefore destroy the first Home itself, as aTappedResultPlays does.
     */
    private ActivityController<HomeActivity> controller;

    /** Closes the screen the test opened (the app counts its open activities). */
    @After
    public void close() {
        // Skipped when the test has already destroyed the activity, so the controller is not
        // driven through destroy a second time.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /** Opens Home, then the search screen as Home's search box does (a query opens it searching). */
    private SearchFragment openSearch(String query) throws InterruptedException {
        // The server is started and the player service bound before Home is built; the test that
        // builds Home directly calls the same pair.
        NetworkTestSupport.server();
        NetworkTestSupport.bindPlayerService();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // The fragment appears only once its transaction runs, so await waits until it is found
        // and has a view.
        activity.getHomeActivityRouter().openSearch(query);
        return await(() -> {
            SearchFragment f = find(activity, SearchFragment.class);
            return f != null && f.getView() != null ? f : null;
        });
    }

    /**
     * Returns the first fragment of the type among the manager's own fragments (child fragments
     * are not searched), or null.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Runs the main looper (and lets the network threads work) until the supplier gives a value. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        return await(value, null);
    }

    /** As await(value); on a timeout the message lists the texts shown under root. */
    private static <T> T await(Supplier<T> value, View root) throws InterruptedException {
        // The deadline is 20 seconds. The loop stops once the supplier gives a value that is
        // neither null nor Boolean.FALSE, so a Boolean supplier waits for true and any other waits
        // for non-null. Each round runs 50 ms of looper time, then sleeps 20 ms of real time so
        // the network threads can deliver.
        long end = System.currentTimeMillis() + 20000;
        T v = value.get();
        while ((v == null || Boolean.FALSE.equals(v)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            v = value.get();
        }
        // The shown texts are gathered after the loop whenever a root is given; the assertions
        // fail only when the value is still null or FALSE.
        String shownTexts = root == null ? "" : " showing " + texts(root, new ArrayList<>());
        assertNotNull("timed out" + shownTexts, v);
        assertFalse("timed out" + shownTexts, Boolean.FALSE.equals(v));
        return v;
    }

    /**
     * Depth-first walk. An invisible view is skipped together with its whole subtree, even visible
     * children under a gone parent. Empty texts are left out.
     */
    private static List<String> texts(View root, List<String> into) {
        if (root.getVisibility() != View.VISIBLE) return into;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) into.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), into);
        }
        return into;
    }

    /** The list of sections of the search screen (not the auto-suggest list over it). */
    private static View sections(SearchFragment fragment) {
        // The first child of the search layout is the sections list; tests cast it to
        // RecyclerView.
        ViewGroup layout = fragment.requireView().findViewById(ViewIds.searchLayout);
        return layout.getChildAt(0);
    }

    /** The visible text view under root whose text holds the given text, or null. */
    private static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches with contains, not equality, and returns the first match in depth-first order.
        // Invisible subtrees are skipped, as in texts.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (the direct child of its RecyclerView) that holds the view. */
    private static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void type(SearchFragment fragment, String text) {
        // Sets the text without submitting it; submit also calls onEditorAction with
        // IME_ACTION_SEARCH, as the keyboard's search key would.
        EditText box = fragment.requireView().findViewById(ViewIds.etSearchBox);
        box.setText(text);
    }

    private static void submit(SearchFragment fragment, String text) {
        EditText box = fragment.requireView().findViewById(ViewIds.etSearchBox);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void typingSuggestsFromTheServer() throws Exception {
        SearchFragment fragment = openSearch(null);
        type(fragment, "auro");
        View suggestions = fragment.requireView().findViewById(ViewIds.frameLayoutContainer);
        // Waits in the suggestions container for the server's suggestion and lists that
        // container's texts if it never comes.
        await(() -> shown(suggestions, "Aurora Road"), suggestions);
    }

    @Test
    public void oneTouchOnHomesBoxOpensSearchWhereEmptiedTextHidesTheSuggestions() throws Exception {
        NetworkTestSupport.server();
        NetworkTestSupport.bindPlayerService();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // Home's search box can be touched only once the trending fragment has a view, so both the
        // lookup and the touch wait for it.
        HomeTestSupport.touch(await(() -> {
            HomeTrendingFragment home = find(activity, HomeTrendingFragment.class);
            return home == null || home.getView() == null ? null : home.getView().findViewById(ViewIds.etSearchBox);
        }));
        SearchFragment fragment = await(() -> {
            SearchFragment f = find(activity, SearchFragment.class);
            // Here the fragment must be visible, not just have a view, because it opens from
            // Home's box.
            return f != null && f.isVisible() ? f : null;
        });
        type(fragment, "zzqx");
        View suggestions = fragment.requireView().findViewById(ViewIds.frameLayoutContainer);
        // Waits only for the suggestions container to show, whatever it holds for this text.
        await(() -> suggestions.getVisibility() == View.VISIBLE);
        // the text deleted: the landing shows again, the suggestions gone from over it
        ((EditText) fragment.requireView().findViewById(ViewIds.etSearchBox)).getText().clear();
        await(() -> suggestions.getVisibility() != View.VISIBLE, suggestions);
        // Clearing the text leaves the screen on SEARCH; it does not move to results.
        assertEquals(Screen.SEARCH, fragment.getScreenName());
    }

    @Test
    public void anEmptyQueryIsNotSearched() throws Exception {
        SearchFragment fragment = openSearch(null);
        // Submitting empty text and then running 500 ms of looper time must leave the screen name
        // SEARCH, with no switch to SEARCH_RESULTS.
        submit(fragment, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Screen.SEARCH, fragment.getScreenName());
    }

    @Test
    public void aSpokenQueryIsSearched() throws Exception {
        SearchFragment fragment = openSearch(null);
        ArrayList<String> spoken = new ArrayList<>();
        spoken.add("night");
        // Delivers a recognizer result directly, with request code 11 and RESULT_OK. The spoken
        // "night" must then appear in the box and be searched.
        fragment.onActivityResult(11, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        View layout = sections(fragment);
        await(() -> shown(layout, "Polar Night Drive"), layout);
        EditText box = fragment.requireView().findViewById(ViewIds.etSearchBox);
        assertEquals("night", box.getText().toString());
    }

    @Test
    public void openingWithAQuerySearchesAtOnce() throws Exception {
        SearchFragment fragment = openSearch("aurora");
        View layout = sections(fragment);
        await(() -> shown(layout, "Aurora Road"), layout);
        // A query passed at opening goes straight to SEARCH_RESULTS, with no submit.
        assertEquals(Screen.SEARCH_RESULTS, fragment.getScreenName());
        // the count row names the query and how many results it has
        TextView title = shown(layout, fragment.getString(R.string.search_result_title, "aurora"));
        // The count view is found in the title's row. The subtitle is formatted with 1, the number
        // of results the server gives for "aurora".
        TextView count = row(title).findViewById(ViewIds.tvResultCount);
        assertEquals(fragment.getString(R.string.search_result_subtitle, 1), count.getText().toString());
    }

    /** Waits for the DetailFragment the activity shows. */
    private static DetailFragment detail(HomeActivity activity) throws InterruptedException {
        return await(() -> {
            DetailFragment f = find(activity, DetailFragment.class);
            return f != null && f.getView() != null ? f : null;
        });
    }

    /** The landing's section of the given holder type, scrolled to and laid out (their order is the replies'). */
    private static <T extends RecyclerView.ViewHolder> T section(RecyclerView list, Class<T> type) {
        // Each position is scrolled to and given 100 ms of looper time so that its holder gets
        // bound. If no position holds the type, an AssertionError is thrown.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (type.isInstance(holder)) return type.cast(holder);
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the landing");
    }

    @Test
    public void landingShowsRecentAndTopSearches() throws Exception {
        // The recent searches are saved as JSON before opening, so the landing shows three
        // sections: recent, top searches and trending.
        AppPrefManager.Companion.getInstance().setRecentSearchesJson("[\"aurora\"]");
        SearchFragment fragment = openSearch(null);
        RecyclerView list = (RecyclerView) sections(fragment);
        // recent first; top searches and trending follow in the order their replies arrive
        await(() -> list.getAdapter().getItemCount() == 3, list);
        assertNotNull(shown(list, fragment.getString(R.string.title_recent_searches)));
        assertNotNull(shown(list, "aurora"));
        TopSearchesViewHolder top = section(list, TopSearchesViewHolder.class);
        // the section's title is the server's topSearch.title; its chips are the server's items
        assertNotNull(shown(top.getView(), "Top Searches"));
        // At least one chip must be laid out in the flow layout.
        assertTrue(((ViewGroup) top.getView().findViewById(R.id.flowLayout)).getChildCount() > 0);
    }

    @Test
    public void aTappedResultPlaysAndItsQueryIsRecorded() throws Exception {
        SearchFragment fragment = openSearch(null);
        submit(fragment, "night");
        View layout = sections(fragment);
        // Waits for the switch to results before looking for the row, so the landing's trending
        // tile is not mistaken for it.
        await(() -> fragment.getScreenName() == Screen.SEARCH_RESULTS);
        // the result row (the landing's trending list may still show the song, in a tile of its own)
        View result = await(() -> {
            TextView song = shown(layout, "Polar Night Drive");
            // Only a row whose RecyclerView is a SearchResultsView counts; the touch goes to that
            // row's parent_view.
            return song == null || !(row(song).getParent() instanceof SearchResultsView) ? null : row(song).findViewById(ViewIds.parent_view);
        }, layout);
        HomeTestSupport.touch(result);
        await(() -> PlayerConnection.INSTANCE.getCurrentItem() != null
                && "so_polar".equals(PlayerConnection.INSTANCE.getCurrentItem().getId()));

        // leaving the screen saves the recent searches; the next visit lists the query
        controller.pause().stop().destroy();
        // openSearch builds a new Home and points controller at it, so close tears down this
        // second one.
        SearchFragment again = openSearch(null);
        View landing = sections(again);
        TextView recent = await(() -> shown(landing, again.getString(R.string.title_recent_searches)), landing);
        // The query must appear inside the recent searches row, not just anywhere on the landing.
        assertNotNull(shown(row(recent), "night"));
    }

    @Test
    public void aTappedTrendingSongOnTheLandingPlays() throws Exception {
        SearchFragment fragment = openSearch(null);
        RecyclerView list = (RecyclerView) sections(fragment);
        // top searches and trending
        await(() -> list.getAdapter().getItemCount() == 2, list);
        TrendingSongsViewHolder trending = section(list, TrendingSongsViewHolder.class);
        RecyclerView tiles = trending.getView().findViewById(ViewIds.recyclerTrendingSongs);
        // Waits until the first tile is bound. Its title is read before the touch and then
        // compared with the current item's title.
        View tile = await(() -> tiles.getChildAt(0));
        String title = ((TextView) tile.findViewById(ViewIds.tv_title)).getText().toString();
        HomeTestSupport.touch(tile);
        await(() -> PlayerConnection.INSTANCE.getCurrentItem() != null
                && title.equals(PlayerConnection.INSTANCE.getCurrentItem().getTitle()));
    }

    @Test
    public void moreOpensTheFullResultListAndItLoadsItsNextPage() throws Exception {
        SearchFragment fragment = openSearch(null);
        submit(fragment, "night");
        View layout = sections(fragment);
        // the result section holding the song (the landing's trending list has no "More")
        View more = await(() -> {
            // Climbs from the song title to the direct child of the sections list, then looks for
            // More only inside that section.
            View v = shown(layout, "Polar Night Drive");
            while (v != null && v.getParent() != layout) v = (View) v.getParent();
            return v == null ? null : v.findViewById(ViewIds.tv_item_more);
        }, layout);
        more.performClick();

        HomeActivity activity = controller.get();
        DetailFragment all = detail(activity);
        assertNotNull(shown(all.requireView(), "Song - Night"));
        RecyclerView allRows = all.requireView().findViewById(R.id.detail_recycler);
        // The first page holds four rows.
        await(() -> allRows.getAdapter().getItemCount() == 4, all.requireView());

        // the same list two songs a page: the second page follows the first
        Bundle args = new Bundle(all.requireArguments());
        // The same arguments, with the search query swapped for one asking for songs, two per
        // page. commitNow replaces the fragment at once, before detail waits for it.
        args.putSerializable("searchQuery", new SearchQuery("night", "", "SONG", false, false, false, false, 0, 2));
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, DetailFragment.Companion.newInstance(args)).commitNow();
        DetailFragment paged = detail(activity);
        RecyclerView rows = paged.requireView().findViewById(R.id.detail_recycler);
        // Four rows from two pages of two: the second page's rows follow the first page's.
        await(() -> rows.getAdapter().getItemCount() == 4, paged.requireView());
        String[] titles = {"Polar Night Drive", "Dhol Night", "Aurora Road", "Lighthouse"};
        for (int i = 0; i < titles.length; i++) {
            // Each position is scrolled to and the looper idled so its holder is bound. The titles
            // must appear in order: the first page's two, then the second page's two.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(titles[i], shown(rows.findViewHolderForAdapterPosition(i).itemView, titles[i]));
        }
    }
}
