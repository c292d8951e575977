/*
 * Holds three tables that map ListStyle ordinals to case numbers, all filled in the static block.
 * The first two are identical: HEADER 1, FOOTER 2, HEADER_AND_FOOTER 3. The third skips FOOTER and
 * gives HEADER_AND_FOOTER the number 2.
 */
package com.dalvetix.music.video.di.home.state;

import com.dalvetix.music.video.modules.search.ListStyle;

public final class ViewTypeSwitchMap {

  public static final int[] $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType = new int[ListStyle.values().length];

  /**
   * Has no initializer, so this table and the next stay null until the static block assigns them.
   */
  public static final int[] $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$;

  public static final int[] $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$$;

  static {
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType[ListStyle.HEADER.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType[ListStyle.FOOTER.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType[ListStyle.HEADER_AND_FOOTER.ordinal()] = 3;
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$ = new int[ListStyle.values().length];
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$[ListStyle.HEADER.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$[ListStyle.FOOTER.ordinal()] = 2;
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$[ListStyle.HEADER_AND_FOOTER.ordinal()] = 3;
    // FOOTER is never written here, so a FOOTER lookup returns 0. In this table 2 means
    // HEADER_AND_FOOTER, not FOOTER as in the other two.
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$$ = new int[ListStyle.values().length];
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$$[ListStyle.HEADER.ordinal()] = 1;
    $SwitchMap$com$wynk$music$video$screens$detail$HeaderFooterType$$[ListStyle.HEADER_AND_FOOTER.ordinal()] = 2;
  }
}
