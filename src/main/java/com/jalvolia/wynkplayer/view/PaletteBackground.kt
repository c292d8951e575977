package com.jalvolia.wynkplayer.view

import a.n.a.e_2
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

object PaletteBackground {
    fun setBackgroundFromBitmap(resource: Bitmap, frameLayout: View) {
        e_2.a(resource).a(PaletteApplier(frameLayout))
    }

    fun setGradientBackground(view: View, palette: e_2?) {
        buildGradient(view, palette)
    }

    private fun buildGradient(view: View, palette: e_2?) {
        // A null palette leaves the view's background unchanged.
        palette?.apply {
            val defaultColor = Color.BLACK

            val darkVibrantColor = f(defaultColor)
            val vibrantColor = d(defaultColor)
            val darkMutedColor = b(defaultColor)
            val mutedColor = e(defaultColor)
            val lightVibrantColor = c(defaultColor)
            val lightMutedColor = a(defaultColor)

            // If vibrantColor and darkMutedColor both equal black, the gradient would be black
            // only, so mutedColor and lightVibrantColor are used.
            val colors = if (vibrantColor == defaultColor && darkMutedColor == defaultColor) {
                intArrayOf(mutedColor, lightVibrantColor)
            } else {
                intArrayOf(vibrantColor, darkMutedColor)
            }

            // The first color sits at the bottom, the second at the top.
            val drawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
            view.background = drawable
        }
    }
}
