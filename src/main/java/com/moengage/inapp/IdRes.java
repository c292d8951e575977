/*
 * Holds the moe_close view id as a fixed integer constant.
 */
package com.moengage.inapp;

public final class IdRes {
	public static final int moe_close = 2131231011;
}
