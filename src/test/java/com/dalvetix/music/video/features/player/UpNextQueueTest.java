/*
 * Tests the player's queue list and the playlist queue under Robolectric. The list tests put a
 * bare RecyclerView with a QueueAdapter into a plain activity and give the adapter a current
 * collection and its recommendations. They then lay the list out at a fixed size so that every
 * position has a bound view holder before rows are clicked or looked up. The Listener records
 * which items the rows report as tapped. The recommendation test first starts the network core and
 * the app's player, queue and data singletons, then waits on a PlayerViewModel's item mediator.
 * The last two tests drive PlaylistQueue directly, with no views.
 */
package com.dalvetix.music.video.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.core.WynkCore;
import app.download.WynkData;
import app.download.queue.QueueRegistry;
import app.network.NetworkTestSupport;
import app.player.PlayerApplication;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.player.adapter.QueueAdapter;
import com.dalvetix.music.video.features.player.listener.PlayerQueueListener;
import com.dalvetix.music.video.player.PlayViewModel;
import com.dalvetix.music.video.screen.Screen;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Up Next queue: the player's queue list shows the playing collection with its footer
 * and the recommendations; the footer expands the collection into its songs, and tapping a song
 * hands it to the player screen. Also the queue playlist's head removal.
 */
@RunWith(RobolectricTestRunner.class)
public class UpNextQueueTest {

    /** Stands in for PlayerQueueFragment, which the queue rows report to. */
    static final class Listener implements PlayerQueueListener {
        /**
         * Every item a row reports through onItemClick, in tap order; the first test checks that
         * the tapped song is the one recorded here.
         */
        final List<Item> played = new ArrayList<>();

        /**
         * Answers NONE for every id, so no row gets another download state from this listener.
         */
        @Override public DownloadState getDownloadState(String itemId) { return DownloadState.NONE; }
        @Override public void onItemClick(Item item, Bundle extras) { played.add(item); }
        @Override public void onDownloadButtonClick(Item item, Bundle extras) { }
        /**
         * Both screen methods answer PLAYER, the screen the queue rows belong to.
         */
        @Override public Screen getScreenName() { return Screen.PLAYER; }
        @Override public Screen getScreen() { return Screen.PLAYER; }
        @Override public void onOfflineSearchHeaderClick() { }
        @Override public void onOfflineSearchFooterClick() { }
        @Override public void onOverflowClick(Item item) { }
        @Override public void onOverflowClick(Item item, int position) { }
    }

    /**
     * Builds a bare item whose title is its id, so rows can be told apart by the id text.
     */
    private static Item item(String id, ItemType type) {
        Item item = new Item();
        item.setId(id);
        item.setType(type);
        item.setTitle(id);
        return item;
    }

