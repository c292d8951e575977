/*
 * Builds two int tables indexed by ComponentType ordinal that give PLAYER, DOWNLOAD, COMMON and
 * SLEEP_TIMER the numbers 1 to 4. Both tables are filled once by the static block when the class
 * is first initialized.
 */
package app.data.model;

// Lookup tables that map Type ordinals to the case indices used by switches over Type.
public final class ComponentTypeSwitchMap {
   /**
    * The length comes from values().length, so every ComponentType constant has a slot. Any
    * constant other than the four listed keeps Java's default 0, which is outside the 1 to 4
    * range.
    */
   public static final int[] $SwitchMap$app$data$model$Type = new int[ComponentType.values().length];
   public static final int[] $SwitchMap$app$data$model$Type$;

   static {
      $SwitchMap$app$data$model$Type[ComponentType.PLAYER.ordinal()] = 1;
      $SwitchMap$app$data$model$Type[ComponentType.DOWNLOAD.ordinal()] = 2;
      $SwitchMap$app$data$model$Type[ComponentType.COMMON.ordinal()] = 3;
      $SwitchMap$app$data$model$Type[ComponentType.SLEEP_TIMER.ordinal()] = 4;
      // Assigned here rather than at its declaration, since a final field without an initializer
      // must get its one assignment in the static block; it ends up with the same four entries as
      // the first table.
      $SwitchMap$app$data$model$Type$ = new int[ComponentType.values().length];
      $SwitchMap$app$data$model$Type$[ComponentType.PLAYER.ordinal()] = 1;
      $SwitchMap$app$data$model$Type$[ComponentType.DOWNLOAD.ordinal()] = 2;
      $SwitchMap$app$data$model$Type$[ComponentType.COMMON.ordinal()] = 3;
      $SwitchMap$app$data$model$Type$[ComponentType.SLEEP_TIMER.ordinal()] = 4;
   }
}
