/*
 * Edit text that hands itself, its context and its XML attributes to TextFont.init when built, and
 * applies any Typeface passed to setMyTypeface directly to its typeface property.
 */
package com.dalvetix.music.video.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.TextFont

class WynkEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), TypefacedView {

    init {
        TextFont.init(this, context, attrs)
    }

    override fun setMyTypeface(myTypeface: Typeface?) {
        typeface = myTypeface
    }

}
