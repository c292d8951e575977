/*
 * Fonts are read from assets once for each path and then reused. applyCustomFont reads the view's
 * textStyle attribute and picks the bold or regular font resource. getTypeface turns that resource
 * into an asset path and returns the cached Typeface or creates one.
 */
package com.dalvetix.music.video.util

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.dalvetix.music.video.R
import com.dalvetix.music.video.view.TypefacedView

/**
 * Applies the app fonts (assets named by R.string.font_bold / font_regular) to the Wynk text views:
 * android:textStyle="bold" gets the bold font, anything else the regular one.
 */
object TextFont {

    /**
     * Keyed by asset path. The cache is guarded with synchronized, so views built on different
     * threads share one Typeface per font.
     */
    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun init(view: View, context: Context, attrs: AttributeSet?) {
        applyCustomFont(view, context, attrs)
    }

    @JvmStatic
    fun applyCustomFont(view: View, context: Context, attrs: AttributeSet?) {
        if (view !is TypefacedView) {
            TypefacedViewWarning()
            return
        }
        val style = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL)
                ?: Typeface.NORMAL
        // Bold is tested as a bit, so bold|italic (value 3) also gets the bold font; a view with
        // no attrs counts as normal.
        view.setMyTypeface(getTypeface(context, if (style and Typeface.BOLD != 0) R.string.font_bold else R.string.font_regular))
    }

    @JvmStatic
    fun getTypeface(context: Context, fontRes: Int): Typeface? {
        val path = context.getString(fontRes)
        synchronized(cache) {
            cache[path]?.let { return it }
            // A missing or unreadable asset returns null and is not cached, so the next call tries
            // to load it again.
            return try {
                Typeface.createFromAsset(context.assets, path).also { cache[path] = it }
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
