package com.dalvetix.music.video.features.player;

import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.player.PlayerJobsTest.load;
import static com.dalvetix.music.video.features.player.PlayerJobsTest.playAlbumFromHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import app.image.ImageLoadListener;
import app.image2.ImageHelper;
import app.image2.ImageLoader;
import app.network.NetworkTestSupport;
import app.player.PlayerController;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.helper.MediaSessionHelper;
import com.dalvetix.music.video.player.PlayerConnection;
import com.jalvolia.wynkplayer.data.PlayerItem;
import com.jalvolia.wynkplayer.data.SourceType;
import com.jalvolia.wynkplayer.player.PlayerEvents;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * After a tapped album has played from Home: a song whose stream can't be built is an error, not
 * the album played again; and a skipped song's image that comes late leaves the media session on
 * the song skipped to. (In a class of its own: run just before PlayerJobsTest's recently played
 * case, these two left it timing out now and then in full runs.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLoadJobsTest {

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void aSongWithNoStreamAfterAnotherPlayedIsAnErrorNotTheOtherPlayedAgain() throws Exception {
        playAlbumFromHome();
        PlayerController player = load(new PlayerItem("so_nostream", null, SourceType.ONLINE_HLS, null, null, null, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerEvents.STATE_ERROR, player.getPlayerState());
    }

    /** Loads the image as the media session does; returns once it has come. */
    private static void loadImage(String url) throws InterruptedException {
        boolean[] loaded = {false};
        ImageLoader.INSTANCE.loadImage(RuntimeEnvironment.getApplication(), url, ImageHelper.ImageType.SQUARE, ImageHelper.ImageSize.LARGE, new ImageLoadListener() {
            @Override public void onBitmapLoaded(Bitmap bitmap) { loaded[0] = true; }
            @Override public void onDrawableLoaded(Drawable drawable) {}
        });
        await(() -> loaded[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMediaSessionKeepsTheSongSkippedToWhenTheSkippedSongsImageComesLater() throws Exception {
        playAlbumFromHome();
        Item polar = PlayerConnection.INSTANCE.getCurrentItem();
        loadImage(polar.getSmallImage());
        Item morning = new Item();
        morning.setId("so_morning");
        morning.setTitle("Morning Run");
        morning.setSmallImage(NetworkTestSupport.server().baseUrl() + "img/so_morning.png");
        MediaSessionHelper session = ReflectionHelpers.getField(PlayerConnection.INSTANCE.getService$app_prodPlaystoreRelease(), "mediaSessionHelper");
        // Morning Run skipped at once for Polar Night Drive, whose image is at hand
        session.updateMeta(morning);
        session.updateMeta(polar);
        loadImage(morning.getSmallImage());
        // the session's metadata, as it holds it (Robolectric's controllers don't read it)
        MediaMetadataCompat meta = ReflectionHelpers.getField(ReflectionHelpers.getField(session.getMediaSessionCompat$app_prodPlaystoreRelease(), "mImpl"), "mMetadata");
        assertEquals("Polar Night Drive", meta.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }
}
