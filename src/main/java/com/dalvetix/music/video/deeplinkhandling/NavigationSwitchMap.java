/*
 * Builds a second lookup from SupportedDeeplinkType constants to case numbers 1 to 26, filled once
 * in the static initializer when the class loads. It is sized by SupportedDeeplinkType.values(),
 * so any ordinal fits. It lists one constant fewer than DeepLinkSwitchMap: PLAYER is absent, so
 * table[PLAYER.ordinal()] reads 0 and selects no numbered case.
 */
package com.dalvetix.music.video.deeplinkhandling;

/**
 * Ordinals are read when the class initializes, so reordering the enum keeps the mapping intact,
 * while renaming or removing a listed constant breaks compilation.
 */
public final class NavigationSwitchMap {
  // Maps each DeepLinkType ordinal to its case index.
  public static final int[] $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType = new int[SupportedDeeplinkType.values().length];

  static {
    // Case indexes run from 1 to 26 with no gaps or repeats, and 0 is left for unlisted constants.
    // Every constant named here must exist in SupportedDeeplinkType. These indexes differ from
    // DeepLinkSwitchMap: for example, SONG is 2 here but 7 there, so the two tables are not
    // interchangeable.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SHORT_URL.ordinal()] = 1;
    // Code switching on this table must handle 0, as read for PLAYER, as an outcome separate from
    // cases 1 to 26.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SONG.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ALBUM.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.PLAYLIST.ordinal()] = 4;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ARTIST.ordinal()] = 5;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.MOOD.ordinal()] = 6;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.GRID.ordinal()] = 7;
    // PACKAGE (8) and MY_MUSIC (11) are the only constants with the same number in both tables;
    // even so, the tables must not be swapped.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.PACKAGE.ordinal()] = 8;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.HOME.ordinal()] = 9;
    // SETTINGS sits at 10 here but is the last entry, 27, in DeepLinkSwitchMap.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SETTINGS.ordinal()] = 10;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.MY_MUSIC.ordinal()] = 11;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ALL_SONGS.ordinal()] = 12;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ALL_PLAYLISTS.ordinal()] = 13;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.RECENTLY_PLAYED.ordinal()] = 14;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.APP_LANG.ordinal()] = 15;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.CONTENT_LANG.ordinal()] = 16;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.REGISTRATION.ordinal()] = 17;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.UNFINISHED.ordinal()] = 18;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.HELP_SUPPORT.ordinal()] = 19;
    // TRENDING is 20 here and 12 in DeepLinkSwitchMap.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.TRENDING.ordinal()] = 20;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.WEB_VIEW.ordinal()] = 21;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.EXTERNAL_BROWSER.ordinal()] = 22;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SEARCH.ordinal()] = 23;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SHARE_APP.ordinal()] = 24;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SONG_QUALITY_SETTINGS.ordinal()] = 25;
    // Last entry: 26 numbered cases, against 27 in DeepLinkSwitchMap, the difference being PLAYER.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.DOWNLOAD_QUALITY_SETTINGS.ordinal()] = 26;
  }
}
