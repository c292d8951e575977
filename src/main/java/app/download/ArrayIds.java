/*
 * Holds one compile-time int constant, bad_words.
 */
package app.download;

public final class ArrayIds {
   public static final int bad_words = 2130903043;
}
