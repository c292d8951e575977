/*
 * An AppCompatButton applies a custom font from its XML attributes during construction through
 * TextFont.applyCustomFont, and implements TypefacedView by assigning the given typeface directly.
 */
package com.dalvetix.music.video.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.dalvetix.music.video.R
import com.dalvetix.music.video.util.TextFont

class WynkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyle: Int = R.attr.buttonStyle) : AppCompatButton(context, attrs, defStyle), TypefacedView {

    init {
        TextFont.applyCustomFont(this, context, attrs)
    }

    override fun setMyTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }
}
