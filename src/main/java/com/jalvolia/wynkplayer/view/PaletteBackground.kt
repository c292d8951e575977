/*
 * Turns a bitmap into a two-colour vertical gradient background for a view. Palette generation
 * runs asynchronously, and PaletteApplier carries the target view through to buildGradient once
 * the palette is ready.
 */
package com.jalvolia.wynkplayer.view

import androidx.palette.graphics.Palette
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

object PaletteBackground {
    fun setBackgroundFromBitmap(resource: Bitmap, frameLayout: View) {
        Palette.from(resource).generate(PaletteApplier(frameLayout))
    }

    fun setGradientBackground(view: View, palette: Palette?) {
        buildGradient(view, palette)
    }

    private fun buildGradient(view: View, palette: Palette?) {
        // A null palette leaves the view's background unchanged.
        palette?.apply {
            val defaultColor = Color.BLACK

            val darkVibrantColor = getDarkVibrantColor(defaultColor)
            val vibrantColor = getVibrantColor(defaultColor)
            val darkMutedColor = getDarkMutedColor(defaultColor)
            val mutedColor = getMutedColor(defaultColor)
            val lightVibrantColor = getLightVibrantColor(defaultColor)
            val lightMutedColor = getLightMutedColor(defaultColor)

            // Black is the fallback for a missing swatch, so when both vibrant and dark muted are
            // absent the gradient uses muted and light vibrant instead.
            val colors = if (vibrantColor == defaultColor && darkMutedColor == defaultColor) {
                intArrayOf(mutedColor, lightVibrantColor)
            } else {
                intArrayOf(vibrantColor, darkMutedColor)
            }

            // BOTTOM_TOP puts the first colour at the bottom edge and the second at the top.
            val drawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
            view.background = drawable
        }
    }
}
