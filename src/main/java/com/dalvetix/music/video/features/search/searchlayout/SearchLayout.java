package com.dalvetix.music.video.features.search.searchlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.data.content.model.Item;
import com.dalvetix.music.video.ViewIds;
import com.dalvetix.music.video.di.home.injection.SearchListener;
import com.dalvetix.music.video.features.search.model.AutoSuggestResult;
import com.dalvetix.music.video.features.search.model.SearchItem;
import com.dalvetix.music.video.search.adapter.AutoSuggestAdapter;
import com.dalvetix.music.video.search.adapter.SearchItemAdapter;
import com.dalvetix.music.video.view.EmptyStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's body: the list of sections (recent, top searches, trending, or the grouped
 * results of a query), the auto-suggest list over it (in frameLayoutContainer) and the
 * loading/error view (emptyView). A tap on it reports a search box click.
 */
public class SearchLayout extends FrameLayout {
    private final ArrayList<SearchItem<?, ?>> sections = new ArrayList<>();
    private final SearchItemAdapter sectionAdapter;
    private final AutoSuggestAdapter autoSuggestAdapter;
    private final FrameLayout container;
    private final EmptyStateView emptyView;
    private SearchViewListener searchViewListener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView sectionList = new RecyclerView(context);
        sectionList.setLayoutManager(new LinearLayoutManager(context));
        sectionAdapter = new SearchItemAdapter(context);
        sectionList.setAdapter(sectionAdapter);
        addView(sectionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = new FrameLayout(context);
        container.setId(ViewIds.frameLayoutContainer);
        container.setVisibility(GONE);
        // opaque, so the suggestions hide the sections they lie over
        container.setBackgroundColor(Color.WHITE);
        RecyclerView autoSuggestList = new RecyclerView(context);
        autoSuggestList.setLayoutManager(new LinearLayoutManager(context));
        autoSuggestAdapter = new AutoSuggestAdapter(context);
        autoSuggestList.setAdapter(autoSuggestAdapter);
        container.addView(autoSuggestList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new EmptyStateView(context);
        emptyView.setId(ViewIds.emptyView);
        emptyView.setVisibility(GONE);
        // the loader and the error cover the sections, as the suggestions do
        emptyView.setBackgroundColor(Color.WHITE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (searchViewListener != null) searchViewListener.onSearchBoxClicked();
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        sectionAdapter.setListener(listener);
        autoSuggestAdapter.setListener(listener);
    }

    /** Adds a section at the end. */
    public void addItem(SearchItem<?, ?> item) {
        sections.add(item);
        sectionAdapter.updateSearchList(sections);
    }

    /** Puts a section in place of the one of its type, or adds it. */
    public void setItems(SearchItem<?, ?> item) {
        emptyView.hide();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getLayoutType() == item.getLayoutType()) {
                sections.set(i, item);
                sectionAdapter.updateSearchList(sections);
                return;
            }
        }
        addItem(item);
    }

    public void removeSection(SearchSectionType type) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getLayoutType() == type) {
                sections.remove(i);
                break;
            }
        }
        sectionAdapter.removeByLayoutType(type);
    }

    /** Shows the suggestions of an AUTO_SUGGEST item over the sections. */
    public void setItemsToAutoSuggest(SearchItem<?, ?> item) {
        autoSuggestAdapter.setAutoSuggestResult((AutoSuggestResult) item.getData());
        container.clearAnimation();
        container.setVisibility(VISIBLE);
    }

    public void hideAutoSuggest() {
        if (container.getVisibility() != VISIBLE) return;
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(150);
        fadeOut.setAnimationListener(new ContainerHideAnimationListener(this));
        container.startAnimation(fadeOut);
    }

    /**
     * Replaces the sections by the results of a query: a RESULT_COUNT row (the query and the
     * number of items found) and one section per result type of the UNI_SEARCH item.
     */
    @SuppressWarnings("unchecked")
    public void setUniSearchItems(String query, SearchItem<?, ?> uniSearchItem) {
        sections.clear();
        List<SearchItem<?, ?>> results = (List<SearchItem<?, ?>>) uniSearchItem.getData();
        int count = 0;
        if (results != null) {
            for (SearchItem<?, ?> section : results) {
                Item sectionItem = (Item) section.getData();
                if (sectionItem != null && sectionItem.getItems() != null) count += sectionItem.getItems().size();
            }
        }
        sections.add(new SearchItem<>(SearchSectionType.RESULT_COUNT, query, count));
        if (results != null) sections.addAll(results);
        sectionAdapter.updateSearchList(sections);
    }

    public void showResults(String query, SearchItem<?, ?> uniSearchItem) {
        setUniSearchItems(query, uniSearchItem);
        refresh();
    }

    public void refresh() {
        emptyView.hide();
        sectionAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
        emptyView.show();
    }

    public void showError() {
        emptyView.showErrorView();
    }

    public void close() {
        hideAutoSuggest();
    }

    public static boolean isSearchOpen(SearchLayout layout) {
        return layout.container.getVisibility() == View.VISIBLE;
    }
}
