/*
 * A vertical list of the child items of one result item. Each constructor gives it a linear layout
 * manager and its own result adapter. setSearchListener passes the click listener down to that
 * adapter, and setData replaces the rows with the item's children.
 */
package com.dalvetix.music.video.features.search.searchlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.data.content.model.Item;
import com.dalvetix.music.video.di.home.injection.SearchListener;
import com.dalvetix.music.video.search.adapter.SearchResultAdapter;

import java.util.Collections;

/**
 * The rows of one result section (songs, albums, artists or playlists).
 */
public class SearchResultsView extends RecyclerView {
    private final SearchResultAdapter resultAdapter;

    public SearchResultsView(Context context) {
        this(context, null);
    }

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        resultAdapter = new SearchResultAdapter(context);
        setAdapter(resultAdapter);
    }

    public void setSearchListener(SearchListener listener) {
        resultAdapter.setListener(listener);
    }

    public void setData(Item item) {
        // An item with no child list clears the rows instead of failing, because a null list is
        // replaced by an empty one.
        resultAdapter.updateItems(item.getItems() != null ? item.getItems() : Collections.<Item>emptyList());
    }
}
