/*
 * Returns Glide's request manager for a context as GlideRequests; the cast fails with
 * ClassCastException if Glide returns any other type.
 */
package com.dalvetix.music.video;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {
  /**
   * @see Glide#with(Context)
   */
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
