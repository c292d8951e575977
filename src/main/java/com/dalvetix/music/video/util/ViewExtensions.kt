/*
 * Thin Kotlin wrappers over ViewUtils. The generic show and hide return the same view, so calls
 * can be chained. The null-tolerant forms are exported to Java as showView and hideView. The rest
 * forward text and colour helpers unchanged; only showKeyboard adds logic of its own.
 */
package com.dalvetix.music.video.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Extension and plain-function forms of the ViewUtils helpers, under the names the screens call.
 */
fun <T : View> T.show(): T = ViewUtils.show(this)

fun <T : View> T.hide(): T = ViewUtils.hide(this)

/**
 * JvmName keeps these apart in Java from the extension forms above, which compile to static
 * methods with the same single View parameter.
 */
@JvmName("showView")
fun show(view: View?) {
    view?.let { ViewUtils.show(it) }
}

@JvmName("hideView")
fun hide(view: View?) {
    view?.let { ViewUtils.hide(it) }
}

fun dpToPixels(dp: Int): Int = ViewUtils.dpToPixels(dp)

fun <T : TextView> T.fadeIn(duration: Long) = ViewUtils.fadeIn(this, duration)

fun <T : TextView> T.fadeOut(duration: Long) = ViewUtils.fadeOut(this, duration)

fun <T : TextView> T.setTextColorFromHex(colorHex: String?) = ViewUtils.setTextColorFromHex(this, colorHex)

fun <T : TextView> T.setFormattedText(@StringRes resId: Int, vararg formatArgs: Any) =
        ViewUtils.setFormattedText(this, resId, *formatArgs)

/**
 * The colour resolves through ContextCompat, which also works on API levels older than
 * Context.getColor.
 */
fun Context.getColor2(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * After delayMillis, focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard(delayMillis: Int) {
    // The runnable is posted on the view's own queue, so focus and the keyboard request happen
    // after the delay on the main thread. SHOW_IMPLICIT asks for the keyboard without forcing it.
    postDelayed({
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delayMillis.toLong())
}