    /**
     * Runs the queued main-looper work first, then measures and lays out at exactly 1080 by 8000
     * pixels. The tall height lets every row of these short lists be bound at once, so
     * findViewHolderForAdapterPosition finds a holder for each position.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    /** The queue list, as the player's queue shows it, alone in the activity's window. */
    private static RecyclerView queueList(Activity activity, Listener listener) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The same listener fills both of the adapter's constructor arguments.
        list.setAdapter(new QueueAdapter(listener, listener));
        return list;
    }

    @Test
    public void footerExpandsThePlayingCollectionAndTappingASongPlaysIt() {
        // setup takes the activity through create, start and resume, so the list set as its
        // content sits in a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        RecyclerView list = queueList(activity, listener);
        QueueAdapter adapter = (QueueAdapter) list.getAdapter();

        Item playlist = item("pl_drive", ItemType.PLAYLIST);
        List<Item> songs = new ArrayList<>();
        for (String id : new String[] {"so_aurora", "so_glacier", "so_polar"}) songs.add(item(id, ItemType.SONG));
        playlist.setItems(songs);
        // A playlist of three songs set as the current item shows collapsed: one row for the
        // playlist and a footer under it.
        adapter.setCurrentItem(playlist);
        adapter.setRecommendedItems(Collections.singletonList(item("pl_rain", ItemType.PLAYLIST)));
        layout(list);
        // playlist row, its footer, the recommendations header and one recommendation
        assertEquals(4, adapter.getItemCount());
        // Position 0 is the playlist row; it stays collapsed until its footer is clicked.
        assertFalse(adapter.isParentExpanded(0));

        // Position 1 is the footer; clicking it expands the playlist, and layout runs again so
        // that the new rows get bound.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(list);
        assertTrue(adapter.isParentExpanded(0));
        // the songs come right under the playlist row; the footer now offers "less"
        assertEquals(7, adapter.getItemCount());
        // After expanding, the positions are: 0 playlist, 1 to 3 the songs, 4 footer, 5 header, 6
        // recommendation (4 rows plus 3 songs gives 7). So position 4 holds the footer.
        TextView footerLabel = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvExpand);
        assertEquals(activity.getString(R.string.less), footerLabel.getText().toString());

        // Position 2 is the second song, so_glacier; assertSame checks that the tap hands on that
        // exact Item instance.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, listener.played.size());
        assertSame(songs.get(1), listener.played.get(0));
    }

    @Test
    public void queueRowsAreOnTheEventBusOnlyWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        RecyclerView list = queueList(activity, listener);
        QueueAdapter adapter = (QueueAdapter) list.getAdapter();
        Item playlist = item("pl_drive", ItemType.PLAYLIST);
        playlist.setItems(new ArrayList<>(Collections.singletonList(item("so_aurora", ItemType.SONG))));
        adapter.setCurrentItem(playlist);
        layout(list);
        // Expands the one-song playlist, so the rows are the playlist at 0, its song at 1 and the
        // footer at 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(list);
        // playlist row, its song, footer
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        // The holders are kept by reference, because once the list is detached they can no longer
        // be looked up by position.
        for (int i = 0; i < 3; i++) rows.add(list.findViewHolderForAdapterPosition(i));

        // Swapping the content view detaches the list from the window: every row must then be off
        // the default EventBus, and back on it once the list is attached again.
        activity.setContentView(new View(activity));
        for (RecyclerView.ViewHolder row : rows) assertFalse(EventBus.getDefault().isRegistered(row));
        activity.setContentView(list);
        for (RecyclerView.ViewHolder row : rows) assertTrue(EventBus.getDefault().isRegistered(row));
    }

    @Test
    public void theRecommendedRailLoadsFromTheServer() throws Exception {
        // The network core, the player application, the queue registry and the data singleton are
        // set up in this order, all before the view model is built on them.
        WynkCore core = NetworkTestSupport.startCore();
        Application app = RuntimeEnvironment.getApplication();
        PlayerApplication.Companion.get().init(app);
        QueueRegistry.initQueues();
        WynkData data = WynkData.Companion.get();
        data.init(app);

        PlayerViewModel viewModel = new PlayerViewModel(app, new PlayViewModel(data));
        // The request names one song; the recommendation comes later through the item mediator.
        // await keeps polling while the item is null or has no child items.
        viewModel.postPlayRequest("so_aurora", ItemType.SONG);
        Item reco = NetworkTestSupport.await(viewModel.getItemMediator(),
                i -> i != null && i.getItems() != null && !i.getItems().isEmpty());
        // the playlists that share songs with the one playing
        assertTrue(reco.getItems().get(0).getId().startsWith("pl_"));
    }

    @Test
    public void removingFromThePlaylistQueueTakesItsHead() {
        // Two songs: remove takes the head, so_aurora, and the size drops from 2 to 1; add brings
        // it back to 2.
        List<Item> songs = new ArrayList<>();
        for (String id : new String[] {"so_aurora", "so_glacier"}) songs.add(item(id, ItemType.SONG));
        PlaylistQueue queue = new PlaylistQueue(songs);
        assertEquals("so_aurora", queue.remove().getId());
        assertEquals(1, queue.size());
        queue.add(item("so_polar", ItemType.SONG));
        assertEquals(2, queue.size());
    }

    @Test
    public void thePlaylistQueueIsAtEndOnceItsLastItemIsTaken() {
        List<Item> songs = new ArrayList<>();
        for (String id : new String[] {"so_aurora", "so_glacier"}) songs.add(item(id, ItemType.SONG));
        PlaylistQueue queue = new PlaylistQueue(songs);
        // After one poll of two items, one is left: the queue is not at its end, and peek shows
        // so_glacier without taking it. A second poll empties the queue, isAtEnd turns true and
        // peek gives null.
        queue.poll();
        assertFalse(queue.isAtEnd());
        assertEquals("so_glacier", queue.peek().getId());
        queue.poll();
        assertTrue(queue.isAtEnd());
        assertNull(queue.peek());
    }
}
