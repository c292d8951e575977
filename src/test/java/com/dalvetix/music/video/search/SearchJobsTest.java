package com.dalvetix.music.video.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import app.core.Resource;
import app.core.WynkCore;
import app.data.resource.Status2;
import app.network.NetworkTestSupport;
import com.dalvetix.core.util.AppSchedulers;
import com.dalvetix.data.content.model.Item;
import com.dalvetix.music.video.di.services.SearchRepository;
import com.dalvetix.music.video.features.search.model.AutoSuggestResult;
import com.dalvetix.music.video.features.search.model.SearchItem;
import com.dalvetix.music.video.features.search.model.TopSearch;
import com.dalvetix.music.video.features.search.searchlayout.SearchItemFactory;
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType;
import com.dalvetix.music.video.helper.AppPrefManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 19 (search with auto-suggest) against the stand-in server, through SearchRepository and the
 * section factory the search screen uses. (The fragment-level tests wait for SearchFragment.)
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private static SearchRepository repository() {
        WynkCore core = NetworkTestSupport.startCore();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefManager prefs = AppPrefManager.Companion.getInstance();
        prefs.init(app);
        return new SearchRepository(prefs, new AppSchedulers());
    }

    private static <T> Resource<T> done(LiveData<Resource<T>> data) throws InterruptedException {
        return NetworkTestSupport.await(data, r -> r != null && r.getStatus() != Status2.LOADING);
    }

    @Test
    public void typingSuggestsAndSubmittingGroupsResultsByType() throws Exception {
        SearchRepository repository = repository();
        Resource<AutoSuggestResult> suggest = done(repository.searchAutoSuggest("auro", false));
        assertEquals(Status2.SUCCESS, suggest.getStatus());
        SearchItem<?, ?> suggestions = SearchItemFactory.INSTANCE.createAutoSuggestItem("auro", suggest.getData());
        AutoSuggestResult shown = (AutoSuggestResult) suggestions.getData();
        // the typed query first (type 1), then the server's pick
        assertEquals(Integer.valueOf(1), shown.getData().get(0).getItemType());
        assertEquals("Aurora Road", shown.getData().get(1).getAsname());

        Resource<Item> result = done(repository.searchItems("night", null, null, null, null, null, null, null, null));
        assertEquals(Status2.SUCCESS, result.getStatus());
        @SuppressWarnings("unchecked")
        List<SearchItem<?, ?>> sections = (List<SearchItem<?, ?>>)
                SearchItemFactory.INSTANCE.createUniSearchItem(result.getData()).getData();
        assertEquals(SearchSectionType.SONGS, sections.get(0).getLayoutType());
        assertEquals("Polar Night Drive", ((Item) sections.get(0).getData()).getItems().get(0).getTitle());
    }

    @Test
    public void landingShowsTopSearchesAndRecentSearchesCanBeCleared() throws Exception {
        SearchRepository repository = repository();
        Resource<TopSearch> top = done(repository.getTopSearches("en"));
        assertEquals(Status2.SUCCESS, top.getStatus());
        assertTrue(top.getData().getItems().size() > 0);

        ArrayList<String> recent = new ArrayList<>();
        recent.add("aurora");
        recent.add("night");
        repository.saveRecentSearches(new ArrayList<>(recent));
        assertEquals(recent, new ArrayList<>(repository.getRecentSearches()));
        repository.clearRecentSearches();
        assertTrue(repository.getRecentSearches().isEmpty());
    }
}
