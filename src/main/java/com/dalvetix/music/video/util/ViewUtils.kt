/*
 * Static view helpers for dp-to-pixel conversion, hex colors, resource lookup, formatted text,
 * visibility and fades. fadeOut and fadeIn share the view's animator listener, so fadeIn clears
 * the hiding listener that fadeOut sets.
 */
package com.dalvetix.music.video.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.core.content.ContextCompat as ResourceCompat
import app.log.Logger

object ViewUtils {

    @JvmStatic
    fun dpToPixels(inputPixels: Int): Int {
        // Uses system-wide metrics, not a view's; densityDpi 480 gives a factor of 3, so 10
        // becomes 30.
        return Math.round(inputPixels * (Resources.getSystem().displayMetrics.densityDpi / 160f))
    }

    @JvmStatic
    fun <T : TextView> setTextColorFromHex(textView: T, colorHex: String?) {
        // Null is ignored silently; an unparseable hex is logged and the existing color is kept.
        if (colorHex == null) return

        try {
            textView.setTextColor(Color.parseColor(colorHex))
        } catch (exception: Exception) {
            Logger.e("Error while setting color. Color hex code: $colorHex")
        }
    }

    @JvmStatic
    fun getDisplayMetrics(view: View): DisplayMetrics {
        return view.resources.displayMetrics
    }

    @JvmStatic
    fun viewDpToPixels(view: View, dp: Int): Int {
        // Adding 0.5 before truncation rounds non-negative results: density 1.5 and dp 3 give 4.5
        // + 0.5 = 5.
        return (dp * getDisplayMetrics(view).density + 0.5).toInt()
    }

    @JvmStatic
    fun parseColorOrNull(colorHex: String?): Int? {
        // Any parse failure returns null rather than throwing.
        return try {
            Color.parseColor(colorHex)
        } catch (exception: Exception) {
            null
        }
    }

    @JvmStatic
    fun getColor(context: Context, resourceId: Int): Int {
        return ResourceCompat.getColor(context, resourceId)
    }

    @JvmStatic
    fun getDrawable(context: Context, resourceId: Int): Drawable? {

        return ResourceCompat.getDrawable(context, resourceId)
    }

    @JvmStatic
    fun <T : TextView> setFormattedText(textView: T, resId: Int, vararg formatArgs: Any) {
        textView.text = textView.context.getString(resId, *formatArgs)
    }

    @JvmStatic
    fun <T:View> show(view:T):T{
        view.visibility = VISIBLE
        return view
    }
    @JvmStatic
    fun <T:View> hide(view:T):T{
        view.visibility = GONE
        return view
    }

    @JvmStatic
    fun <T : TextView> fadeOut(textView: T, duration: Long) {
        // Alpha animates from its current value to 0; the listener then sets GONE.
        textView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(HideOnEndListener(textView))
    }

    @JvmStatic
    fun <T : TextView> fadeIn(textView: T, duration: Long) {
        // Made visible before animating so the fade shows; alpha rises from its current value,
        // which is 0 after a completed fadeOut.
        textView.visibility = VISIBLE
        textView.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null)
    }
}
