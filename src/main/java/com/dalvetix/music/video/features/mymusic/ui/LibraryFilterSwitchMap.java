/*
 * Builds a table once at class initialization that turns a LibraryFilter ordinal into a case
 * number: ALL_SONGS 1, ALL_PLAYLISTS 2, RECENTLY_PLAYED 3.
 */
package com.dalvetix.music.video.features.mymusic.ui;

import com.dalvetix.music.video.enums.LibraryFilter;

// Maps LibraryFilter ordinals to switch case indices.
public final class LibraryFilterSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$enums$LibraryFilter = new int[LibraryFilter.values().length];

    static {
        // Any LibraryFilter constant not listed keeps 0 and matches none of these case numbers.
        $SwitchMap$com$wynk$music$video$enums$LibraryFilter[LibraryFilter.ALL_SONGS.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$enums$LibraryFilter[LibraryFilter.ALL_PLAYLISTS.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$enums$LibraryFilter[LibraryFilter.RECENTLY_PLAYED.ordinal()] = 3;
    }
}
