package com.dalvetix.music.video.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.network.NetworkTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.WynkApplication;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.player.PlayerConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HomeActivity hosts the player screen; a song played through the player
 * service shows in the player's header, and the player can be opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    /** Home with the player service bound and the given song playing; returns the player screen. */
    private static Fragment playInHome(Item song) throws Exception {
        // storage already granted, so Home does not open its permission dialog first
        HomeActivity activity = HomeTestSupport.openHome().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(player instanceof PlayerQueueFragment);

        PlayerConnection.INSTANCE.playItemWithOptions(song, true, true, true);
        TextView title = player.requireView().findViewById(R.id.tvHeaderTitle);
        await(() -> song.getTitle().contentEquals(title.getText()));
        assertEquals(song.getId(), PlayerConnection.INSTANCE.getCurrentItem().getId());
        return player;
    }

    private static Item song(String id, String title) {
        Item song = new Item();
        song.setId(id);
        song.setType(ItemType.SONG);
        song.setTitle(title);
        return song;
    }

    @Test
    public void aPlayedSongShowsInThePlayerAndThePlayerOpens() throws Exception {
        Fragment player = playInHome(song("so_aurora", "Aurora Road"));
        WynkApplication wynkApplication = (WynkApplication) player.requireActivity().getApplication();
        wynkApplication.expandPlayer();
        assertTrue(wynkApplication.isPlayerExpanded());
    }
}
