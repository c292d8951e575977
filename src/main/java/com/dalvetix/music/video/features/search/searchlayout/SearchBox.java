/*
 * Builds the whole box in code: a search icon, a weighted edit text, a voice button and a clear
 * button, with a SearchTextWatcher and a SearchEditorActionListener on the text. The static
 * onQueryEmpty and onQueryNotEmpty swap the voice and clear buttons. The callback object, handed
 * out by getCallback, forwards query changes and submits to the SearchQueryListener and visibility
 * changes to the box. Until a SearchQueryListener is set, the text cannot take focus by touch, so
 * a tap reports onSearchBoxClicked instead of starting to type. The clearing flag tells a clear
 * made in code from text deleted by typing.
 */
package com.dalvetix.music.video.features.search.searchlayout;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dalvetix.music.video.R;
import com.dalvetix.music.video.ViewIds;
import com.dalvetix.music.video.view.WynkEditText;

/**
 * The search box: a search icon, an edit text with a voice button (while empty) and a clear button
 * (while not), reporting taps to its SearchViewListener and queries to its SearchQueryListener.
 */
public class SearchBox extends LinearLayout {
    private final WynkEditText editText;
    private final ImageView voiceButton;
    private final ImageView clearButton;
    private SearchViewListener searchViewListener;
    private SearchQueryListener searchQueryListener;
    /**
     * True only while clearSearch empties the text. This lets onQueryEmpty skip reporting
     * onQueryClear(false) for that clear.
     */
    private boolean clearing;
    /**
     * Each query method does nothing while there is no SearchQueryListener. onVisibilityChanged
     * always shows or hides the box.
     */
    private final SearchCallback callback = new SearchCallback() {
        @Override
        public void onQueryChanged(String searchQuery) {
            if (searchQueryListener != null) searchQueryListener.onQueryChange(searchQuery);
        }

        @Override
        public void onQuerySubmitted(String searchQuery) {
            if (searchQueryListener != null) searchQueryListener.onQuerySubmit(searchQuery);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            setVisible(visible);
        }
    };

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // each icon a finger's size (48dp), its picture centred in it
        int iconSize = Math.round(48 * getResources().getDisplayMetrics().density);
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setOnClickListener(v -> {
            if (searchViewListener != null) searchViewListener.onSearchIconPressed();
        });
        searchIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(searchIcon, new LayoutParams(iconSize, iconSize));
        editText = new WynkEditText(context);
        editText.setId(ViewIds.etSearchBox);
        editText.setSingleLine(true);
        // The keyboard offers a search action, which SearchEditorActionListener receives.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // a button until a query listener is set: one touch reaches onSearchBoxClicked
        editText.setFocusableInTouchMode(false);
        // Width 0 with weight 1, so the text takes all the width the icons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        voiceButton = new ImageView(context);
        voiceButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        voiceButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(voiceButton, new LayoutParams(iconSize, iconSize));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at first because the box starts empty, so the voice button shows in its place.
        clearButton.setVisibility(GONE);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(clearButton, new LayoutParams(iconSize, iconSize));
        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        editText.setOnClickListener(v -> {
            // in a box one types in, a touch on the text is for typing
            if (searchViewListener != null && searchQueryListener == null) searchViewListener.onSearchBoxClicked();
        });
        voiceButton.setOnClickListener(v -> {
            if (searchViewListener != null) searchViewListener.onVoiceSearchClick();
        });
        // The clear happens with the clearing flag up, so onQueryEmpty stays quiet. The close
        // button's clear is then reported once, with true.
        clearButton.setOnClickListener(v -> {
            clearSearch();
            if (searchQueryListener != null) searchQueryListener.onQueryClear(true);
        });
    }

    public SearchCallback getCallback() {
        return callback;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setSearchQueryListener(SearchQueryListener listener) {
        searchQueryListener = listener;
        // A listener makes the text focusable by touch, for typing. Setting null turns the text
        // back into a button that reports onSearchBoxClicked.
        editText.setFocusableInTouchMode(listener != null);
    }

    public String getSearchQuery() {
        // Null text reads as an empty string, so callers never get null.
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    /** Shows the query; with submit true it is also submitted as if typed and searched. */
    public void setQuery(String query, boolean submit) {
        editText.setText(query);
        // Puts the caret after the last character; for example, the query "rock" puts it at 4.
        if (query != null) editText.setSelection(query.length());
        // Submits only a non-null, non-empty query, and does so through the callback, so the
        // SearchQueryListener receives onQuerySubmit.
        if (submit && query != null && !query.isEmpty()) callback.onQuerySubmitted(query);
    }

    public void setSearchQuery(String query, boolean submit) {
        setQuery(query, submit);
    }

    public void clearSearch() {
        // The flag is up only during setText. setText notifies text watchers synchronously, so any
        // empty-text handling reached from there sees the clear as made in code.
        clearing = true;
        editText.setText("");
        clearing = false;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setColors(int textColorRes, int backgroundRes) {
        editText.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        setBackgroundResource(backgroundRes);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchStartOffset(int offset) {
        // Changes only the left padding and keeps the other three.
        setPadding(offset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void focus() {
        editText.requestFocus();
    }

    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the keyboard is then not shown.
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        hideKeyboard(this, editText.getWindowToken());
    }

    /** Starts voice search as a tap on its voice button does: its SearchViewListener starts the
     * speech recognizer, from the screen that takes the spoken query. */
    public void startVoiceSearch() {
        if (searchViewListener != null) searchViewListener.onVoiceSearchClick();
    }

    /**
     * Static, so a caller holding only a window token can hide the keyboard through any box's
     * context.
     */
    public static void hideKeyboard(SearchBox searchBox, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) searchBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void onQueryEmpty(SearchBox searchBox) {
        searchBox.clearButton.setVisibility(GONE);
        searchBox.voiceButton.setVisibility(VISIBLE);
        // text emptied by typing is a clear that is not the close button's
        if (!searchBox.clearing && searchBox.searchQueryListener != null) searchBox.searchQueryListener.onQueryClear(false);
    }

    public static void onQueryNotEmpty(SearchBox searchBox) {
        searchBox.clearButton.setVisibility(VISIBLE);
        searchBox.voiceButton.setVisibility(GONE);
    }

    /**
     * Always 1, whatever the box, so any non-empty query meets the minimum.
     */
    public static int getMinQueryLength(SearchBox searchBox) {
        return 1;
    }
}
