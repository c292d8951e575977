/*
 * Holds two ordinal-indexed case tables. In the ContentSource table CONTENT is 1 and RECO is 2; in
 * the Status table LOADING is 1, SUCCESS is 2 and ERROR is 3. Any constant not listed reads 0.
 */
package com.dalvetix.music.video.di.home.factory;

import app.data.resource.Status;

import com.dalvetix.music.video.features.home.data.ContentSource;

public final class HomeContentSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeContentType = new int[ContentSource.values().length];
    public static final int[] $SwitchMap$app$base$core$model$Status;

    static {
        $SwitchMap$com$wynk$music$video$features$home$data$HomeContentType[ContentSource.CONTENT.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeContentType[ContentSource.RECO.ordinal()] = 2;
        // Allocated inside the static block after the first table is filled. Sizing it by
        // Status.values() keeps every ordinal in range.
        $SwitchMap$app$base$core$model$Status = new int[Status.values().length];
        $SwitchMap$app$base$core$model$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$app$base$core$model$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$app$base$core$model$Status[Status.ERROR.ordinal()] = 3;
    }
}
