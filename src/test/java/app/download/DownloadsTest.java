/*
 * Runs the download jobs end to end under Robolectric. startData brings up the process-wide
 * singletons in the app's order and waits until the start's background work is done. Each test
 * then drives one job: a song download, stopping all downloads, a user-state sync, the sync
 * computation, error reporting by a download task, or the download queue's concurrency cap. The
 * tests share the singletons and the database, so they depend on startData's waits to keep start
 * work from changing their rows.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.network.NetworkTestSupport.await;

import android.app.Application;
import app.core.WynkCore;
import app.download.dao.SongDownloadStateDao;
import app.download.queue.PriorityTask;
import app.download.queue.QueueRegistry;
import app.download.queue.TaskQueue;
import app.network.NetworkTestSupport;
import com.dalvetix.core.util.AppSchedulers;
import app.player.PlayerApplication;
import com.dalvetix.core.util.SongQuality;
import com.dalvetix.core.util.StorageHelper;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.content.model.UserStateItem;
import com.dalvetix.data.shared.WynkDB;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.SongDownloadState;
import com.dalvetix.data.downloader.DownloadErrorType;
import com.dalvetix.data.downloader.IDownloadManager;
import com.dalvetix.data.downloader.SongDownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download jobs (download a song, stop all, sync user state) and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /** The app's start order: core (once per process), the queues, then WynkData.init. */
    private static WynkData startData() throws InterruptedException {
        // startCore runs the core's init only once per process; later tests reuse that core with
        // fresh preferences.
        WynkCore core = NetworkTestSupport.startCore();
        Application app = RuntimeEnvironment.getApplication();
        PlayerApplication.Companion.get().init(app);
        QueueRegistry.initQueues();
        // Repository start turns interrupted (INITIALIZED/DOWNLOADING) songs FAILED on a worker; a
        // marker row shows when that has run, so the tests' own rows are not caught by it.
        SongDownloadStateDao states = WynkDB.Companion.getDatabase(app).songDownloadStateDao();
        // The marker is written before init as DOWNLOADING, a state the start's reset turns
        // FAILED, so its change shows that the reset has run.
        states.upsertSongState("so_marker", DownloadState.DOWNLOADING);
        WynkData data = WynkData.Companion.get();
        data.init(app);
        try {
            // The poll lasts up to a minute while idling the main looper; an interruption is
            // rethrown as an AssertionError so it fails the test.
            await(() -> states.getStateById("so_marker") == DownloadState.FAILED);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The marker is removed, so no test sees a row it did not write.
        states.deleteById("so_marker");
        // and the rest of the start's work on the disk thread has run before a test writes its rows
        // (a reset still queued there turned a test's INITIALIZED row FAILED)
        CountDownLatch drained = new CountDownLatch(1);
        // The latch task is queued behind the start work already on diskIO; the 20-second wait
        // fails the test if it never runs.
        AppSchedulers.getInstance().diskIO().execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        return data;
    }

    private static File storedFile(String name) {
        // Names are resolved against the first storage path, the directory whose files these tests
        // create and check.
        return new File(StorageHelper.INSTANCE.getStoragePaths(RuntimeEnvironment.getApplication()).get(0), name);
    }

    @Test
    public void downloadingASongRentsItAndStoresTheFile() throws Exception {
        WynkData data = startData();
        SongDownloadStateDao states = data.downloaderInterfaceImpl.getSongDownloadStateDao();
        Item song = new Item();
        song.setId("so_aurora");
        song.setType(ItemType.SONG);
        // The item carries only an id and a type. The test then expects a DOWNLOADED row and a
        // non-empty stored file named after the id.
        data.startDownload(song);
        await(() -> states.getStateById("so_aurora") == DownloadState.DOWNLOADED);
        assertTrue(StorageHelper.INSTANCE.listStoredFileNames(RuntimeEnvironment.getApplication()).contains("so_aurora"));
        assertTrue(storedFile("so_aurora").length() > 0);
    }

    @Test
    public void stopAllMarksUnfinishedDownloadsAndKeepsFinishedOnes() throws Exception {
        WynkData data = startData();
        SongDownloadStateDao states = data.downloaderInterfaceImpl.getSongDownloadStateDao();
        // These rows are written only after startData's drain, so the start's reset cannot turn
        // INITIALIZED into FAILED.
        states.upsertSongState("so_glacier", DownloadState.INITIALIZED);
        states.upsertSongState("so_polar", DownloadState.DOWNLOADED);
        data.stopAllDownloads();
        // stopAllDownloads finishes in the background, so this polls: the unfinished INITIALIZED
        // row becomes UNFINISHED, while the DOWNLOADED row stays unchanged.
        await(() -> states.getStateById("so_glacier") == DownloadState.UNFINISHED);
        assertEquals(DownloadState.DOWNLOADED, states.getStateById("so_polar"));
    }

    @Test
    public void userStateSyncDropsSongsTheServerDoesNotRent() throws Exception {
        WynkData data = startData();
        SongDownloadStateDao states = data.downloaderInterfaceImpl.getSongDownloadStateDao();
        states.upsertSongState("so_badal", DownloadState.DOWNLOADED);
        File file = storedFile("so_badal");
        file.getParentFile().mkdirs();
        // createNewFile returns false when an earlier test left the file; either way the file must
        // exist.
        assertTrue(file.createNewFile() || file.exists());
        CountDownLatch done = new CountDownLatch(1);
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        data.userState.syncUserState(() -> {
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The sync must remove the row, not just change its state, for a song the server does not
        // list.
        assertNull(states.getById("so_badal"));
    }

    @Test
    public void reconcileKeepsRentedFilesAndSortsTheRest() throws Exception {
        WynkData data = startData();
        // Rentals: so_a with updatedOn 5, and so_b without it.
        List<UserStateItem> rentals = new Gson().fromJson("[{\"id\":\"so_a\",\"updatedOn\":5},{\"id\":\"so_b\"}]",
                new TypeToken<List<UserStateItem>>() {}.getType());
        // The local file names are so_a, so_c and so_c.bak.
        SongSyncer.SyncResult result = data.userState.computeSyncResult(rentals,
                new HashSet<>(Arrays.asList("so_a", "so_c", "so_c.bak")));
        // so_a is both rented and on disk, so it becomes the single updated state: DOWNLOADED,
        // with its start time taken from updatedOn 5.
        assertEquals(1, result.getUpdatedStates().size());
        SongDownloadState kept = result.getUpdatedStates().get(0);
        assertEquals("so_a", kept.getId());
        assertEquals(DownloadState.DOWNLOADED, kept.getDownloadState());
        assertEquals(5L, kept.getDownloadStartTime());
        // so_b is rented but has no file, so it becomes a new UNFINISHED state.
        assertEquals("so_b", result.getNewStates().get(0).getId());
        assertEquals(DownloadState.UNFINISHED, result.getNewStates().get(0).getDownloadState());
        // so_c is on disk but not rented, so it is deleted; so_c.bak must not appear among the
        // deleted ids.
        assertEquals(Arrays.asList("so_c"), result.getDeletedSongIds());
        // When nothing is left to delete, the list is null, not empty.
        assertNull(data.userState.computeSyncResult(rentals, new HashSet<>(Arrays.asList("so_a"))).getDeletedSongIds());
    }

    @Test
    public void failedDownloadsReportTheirCause() throws Exception {
        startData();
        List<DownloadErrorType> errors = new ArrayList<>();
        // The manager records only the error causes, in call order.
        IDownloadManager manager = new IDownloadManager() {
            @Override public void onCancelAllDownloads() { }
            @Override public void onCompleted(Item song) { }
            @Override public void onError(Item song, DownloadErrorType error) { errors.add(error); }
            @Override public void cancelDownload(String songId) { }
            @Override public void onSongRemoved(Item song) { }
            @Override public void onProgressChange(Item item, int progress) { }
        };
        Item noRentUrl = new Item();
        noRentUrl.setId("so_glacier");
        noRentUrl.setType(ItemType.SONG);
        // execute is called directly and the list is checked with no wait, so each error must be
        // reported before execute returns. An item without a rent URL gives EMPTY_RENT_URL.
        new SongDownloadTask(RuntimeEnvironment.getApplication(), noRentUrl, SongQuality.MID, manager).execute();
        Item notASong = new Item();
        notASong.setId("al_north");
        notASong.setType(ItemType.SONG);
        // This item has a rent URL on the server under its id, and it must fail as UNKNOWN.
        notASong.setRentUrl(NetworkTestSupport.server().baseUrl() + "music/v4/auth/al_north");
        new SongDownloadTask(RuntimeEnvironment.getApplication(), notASong, SongQuality.MID, manager).execute();
        assertEquals(Arrays.asList(DownloadErrorType.EMPTY_RENT_URL, DownloadErrorType.UNKNOWN), errors);
    }

    @Test
    public void atMostThreeDownloadsRunAtOnce() throws Exception {
        // Only the queues are needed here, so startData is not run.
        QueueRegistry.initQueues();
        TaskQueue queue = QueueRegistry.getDownloadQueue();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        CountDownLatch finished = new CountDownLatch(6);
        for (int i = 0; i < 6; i++) {
            assertTrue(queue.enqueue(new PriorityTask() {
                @Override
                public void execute() {
                    // most keeps the peak of concurrently running tasks; accumulateAndGet with
                    // Math::max updates it atomically.
                    most.accumulateAndGet(running.incrementAndGet(), Math::max);
                    try {
                        // The 150 ms sleep makes the tasks overlap. With six tasks and a cap of
                        // three, they run in two waves.
                        Thread.sleep(150);
                    } catch (InterruptedException ignored) {
                    }
                    running.decrementAndGet();
                    finished.countDown();
                }
            }));
        }
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // Exactly 3 is required, so the test also fails if the queue runs fewer tasks in parallel
        // than its cap.
        assertEquals(3, most.get());
    }
}
