package com.dalvetix.music.video;

/**
 * Attribute arrays of the app's custom views, read by index: the attrs in res/values/attrs.xml are
 * declared in index order.
 */
public final class Styleables {
    public static final int[] WynkImageView = R.styleable.WynkImageView;
    public static final int[] WynkDownloadButton = R.styleable.WynkDownloadButton;
    public static final int[] PlayerPanelLayout = R.styleable.PlayerPanelLayout;
}
