/*
 * Holds one compile-time int constant, download_notification_count.
 */
package app.download;

public final class PluralIds {
   public static final int download_notification_count = 2131689472;
}
