package com.dalvetix.music.video.deeplinkhandling;

public final class DeepLinkSwitchMap {
  // Maps each DeepLinkType ordinal to its case index.
  public static final int[] $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType = new int[DeepLinkType.values().length];

  static {
    // Indexes run from 1 to 27 with no gaps or repeats, and each named constant must exist in
    // DeepLinkType. The order differs from NavigationSwitchMap: for example, SHORT_URL is 9 here
    // but 1 there. A case index from one table must never be used to look up the other.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.MOOD.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.GRID.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.PLAYER.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ALBUM.ordinal()] = 4;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.PLAYLIST.ordinal()] = 5;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ARTIST.ordinal()] = 6;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SONG.ordinal()] = 7;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.PACKAGE.ordinal()] = 8;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SHORT_URL.ordinal()] = 9;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.HOME.ordinal()] = 10;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.MY_MUSIC.ordinal()] = 11;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.TRENDING.ordinal()] = 12;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SEARCH.ordinal()] = 13;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ALL_SONGS.ordinal()] = 14;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.ALL_PLAYLISTS.ordinal()] = 15;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.RECENTLY_PLAYED.ordinal()] = 16;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.APP_LANG.ordinal()] = 17;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.CONTENT_LANG.ordinal()] = 18;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.REGISTRATION.ordinal()] = 19;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.WEB_VIEW.ordinal()] = 20;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.EXTERNAL_BROWSER.ordinal()] = 21;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.UNFINISHED.ordinal()] = 22;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.HELP_SUPPORT.ordinal()] = 23;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SONG_QUALITY_SETTINGS.ordinal()] = 24;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.DOWNLOAD_QUALITY_SETTINGS.ordinal()] = 25;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SHARE_APP.ordinal()] = 26;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[DeepLinkType.SETTINGS.ordinal()] = 27;
  }
}
