/*
 * Checks WynkDB DAOs against a fresh in-memory Room database. ItemDao2 stores a parent with ranked
 * children and pages them back in either order. It also finds songs by keyword within the offline
 * songs package. SongDownloadStateDao resets interrupted downloads. The helpers build bare Item
 * objects holding only an id, type and title, plus an offset and children for playlists.
 */
package com.dalvetix.data.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import app.content.repository.ItemDao2;
import app.download.dao.SongDownloadStateDao;

import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.shared.enumClasses.LocalPackages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WynkDbTest {
    private WynkDB db;
    private ItemDao2 itemDao;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WynkDB.class)
                .allowMainThreadQueries()
                .build();
        itemDao = db.itemDao();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static Item song(String id, String title) {
        Item item = new Item();
        item.id = id;
        item.type = ItemType.SONG;
        item.setTitle(title);
        return item;
    }

    /**
     * The offset marks where this page of children starts, so a later page continues the ranks
     * instead of restarting them.
     */
    private static Item playlist(String id, int offset, Item... children) {
        Item item = new Item();
        item.id = id;
        item.type = ItemType.PLAYLIST;
        item.setTitle("Mix");
        item.setOffset(offset);
        item.items = new ArrayList<>(Arrays.asList(children));
        return item;
    }

    private static List<String> ids(List<Item> items) {
        List<String> ids = new ArrayList<>();
        for (Item item : items) ids.add(item.id);
        return ids;
    }

    @Test
    public void itemWithChildrenRoundTripsInRankOrder() {
        Item first = playlist("pl1", 0, song("s1", "One"), song("s2", "Two"), song("s3", "Three"));
        first.setLargeImage("http://img/pl1");
        // The first page gives s1, s2 and s3 ranks from offset 0; the page at offset 3 then places
        // s4 after them.
        itemDao.saveItem(first);
        // A later page continues the ranks from its offset.
        itemDao.saveItem(playlist("pl1", 3, song("s4", "Four")));

        // The arguments are the id, a count, a start and an ascending flag; a count of 10 covers
        // all four children.
        Item read = itemDao.getItemWithChildren("pl1", 10, 0, true);
        assertEquals(ItemType.PLAYLIST, read.type);
        assertEquals("Mix", read.getTitle());
        assertEquals(Arrays.asList("s1", "s2", "s3", "s4"), ids(read.items));
        assertEquals("Two", read.items.get(1).getTitle());
        assertEquals(ItemType.SONG, read.items.get(1).type);

        // With the flag false the same children come back in reverse rank order.
        assertEquals(Arrays.asList("s4", "s3", "s2", "s1"), ids(itemDao.getItemWithChildren("pl1", 10, 0, false).items));
        // Starting at 2 with a count of 2 skips s1 and s2 and returns s3 and s4.
        assertEquals(Arrays.asList("s3", "s4"), ids(itemDao.getItemWithChildren("pl1", 2, 2, true).items));
        // An unknown id gives null rather than an empty item.
        assertNull(itemDao.getItemWithChildren("missing", 10, 0, true));
    }

    @Test
    public void offlineSearchFindsOfflineSongsByKeyword() {
        itemDao.saveItem(song("a", "Love Story"));
        itemDao.saveItem(song("b", "Blue Sky"));
        itemDao.saveItem(song("c", "Lovely Day"));
        // Only a and b are added to the offline songs package.
        itemDao.addSongToOffline("a", 1L);
        itemDao.addSongToOffline("b", 2L);

        // The search runs under the offline package id with a LIKE pattern; %love% finds the title
        // Love Story despite its capital.
        String offline = LocalPackages.ALL_OFFLINE_SONGS.getId();
        // "c" matches the keyword but is not an offline song.
        assertEquals(Arrays.asList("a"), ids(itemDao.getChildrenPage(offline, "%love%", 10)));
        assertEquals(Arrays.asList("b"), ids(itemDao.getChildrenPage(offline, "%sky%", 10)));
        assertEquals(0, itemDao.getChildrenPage(offline, "%rain%", 10).size());
    }

    @Test
    public void resetTurnsInterruptedDownloadsBackToInitialized() {
        SongDownloadStateDao states = db.songDownloadStateDao();
        states.upsertSongState("s1", DownloadState.DOWNLOADING);
        states.upsertSongState("s2", DownloadState.DOWNLOADED);
        states.upsertSongState("s3", DownloadState.FAILED);

        // Only the DOWNLOADING row changes; the finished and failed rows keep their state and no
        // row is removed.
        states.resetDownloadingStates();

        assertEquals(DownloadState.INITIALIZED, states.getStateById("s1"));
        assertEquals(DownloadState.DOWNLOADED, states.getStateById("s2"));
        assertEquals(DownloadState.FAILED, states.getStateById("s3"));
        assertEquals(3, states.getAll().size());
    }
}
