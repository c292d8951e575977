package com.dalvetix.music.video.features.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.network.NetworkTestSupport;
import app.player.PlayerSdk;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home as the job tests open it, the fragment it shows, a song with a video, and the player's
 * release between tests. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Home as the app opens it, storage granted (no permission dialog), the player service bound. */
    public static ActivityController<HomeActivity> openHome() {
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

    /** Aurora Road of the stand-in catalogue, with the YouTube video the video player plays. */
    public static Item videoSong() throws JSONException {
        Item song = new Item();
        song.setId("so_aurora");
        song.setType(ItemType.SONG);
        song.setTitle("Aurora Road");
        song.setOstreamingUrl(NetworkTestSupport.server().baseUrl() + "music/v4/auth/so_aurora");
        song.setVideoImageUrl("http://cdn.example/music/thumb.jpg");
        song.getMeta().put("youtubeVideoId", "yt_aurora");
        return song;
    }

    /** The player is one per process: a song left buffering keeps animating, and the next test's
     * Robolectric setup would never get idle. Tests that play call this after each test. */
    public static void releasePlayer() {
        PlayerSdk.Companion.getInstance(RuntimeEnvironment.getApplication(), null).release();
    }
}
