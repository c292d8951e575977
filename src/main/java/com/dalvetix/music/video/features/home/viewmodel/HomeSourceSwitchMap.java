/*
 * Maps enum ordinals to small case numbers so switch statements over ContentSource and ItemType
 * can branch on a fixed int. Each array is sized to its enum's value count when the class loads.
 * Any constant that is not assigned keeps the default 0, which matches no case.
 */
package com.dalvetix.music.video.features.home.viewmodel;

import com.dalvetix.data.content.model.ItemType;
import com.dalvetix.music.video.features.home.data.ContentSource;

// Ordinal lookup tables for switches over enums.
public final class HomeSourceSwitchMap {
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeSource = new int[ContentSource.values().length];
    /**
     * This table uses the same ContentSource keys as the first one but in a different case order:
     * CONTENT is 1, RECO is 2 and LOCAL is 3. The two tables must not be swapped.
     */
    public static final int[] $SwitchMap$com$wynk$music$video$features$home$data$HomeSource$;
    public static final int[] $SwitchMap$com$wynk$data$content$model$ContentType;

    static {
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource[ContentSource.LOCAL.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource[ContentSource.CONTENT.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource[ContentSource.RECO.ordinal()] = 3;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource$ = new int[ContentSource.values().length];
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource$[ContentSource.CONTENT.ordinal()] = 1;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource$[ContentSource.RECO.ordinal()] = 2;
        $SwitchMap$com$wynk$music$video$features$home$data$HomeSource$[ContentSource.LOCAL.ordinal()] = 3;
        // Only SONG gets a case number, so every other ItemType reads 0.
        $SwitchMap$com$wynk$data$content$model$ContentType = new int[ItemType.values().length];
        $SwitchMap$com$wynk$data$content$model$ContentType[ItemType.SONG.ordinal()] = 1;
    }
}
