package com.dalvetix.music.video.analytics.tracking.model;

/**
 * FeedAction ordinal to case number: DOWNLOAD is 1, PLAY is 2, every other constant is 0.
 */
public final class DownloadActionSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$di$home$model$ItemAction = new int[FeedAction.values().length];

    static {
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction[FeedAction.DOWNLOAD.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$di$home$model$ItemAction[FeedAction.PLAY.ordinal()] = 2;
    }
}
