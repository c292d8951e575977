/*
 * Keeps two ordinal-indexed tables of case numbers, one for playlist holder types and one for feed
 * actions. The static block fills both once, when the class loads.
 */
package com.dalvetix.music.video.analytics.tracking.model;

/**
 * Case numbers for PlaylistHolderType are ARTIST 1, PLAYLIST 2 and ALBUM 3; unlisted constants read 0.
 */
public final class DownloadTypeSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType = new int[ItemPlaylistHolder.PlaylistHolderType.values().length];
    /**
     * Declared final without an initializer, so the static block must assign it exactly once
     * before any read.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$di$home$model$ItemAction;

    static {
        $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType[ItemPlaylistHolder.PlaylistHolderType.ARTIST.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType[ItemPlaylistHolder.PlaylistHolderType.PLAYLIST.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType[ItemPlaylistHolder.PlaylistHolderType.ALBUM.ordinal()] = 3;
        // Sized from FeedAction.values(), so every ordinal is a valid index. DOWNLOAD reads 1,
        // PLAY reads 2, and any other action reads 0.
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction = new int[FeedAction.values().length];
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction[FeedAction.DOWNLOAD.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction[FeedAction.PLAY.ordinal()] = 2;
    }
}
