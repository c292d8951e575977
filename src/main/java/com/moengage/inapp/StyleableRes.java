/*
 * Holds the MoERatingBar styleable array and starColor's index into it.
 */
package com.moengage.inapp;

public final class StyleableRes {
	public static final int[] MoERatingBar = new int[]{2130969058};
	public static final int MoERatingBar_starColor = 0;
}
