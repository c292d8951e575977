/*
 * Lets a view take a Typeface, possibly null, through one shared method.
 */
package com.dalvetix.music.video.view

import android.graphics.Typeface

interface TypefacedView {
    fun setMyTypeface(typeface: Typeface?)
}
