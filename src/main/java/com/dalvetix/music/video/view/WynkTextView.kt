package com.dalvetix.music.video.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalvetix.music.video.util.TextFont

class WynkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), TypefacedView {

    init {
        TextFont.init(this, context, attrs)
    }

    override fun setMyTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }
}
