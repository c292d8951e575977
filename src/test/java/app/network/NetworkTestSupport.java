package app.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.content.repository.ItemRepositoryImpl;
import app.core.WynkCore;
import app.download.WynkData;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.player.PlayerService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** The stand-in server, started once with every host pointed at it, the core's start, the player
 * service's binding and the waits on the main looper. */
public final class NetworkTestSupport {
    private static StandInServer server;
    /** Whether WynkCore.init has run in this process (the app runs it once). */
    private static boolean coreStarted;

    private NetworkTestSupport() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("remote_config.base_urls", server.baseUrlsJson());
        }
        return server;
    }

    /** WynkCore against the stand-in server: its preferences for this test's application, init once.
     * After an earlier test of the process signed in, this test's application start asked for that
     * account's config, whose answer sets its token: it lands before the test goes on, not on the
     * account that the test signs in next. */
    public static WynkCore startCore() throws InterruptedException {
        server();
        Application app = RuntimeEnvironment.getApplication();
        WynkCore core = WynkCore.Companion.get();
        core.initCorePref(app);
        if (!coreStarted) {
            core.init(app);
            coreStarted = true;
        } else if (!core.getUserToken().isEmpty() && !core.getMsisdn().isEmpty()) {
            await(() -> CorePrefManager.getInstance().getConfig() != null, () -> "for the start's config");
        }
        return core;
    }

    /** Robolectric binds services with a null binder: hand it the player service's own. */
    public static void bindPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
    }

    /** A song stored as a finished download leaves it: in the catalogue and in the offline songs. */
    public static void storeDownloadedSong(String id, String title) throws InterruptedException {
        Item song = new Item();
        song.setId(id);
        song.setType(ItemType.SONG);
        song.setTitle(title);
        Thread store = new Thread(() -> {
            ItemRepositoryImpl items = WynkData.Companion.getInstance().getItemRepositoryImpl$app_prodPlaystoreRelease();
            items.insertItem(song);
            items.getItemDao().addSongToOffline(id, null);
        });
        store.start();
        store.join();
        CorePrefManager.getInstance().setDownloadedCount(1);
    }

    /** Runs the main looper until the LiveData holds a value that done accepts. */
    public static <T> T await(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        Object[] value = new Object[1];
        Observer<T> observer = v -> value[0] = v;
        data.observeForever(observer);
        long end = System.currentTimeMillis() + 15000;
        while (!done.test(cast(value[0])) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        data.removeObserver(observer);
        return cast(value[0]);
    }

    /** Runs the main looper (moving its clock, so animations end) and lets the app's threads work
     * until done holds; fails after a minute (a download under a loaded machine takes that long). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, () -> "");
    }

    /** As await(done), the failure telling what seen gives then. */
    public static void await(BooleanSupplier done, Supplier<String> seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        boolean held = done.getAsBoolean();
        while (!held && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            held = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("timed out " + seen.get(), held);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }
}
