package com.dalvetix.music.video.features.home;

import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.detailList;
import static com.dalvetix.music.video.features.home.HomeTestSupport.find;
import static com.dalvetix.music.video.features.home.HomeTestSupport.rail;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.WynkCore;
import app.data.resource.Status;
import app.download.WynkData;
import app.download.dao.SongDownloadStateDao;
import app.download.di.DownloadManager;
import app.download.queue.QueueRegistry;
import app.image2.ImageHelper;
import app.network.NetworkTestSupport;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.core.util.StorageHelper;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.download.model.PlaylistDownloadStateEntity;
import com.dalvetix.data.downloader.DownloadNotifierService;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.detail.ui.DetailFragment;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.view.WynkDownloadButton;
import com.dalvetix.music.video.view.widget.ToastLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A download from Home asks an unregistered user to register and, once registered, ends
 * downloaded with its art from the stand-in server, Home's toast and its badge; a list's
 * "Download" asks to register too; the download notification shows progress and its tap opens the
 * unfinished downloads; stop-all from the unfinished downloads leaves the rest unfinished, and
 * they resume; a song stopped part-way stays unfinished after the next user-state sync.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private static final String NUMBER = "9876543210";
    private static final List<String> NORTHERN_LIGHTS = Arrays.asList("so_aurora", "so_glacier", "so_polar");
    private static final List<String> RAINY_DAY = Arrays.asList("so_baarish", "so_saawan", "so_badal", "so_lamps", "so_glacier");

    private final Application app = RuntimeEnvironment.getApplication();

    /** An anonymous account, as the splash makes one. */
    @Before
    public void signInAnonymously() throws Exception {
        await(WynkCore.Companion.get().createUserAccount("", ""), r -> r != null && r.getStatus() != Status.LOADING);
    }

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    static SongDownloadStateDao songs() {
        return WynkData.Companion.get().downloaderInterfaceImpl.getSongDownloadStateDao();
    }

    /** The download state of a collection, or null before its download starts. */
    private static DownloadState collection(String id) {
        PlaylistDownloadStateEntity state = WynkData.Companion.get().downloaderInterfaceImpl.getPlaylistDownloadStateDao().getById(id);
        return state == null ? null : state.getDownloadState();
    }

    /** Registers NUMBER on the registration screen with the OTP the stand-in server issues. */
    public static void register(ChangeMobileNumberActivity screen) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_number)).setText(NUMBER);
        screen.findViewById(R.id.tv_continue).performClick();
        await(() -> screen.findViewById(R.id.et_otp) != null);
        ((EditText) screen.findViewById(R.id.et_otp)).setText(NetworkTestSupport.server().issuedOtp(NUMBER));
        screen.findViewById(R.id.tv_continue).performClick();
        await(screen::isFinishing);
    }

    /** Home as the download notification's tap opens it: its implicit intent, resolved by the manifest. */
    private HomeActivity homeFromNotification(Intent tap) {
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NetworkTestSupport.bindPlayerService();
        return Robolectric.buildActivity(HomeActivity.class, new Intent(tap).setClass(app, HomeActivity.class)).setup().get();
    }

    @Test
    public void aRailDownloadAsksToRegisterFirstThenTheAlbumEndsDownloadedWithHomesToast() throws Exception {
        HomeActivity home = HomeTestSupport.openHome().get();
        RecyclerView albums = rail(home, "Top Albums").findViewById(R.id.rvItems);
        await(() -> albums.getChildAt(0).findViewById(R.id.btn_download).hasOnClickListeners());
        albums.getChildAt(0).findViewById(R.id.btn_download).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent registration = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangeMobileNumberActivity.class.getName(), registration.getComponent().getClassName());
        register(Robolectric.buildActivity(ChangeMobileNumberActivity.class, registration).setup().get());

        // the album is retried once registered: Home tells of it, and each song ends downloaded
        // with its art stored from the stand-in server's image resizer
        ToastLayout toast = home.findViewById(R.id.download_toast);
        await(() -> toast.isShown() && home.getString(R.string.label_go_to_playlist).contentEquals(toast.getCtaTitle()));
        for (String song : NORTHERN_LIGHTS) {
            String art = ImageHelper.INSTANCE.getThumborImageUrl(NetworkTestSupport.server().baseUrl() + "img/" + song + ".png",
                    ImageHelper.ImageType.SQUARE, ImageHelper.ImageSize.LARGE, app);
            await(() -> StorageHelper.INSTANCE.findThumborImage(String.valueOf(art.hashCode()), app) != null);
            assertEquals(DownloadState.DOWNLOADED, songs().getStateById(song));
        }
        assertEquals(DownloadState.DOWNLOADED, collection("al_north"));
        await(() -> firstBadge(home, "Top Albums") == R.drawable.ic_downloaded);
    }

    /** The download badge on the first item of Home's rail titled title. */
    private static int firstBadge(HomeActivity home, String title) {
        try {
            WynkDownloadButton badge = ((RecyclerView) rail(home, title).findViewById(R.id.rvItems)).getChildAt(0).findViewById(R.id.btn_download);
            return shadowOf(badge.getIvDownloadButton().getDrawable()).getCreatedFromResId();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aListsDownloadAsksToRegisterFirst() throws Exception {
        HomeActivity home = HomeTestSupport.openHome().get();
        downloadFirstNewRelease(home);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ChangeMobileNumberActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps Download in the menu of the first song of New Releases' list, as the user does. */
    static void downloadFirstNewRelease(HomeActivity home) throws InterruptedException {
        rail(home, "New Releases").findViewById(R.id.tv_item_option).performClick();
        await(() -> detailList(home) != null && detailList(home).getChildCount() > 0);
        detailList(home).getChildAt(0).findViewById(R.id.iv_options).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.download) menu.performItemClick(null, i, 0);
        }
    }

    @Test
    public void theNotificationShowsProgressAndItsTapOpensTheUnfinishedDownloads() throws Exception {
        Item album = new Item();
        album.setId("al_harbour");
        album.setType(ItemType.ALBUM);
        // until the notification shows progress, no song's download ends (on a device a download
        // takes seconds, here a few milliseconds, so all of them could end between two looks)
        CountDownLatch seen = new CountDownLatch(1);
        DownloadManager manager = WynkData.Companion.get().downloaderInterfaceImpl.getDownloadManager();
        DownloadManager.DownloadStateChangeListener repository = manager.getListener$app_prodPlaystoreRelease();
        manager.setListener$app_prodPlaystoreRelease((id, state, error) -> {
            try {
                if (state == DownloadState.DOWNLOADED) seen.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            repository.onDownloadStateChange(id, state, error);
        });
        WynkData.Companion.get().startDownload(album);
        // the OS starts the service the downloads ask for and hands it each intent, until it stops
        List<ServiceController<DownloadNotifierService>> service = new ArrayList<>();
        Notification[] progress = new Notification[1];
        await(() -> {
            boolean handed = false;
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; handed = true) {
                if (service.isEmpty()) service.add(Robolectric.buildService(DownloadNotifierService.class, next).create());
                service.get(0).withIntent(next).startCommand(0, 1);
            }
            for (long end = System.currentTimeMillis() + 300; handed && progress[0] == null && System.currentTimeMillis() < end; ) {
                Notification shown = shadowOf(service.get(0).get()).getLastForegroundNotification();
                if (shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100) progress[0] = shown;
                LockSupport.parkNanos(5_000_000);
            }
            if (progress[0] != null) seen.countDown();
            return !service.isEmpty() && shadowOf(service.get(0).get()).isStoppedBySelf()
                    && collection("al_harbour") == DownloadState.DOWNLOADED;
        });
        assertNotNull(progress[0]);
        assertTrue(String.valueOf(progress[0].extras.getCharSequence(Notification.EXTRA_TEXT)).matches("Downloading \\d+%"));

        HomeActivity home = homeFromNotification(shadowOf(progress[0].contentIntent).getSavedIntent());
        assertEquals("UNFINISHED_PLAYLISTS", shown(home, DetailFragment.class).getArguments().getString("screen"));
    }

    @Test
    public void stopAllLeavesTheRestUnfinishedAndTheirDownloadResumes() throws Exception {
        Item playlist = new Item();
        playlist.setId("pl_rain");
        playlist.setType(ItemType.PLAYLIST);
        HomeActivity home = homeFromNotification(new Intent("download_notification_click"));
        WynkData.Companion.get().startDownload(playlist);
        await(() -> RAINY_DAY.stream().anyMatch(s -> songs().getStateById(s) == DownloadState.INITIALIZED
                || songs().getStateById(s) == DownloadState.DOWNLOADING));
        shadowOf(home).clickMenuItem(R.id.menu_stop);
        await(() -> collection("pl_rain") == DownloadState.UNFINISHED
                && RAINY_DAY.stream().map(s -> songs().getStateById(s)).allMatch(s -> s == DownloadState.UNFINISHED || s == DownloadState.DOWNLOADED)
                && QueueRegistry.getDownloadQueue().pendingCount() == 0);
        // the stopped tasks have left the queue and their states are applied, as before a user's next tap
        boolean[] applied = new boolean[1];
        AppSchedulers.getInstance().work().execute(() -> applied[0] = true);
        await(() -> applied[0]);

        // the unfinished downloads list it, and downloading it again resumes it
        await(() -> detailList(home) != null && find(detailList(home), TextView.class, "Rainy Day") != null);
        WynkData.Companion.get().startDownload(playlist);
        await(() -> collection("pl_rain") == DownloadState.DOWNLOADED);
    }

    @Test
    public void aSongStoppedPartWayStaysUnfinishedAfterTheNextSync() throws Exception {
        HomeActivity home = homeFromNotification(new Intent("download_notification_click"));
        Item song = new Item();
        song.setId("so_wheat");
        song.setType(ItemType.SONG);
        // once the song's first part is written, its download waits until the user has tapped Stop
        DownloadManager manager = WynkData.Companion.get().downloaderInterfaceImpl.getDownloadManager();
        DownloadManager.DownloadStateChangeListener repository = manager.getListener$app_prodPlaystoreRelease();
        CountDownLatch written = new CountDownLatch(1), stopped = new CountDownLatch(1);
        manager.setListener$app_prodPlaystoreRelease((id, state, error) -> {
            repository.onDownloadStateChange(id, state, error);
            if (state == DownloadState.DOWNLOADING && manager.getDownloadTracker$app_prodPlaystoreRelease().getTotalProgress() > 0) {
                written.countDown();
                try {
                    stopped.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        WynkData.Companion.get().startDownload(song);
        await(() -> written.getCount() == 0);
        shadowOf(home).clickMenuItem(R.id.menu_stop);
        CountDownLatch applied = new CountDownLatch(1);
        AppSchedulers.getInstance().work().execute(applied::countDown);
        assertTrue(applied.await(60, TimeUnit.SECONDS));
        stopped.countDown();
        await(() -> songs().getStateById("so_wheat") == DownloadState.UNFINISHED && QueueRegistry.getDownloadQueue().pendingCount() == 0);

        // the next launch's user-state sync (again until the stand-in server lists the song's rental)
        await(() -> syncUserState() && songs().getStateById("so_wheat") != null);
        assertEquals(DownloadState.UNFINISHED, songs().getStateById("so_wheat"));
    }

    /** Runs the user-state sync that a launch runs; true once it has run. */
    private static boolean syncUserState() {
        CountDownLatch synced = new CountDownLatch(1);
        WynkData.Companion.get().userState.syncUserState(() -> {
            synced.countDown();
            return kotlin.Unit.INSTANCE;
        });
        try {
            return synced.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
