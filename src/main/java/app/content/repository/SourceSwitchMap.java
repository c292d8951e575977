/*
 * Builds nine lookup tables, each indexed by DataSource ordinal, in which LOCAL maps to 1 and
 * REMOTE to 2. Code switching on a DataSource can read table[source.ordinal()] and switch on that
 * int, so its case labels stay fixed even if the enum's constants are reordered. The tables hold
 * identical contents but are separate arrays, so writing into one leaves the others unchanged.
 */
package app.content.repository;

/**
 * Maps data source ordinals to the case indices used when switching on a data source.
 */
public final class SourceSwitchMap {

  /**
   * Sized from DataSource.values().length, so the array follows the enum's length; any constant
   * other than LOCAL or REMOTE keeps the default 0, which matches neither case 1 nor case 2 and
   * would fall to a switch's default branch.
   */
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource = new int[DataSource.values().length];
  /**
   * Declared final without an initializer, so each of these eight fields must be assigned exactly
   * once in the static block below; the language rejects a missing or second assignment.
   */
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$$$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$$$$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$$$$$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$;
  public static final int[] $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$$;

  static {
    // The first table comes from its field initializer, which runs before this block because
    // static initializers execute in textual order, so these writes see a non-null array.
    $SwitchMap$app$music$data$content$repository$DataSource[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource[DataSource.REMOTE.ordinal()] = 2;
    // Each later table repeats the same pattern: a new array of enum length is allocated, then
    // LOCAL is set to 1 and REMOTE to 2.
    $SwitchMap$app$music$data$content$repository$DataSource$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$[DataSource.REMOTE.ordinal()] = 2;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$$ = new int[DataSource.values().length];
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$$[DataSource.LOCAL.ordinal()] = 1;
    $SwitchMap$app$music$data$content$repository$DataSource$$$$$$$$[DataSource.REMOTE.ordinal()] = 2;
  }

}
