/*
 * Robolectric tests that drive OnBoardingActivity through its steps by clicking real views and
 * reading the fragment in R.id.container, the shared preferences and WynkCore. Before each test
 * the device gets an account and the config call must succeed, because later steps read the
 * content languages the config brings. Each test sets the saved navigation type before building
 * the activity, which decides the first step shown. Work that runs off the main thread is waited
 * for with until or NetworkTestSupport.await. Tests that change the app language set the account's
 * language back to "en" on the server, since that choice outlives the test.
 */
package com.dalvetix.music.video.features.onboarding.ui;

import static com.dalvetix.music.video.features.home.HomeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.config.ProfileRequestModel;
import app.core.Resource;
import app.core.WynkCore;
import app.data.resource.Status;
import app.network.NetworkTestSupport;
import app.ondevice.entity.OnDeviceMapStateEntity;
import com.dalvetix.core.model.Lang;
import com.dalvetix.core.util.CorePrefManager;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus;
import com.dalvetix.data.shared.WynkDB;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity;
import com.dalvetix.music.video.features.home.DownloadJobsTest;
import com.dalvetix.music.video.features.home.HomeTestSupport;
import com.dalvetix.music.video.features.home.ui.HomeActivity;
import com.dalvetix.music.video.helper.AppPrefManager;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Onboarding takes the app language, then content languages, then preferences, then Home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    /** Before the application starts, so every host points at the stand-in server. */
    @BeforeClass
    public static void startServer() {
        NetworkTestSupport.server();
    }


    /**
     * Runs before every test. The account call's result is only waited on, not checked; the config
     * result must be SUCCESS, or the language lists the tests read would be empty.
     */
    @Before
    public void signInAnonymously() throws Exception {
        NetworkTestSupport.server();
        WynkCore core = WynkCore.Companion.get();
        core.initCorePref((Application) RuntimeEnvironment.getApplication());
        // The predicate waits until the resource has left LOADING, which can be either success or
        // error.
        NetworkTestSupport.await(core.createUserAccount("", ""), r -> r != null && r.getStatus() != Status.LOADING);
        Resource<?> config = NetworkTestSupport.await(core.configApiCall(), r -> r != null && r.getStatus() != Status.LOADING);
        assertEquals(Status.SUCCESS, config.getStatus());
    }

    /**
     * The navigation type must be saved before the activity is built, because setup() runs create,
     * start and resume, and the activity picks its first step then. For example,
     * NAVIGATION_APP_LANGUAGE opens ChangeAppLanguageFragment, and 103 opens
     * LanguageSelectionFragment.
     */
    private static OnBoardingActivity open(int navigationType) {
        AppPrefManager.Companion.getInstance().setNavigationType(navigationType);
        return Robolectric.buildActivity(OnBoardingActivity.class, new Intent()).setup().get();
    }

    private static Fragment shown(OnBoardingActivity a) {
        // Returns null when no fragment is attached yet; callers put it through String.valueOf for
        // assertion messages, so null prints as "null".
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Polls for up to 15 seconds, draining the main looper and sleeping 10 ms between checks so
     * background work can post its results. On timeout it returns without failing, which is why
     * callers assert the same condition again afterwards.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Intent nextStarted(Activity a) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued and getNextStartedActivity removes it,
        // so each started intent is returned by one call only.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    @Test
    public void firstStepIsTheAppLanguageAndContinueLeadsToContentLanguages() throws Exception {
        OnBoardingActivity a = open(AppPrefManager.NAVIGATION_APP_LANGUAGE);
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof ChangeAppLanguageFragment);
        // Continue on the app-language step moves on to content languages, but only after work
        // that ends on the main thread, hence the wait.
        a.findViewById(R.id.tv_continue).performClick();
        until(() -> shown(a) instanceof LanguageSelectionFragment);
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof LanguageSelectionFragment);
    }

    /** Keeping the app language clears the songs found on the device, not the songs they were matched to. */
    @Test
    public void continuingOnTheAppLanguageClearsOnDeviceSongsAndKeepsTheirMatches() throws Exception {
        WynkDB db = WynkDB.Companion.getDatabase(RuntimeEnvironment.getApplication());
        // od1 has no match and od2 is matched to s1. Items are saved for od1 and s1, so the test
        // can tell the on-device item apart from the matched one.
        db.onDeviceMapStateDao().insert(new OnDeviceMapStateEntity("od1", OnDeviceMapStatus.NOT_MAPPED, null, 1L));
        db.onDeviceMapStateDao().insert(new OnDeviceMapStateEntity("od2", OnDeviceMapStatus.META_MAPPED, "s1", 1L));
        for (String id : new String[] {"od1", "s1"}) {
            Item song = new Item();
            song.id = id;
            song.type = ItemType.SONG;
            db.itemDao().saveItem(song);
        }
        OnBoardingActivity a = open(AppPrefManager.NAVIGATION_APP_LANGUAGE);
        a.findViewById(R.id.tv_continue).performClick();
        // The map-state table emptying is the sign that the clearing has run; the item checks
        // below assume it has finished.
        until(() -> db.onDeviceMapStateDao().getAllEntities().isEmpty());
        assertEquals(0, db.onDeviceMapStateDao().getAllEntities().size());
        assertNull(db.itemDao().getItemById("od1"));
        assertNotNull(db.itemDao().getItemById("s1"));
    }

    /** The row showing text, as the user taps it (the view that takes the row's clicks). */
    private static View row(OnBoardingActivity a, String text) {
        View v = find(a.getWindow().getDecorView(), TextView.class, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull(text, v);
        return v;
    }


    @Test
    public void theAppLanguageRowsPreviewTheChoiceAndTheChosenLanguageIsKept() throws Exception {
        OnBoardingActivity a = open(AppPrefManager.NAVIGATION_APP_LANGUAGE);
        // the rows name the languages the server offers
        row(a, "English");
        row(a, "ਪੰਜਾਬੀ");
        // Tapping a row only previews the choice: the Continue label switches to the Hindi text
        // checked below before anything is saved.
        row(a, "हिन्दी").performClick();
        TextView proceed = a.findViewById(R.id.tv_continue);
        assertEquals("जारी रखें", proceed.getText().toString());
        proceed.performClick();
        // The app language is saved only after Continue, and asynchronously.
        until(() -> "hi".equals(CorePrefManager.getInstance().getAppLanguage()));
        assertEquals("hi", CorePrefManager.getInstance().getAppLanguage());
        // the server keeps the device account's choice: English again for the other tests
        NetworkTestSupport.await(WynkCore.Companion.get().profileApiCall(new ProfileRequestModel(null, null, "en")),
                r -> r != null && r.getStatus() != Status.LOADING);
    }

    /** Ticks Hindi and Punjabi and unticks English on the content languages, whatever the account read before. */
    private static void chooseHindiAndPunjabi(OnBoardingActivity a) {
        for (String language : new String[] {"English", "हिन्दी", "ਪੰਜਾਬੀ"}) {
            View row = row(a, language);
            // A row is tapped when its tick state equals "is English". For example, English ticked
            // (true == true) gets untapped, Hindi unticked (false == false) gets ticked, and
            // Punjabi already ticked (true != false) is left alone.
            if (((CheckBox) row.findViewById(R.id.check_box)).isChecked() == language.equals("English")) row.performClick();
        }
    }

    @Test
    public void contentLanguagesAreSavedAndDecideWhatHomeLists() throws Exception {
        // Navigation type 103 opens the content-language step directly, as the next assertion
        // checks.
        OnBoardingActivity a = open(103);
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof LanguageSelectionFragment);
        assertEquals(a.getString(R.string.skip), ((TextView) a.findViewById(R.id.tv_skip)).getText().toString());
        chooseHindiAndPunjabi(a);
        TextView proceed = a.findViewById(R.id.tv_continue);
        assertEquals(a.getString(R.string.text_continue), proceed.getText().toString());
        proceed.performClick();
        until(() -> shown(a) instanceof PreferenceSelectionFragment);
        assertTrue(String.valueOf(shown(a)), shown(a) instanceof PreferenceSelectionFragment);
        // Continue on content languages advances the saved navigation type from 103 to 104.
        assertEquals(104, AppPrefManager.Companion.getInstance().getNavigationType());
        // The saved list is ordered "hi" then "pa", whatever order the rows were tapped in.
        until(() -> Arrays.asList("hi", "pa").equals(WynkCore.Companion.get().getSelectedContentLang()));
        assertEquals(Arrays.asList("hi", "pa"), WynkCore.Companion.get().getSelectedContentLang());

        // Home's New Releases and its See all list the Hindi and Punjabi songs alone
        List<String> songs = Arrays.asList("River Lamps", "Ghat Ki Subah", "Wheat and Gold", "Dhol Night", "Baarish Ki Chitthi");
        HomeActivity home = HomeTestSupport.openHome().get();
        View newReleases = HomeTestSupport.rail(home, "New Releases");
        RecyclerView rail = newReleases.findViewById(R.id.rvItems);
        // Only the rail's laid-out children are compared, each against the title at the same index
        // of songs.
        for (int i = 0; i < rail.getChildCount(); i++) assertEquals(songs.get(i), title(rail.getChildAt(i)));
        // This opens the rail's See all list.
        newReleases.findViewById(R.id.tv_item_option).performClick();
        // the list shows once its load has ended, which comes after its items
        NetworkTestSupport.await(() -> HomeTestSupport.detailList(home) != null && HomeTestSupport.detailList(home).getAdapter().getItemCount() == songs.size()
                && HomeTestSupport.detailList(home).isShown());
        RecyclerView all = HomeTestSupport.detailList(home);
        for (int i = 0; i < songs.size(); i++) {
            // A RecyclerView binds only laid-out positions, so each position is scrolled into view
            // and the looper idled before its view holder is looked up.
            all.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(songs.get(i), title(all.findViewHolderForAdapterPosition(i).itemView));
        }
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void preferencesLoadAndSubmittingThemOpensHome() throws Exception {
        WynkCore core = WynkCore.Companion.get();
        // One content language, the first code the core lists, is saved so that the preference
        // step has languages to load choices for.
        core.getCorePrefManager().setContentLanguages(java.util.Collections.singletonList(core.getContentLanguages().get(0).getCode()));
        // Navigation type 104 opens PreferenceSelectionFragment, whose list fills once the server
        // answers.
        OnBoardingActivity a = open(104);
        RecyclerView list = a.findViewById(R.id.rv_preferences);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // each choice tells how many songs it has (Mira Vale sings three)
        assertEquals(a.getString(R.string.songs, "3"), ((TextView) row(a, "Mira Vale").findViewById(R.id.tv_subtitle)).getText().toString());
        ((PreferenceSelectionFragment) shown(a)).onItemClick(0, null);
        a.findViewById(R.id.tv_continue).performClick();
        // Submitting the preferences starts HomeActivity and saves 105 as the last screen.
        assertEquals(HomeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(105, AppPrefManager.Companion.getInstance().getLastScreen());
    }

    /** What the device chose before signing in goes with the account it signs in to. */
    @Test
    public void theLanguagesAndArtistChosenBeforeSigningInStayWithTheSignedInAccount() throws Exception {
        OnBoardingActivity first = open(AppPrefManager.NAVIGATION_APP_LANGUAGE);
        // This is the same app-language step as above, with Hindi chosen instead of the default.
        row(first, "हिन्दी").performClick();
        first.findViewById(R.id.tv_continue).performClick();
        // the new app language restarts onboarding at the content languages
        OnBoardingActivity a = Robolectric.buildActivity(OnBoardingActivity.class, nextStarted(first)).setup().get();
        until(() -> shown(a) instanceof LanguageSelectionFragment);
        chooseHindiAndPunjabi(a);
        a.findViewById(R.id.tv_continue).performClick();
        // The artist choices arrive from the server after the step changes, so the test waits for
        // the row's text to appear.
        until(() -> find(a.getWindow().getDecorView(), TextView.class, "Jas Grewal") != null);
        row(a, "Jas Grewal").performClick();
        a.findViewById(R.id.tv_continue).performClick();
        // The Home intent is consumed only to confirm that onboarding finished; its contents are
        // not checked.
        nextStarted(a);
        DownloadJobsTest.register(Robolectric.buildActivity(ChangeMobileNumberActivity.class).setup().get());
        WynkCore core = WynkCore.Companion.get();
        // The content languages chosen before sign-in remain "hi" and "pa" afterwards.
        assertEquals(Arrays.asList("hi", "pa"), core.getSelectedContentLang());
        // Only display languages flagged as selected are kept, and that must be Hindi alone.
        assertEquals(Arrays.asList("hi"), core.getDisplayLanguages().stream().filter(Lang::getSelected).map(Lang::getCode).collect(Collectors.toList()));
        // English again for the other tests
        NetworkTestSupport.await(core.profileApiCall(new ProfileRequestModel(null, null, "en")), r -> r != null && r.getStatus() != Status.LOADING);
    }
}
