/*
 * Receives the asynchronously generated palette and passes it, with the view it was built for, to
 * PaletteBackground.
 */
package com.jalvolia.wynkplayer.view

import androidx.palette.graphics.Palette
import android.view.View

internal class PaletteApplier(private val view: View) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        PaletteBackground.setGradientBackground(view, palette)
    }
}
