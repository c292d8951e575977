/*
 * Walks Home's main screens in the order the job tests reach them: the New Releases rail, its See
 * all list, My Music, search results, Settings, Help, and finally the number-change activity.
 * After each wait, assertTappable checks the whole decor view. @Config pins the screen to 360x740
 * dp at xhdpi, so every size is measured against the same window. The @After hook releases the
 * player between tests.
 */
package com.dalvetix.music.video.features.home;

import static app.network.NetworkTestSupport.await;
import static com.dalvetix.music.video.features.home.HomeTestSupport.assertTappable;
import static com.dalvetix.music.video.features.home.HomeTestSupport.detailList;
import static com.dalvetix.music.video.features.home.HomeTestSupport.find;
import static com.dalvetix.music.video.features.home.HomeTestSupport.rail;
import static com.dalvetix.music.video.features.home.HomeTestSupport.shown;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.di.home.injection.SearchFragment;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment;
import com.dalvetix.music.video.di.home.members.HelpSupportFragment;
import com.dalvetix.music.video.di.settings.injection.SettingsFragment;
import com.dalvetix.music.video.helper.FragmentTransactionOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The jobs' main screens, opened from their starts as the job tests do, each with every control
 * that takes a tap of a size a finger can hit, inside the window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreensTappableTest {

    @After
    public void releasePlayer() {
        HomeTestSupport.releasePlayer();
    }

    @Test
    public void theMainScreensCanBeTapped() throws Exception {
        HomeActivity home = HomeTestSupport.openHome().get();
        // The decor view spans the whole window, so views that sit outside the fragment container,
        // such as bottom navigation, are checked too.
        View window = home.getWindow().getDecorView();
        rail(home, "New Releases");
        assertTappable(window);

        // See all
        rail(home, "New Releases").findViewById(R.id.tv_item_option).performClick();
        // See all is considered open once the detail list shows its two songs.
        await(() -> detailList(home) != null && detailList(home).getChildCount() == 2);
        assertTappable(window);
        // Back returns to Home before My Music is chosen from the bottom navigation.
        home.onBackPressed();

        // My Music
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my_music);
        await(() -> shown(home, MyMusicFragment.class) != null);
        assertTappable(window);

        // search results
        home.getHomeActivityRouter().openSearch("night");
        // Searching "night" is ready once a TextView reading "Polar Night Drive" is on screen, so
        // the results are laid out and not only the empty fragment.
        await(() -> shown(home, SearchFragment.class) != null && find(window, TextView.class, "Polar Night Drive") != null);
        assertTappable(window);

        // Settings and Help
        home.homeActivityRouter.openWithAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION);
        // Settings counts as loaded only when the help-and-support row text is found, because that
        // row is what the next step clicks.
        await(() -> shown(home, SettingsFragment.class) != null && find(window, TextView.class, home.getString(R.string.settings_help_and_support)) != null);
        assertTappable(window);
        View help = find(window, TextView.class, home.getString(R.string.settings_help_and_support));
        while (!help.hasOnClickListeners()) help = (View) help.getParent();
        help.performClick();
        await(() -> shown(home, HelpSupportFragment.class) != null && find(window, TextView.class, home.getString(R.string.help_support_faq)) != null);
        assertTappable(window);

        // the number screen
        ChangeMobileNumberActivity number = Robolectric.buildActivity(ChangeMobileNumberActivity.class).setup().get();
        // Idling lets posted layout and startup work finish before its window is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTappable(number.getWindow().getDecorView());
    }
}
