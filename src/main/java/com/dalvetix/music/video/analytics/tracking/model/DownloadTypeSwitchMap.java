package com.dalvetix.music.video.analytics.tracking.model;

/**
 * Case numbers for CollectionType are ARTIST 1, PLAYLIST 2 and ALBUM 3; unlisted constants read 0.
 */
public final class DownloadTypeSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType = new int[CollectionItem.CollectionType.values().length];
    public static final int[] $SwitchMap$com$wynk$music$video$di$home$model$ItemAction;

    static {
        $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType[CollectionItem.CollectionType.ARTIST.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType[CollectionItem.CollectionType.PLAYLIST.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$di$home$model$CollectionItem$CollectionType[CollectionItem.CollectionType.ALBUM.ordinal()] = 3;
        // Same numbering as DownloadActionSwitchMap, but this is a separate array filled in this
        // block.
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction = new int[ItemAction.values().length];
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction[ItemAction.DOWNLOAD.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction[ItemAction.PLAY.ordinal()] = 2;
    }
}
