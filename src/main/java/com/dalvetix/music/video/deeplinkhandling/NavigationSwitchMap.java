package com.dalvetix.music.video.deeplinkhandling;

public final class NavigationSwitchMap {
  // Maps each DeepLinkType ordinal to its case index.
  public static final int[] $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType = new int[DeepLinkType.values().length];

  static {
    // Case indexes run from 1 to 26 with no gaps or repeats, and 0 is left for unlisted constants.
    // Every constant named here must exist in DeepLinkType. These indexes differ from
    // DeepLinkSwitchMap: for example, SONG is 2 here but 7 there, so the two tables are not
    // interchangeable.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SHORT_URL.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SONG.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ALBUM.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.PLAYLIST.ordinal()] = 4;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ARTIST.ordinal()] = 5;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.MOOD.ordinal()] = 6;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.GRID.ordinal()] = 7;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.PACKAGE.ordinal()] = 8;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.HOME.ordinal()] = 9;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SETTINGS.ordinal()] = 10;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.MY_MUSIC.ordinal()] = 11;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ALL_SONGS.ordinal()] = 12;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ALL_PLAYLISTS.ordinal()] = 13;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.RECENTLY_PLAYED.ordinal()] = 14;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.APP_LANG.ordinal()] = 15;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.CONTENT_LANG.ordinal()] = 16;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.REGISTRATION.ordinal()] = 17;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.UNFINISHED.ordinal()] = 18;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.HELP_SUPPORT.ordinal()] = 19;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.TRENDING.ordinal()] = 20;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.WEB_VIEW.ordinal()] = 21;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.EXTERNAL_BROWSER.ordinal()] = 22;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SEARCH.ordinal()] = 23;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SHARE_APP.ordinal()] = 24;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SONG_QUALITY_SETTINGS.ordinal()] = 25;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.DOWNLOAD_QUALITY_SETTINGS.ordinal()] = 26;
  }
}
