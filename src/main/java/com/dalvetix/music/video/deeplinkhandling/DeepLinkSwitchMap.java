/*
 * Builds a lookup table from each SupportedDeeplinkType constant to a fixed case number from 1 to
 * 27, for code that switches on a number rather than on the enum. The table is filled once, in the
 * static initializer when the class first loads. Its length comes from
 * SupportedDeeplinkType.values(), so every ordinal indexes inside it.
 */
package com.dalvetix.music.video.deeplinkhandling;

/**
 * Slots are found by ordinal at load time, so reordering SupportedDeeplinkType keeps each constant
 * on its case number. Renaming or removing a listed constant stops the class from compiling.
 */
public final class DeepLinkSwitchMap {
  // Maps each DeepLinkType ordinal to its case index.
  public static final int[] $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType = new int[SupportedDeeplinkType.values().length];

  static {
    // Indexes run from 1 to 27 with no gaps or repeats, and each named constant must exist in
    // SupportedDeeplinkType. The order differs from NavigationSwitchMap: for example, SHORT_URL is 9 here
    // but 1 there. A case index from one table must never be used to look up the other.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.MOOD.ordinal()] = 1;
    // The array reference is final but its entries are not, so code must only read them once the
    // class has initialized.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.GRID.ordinal()] = 2;
    // PLAYER appears only in this table, and NavigationSwitchMap leaves its slot at 0; here,
    // table[PLAYER.ordinal()] reads 3 and selects case 3.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.PLAYER.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ALBUM.ordinal()] = 4;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.PLAYLIST.ordinal()] = 5;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ARTIST.ordinal()] = 6;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SONG.ordinal()] = 7;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.PACKAGE.ordinal()] = 8;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SHORT_URL.ordinal()] = 9;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.HOME.ordinal()] = 10;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.MY_MUSIC.ordinal()] = 11;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.TRENDING.ordinal()] = 12;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SEARCH.ordinal()] = 13;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ALL_SONGS.ordinal()] = 14;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.ALL_PLAYLISTS.ordinal()] = 15;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.RECENTLY_PLAYED.ordinal()] = 16;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.APP_LANG.ordinal()] = 17;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.CONTENT_LANG.ordinal()] = 18;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.REGISTRATION.ordinal()] = 19;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.WEB_VIEW.ordinal()] = 20;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.EXTERNAL_BROWSER.ordinal()] = 21;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.UNFINISHED.ordinal()] = 22;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.HELP_SUPPORT.ordinal()] = 23;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SONG_QUALITY_SETTINGS.ordinal()] = 24;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.DOWNLOAD_QUALITY_SETTINGS.ordinal()] = 25;
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SHARE_APP.ordinal()] = 26;
    // SETTINGS closes the table at 27, while NavigationSwitchMap gives it 10; a constant later
    // added to the enum but not listed here reads 0, which matches no case from 1 to 27.
    $SwitchMap$com$wynk$music$video$deeplinkhandling$DeepLinkType[SupportedDeeplinkType.SETTINGS.ordinal()] = 27;
  }
}
