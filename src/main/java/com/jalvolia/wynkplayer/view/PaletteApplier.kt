package com.jalvolia.wynkplayer.view

import a.n.a.e_2
import android.view.View

/**
 * Receives the result requested in setBackgroundFromBitmap and paints it onto the view.
 */
internal class PaletteApplier(private val view: View) : e_2.c_2 {
    override fun a(palette: e_2?) {
        PaletteBackground.setGradientBackground(view, palette)
    }
}
