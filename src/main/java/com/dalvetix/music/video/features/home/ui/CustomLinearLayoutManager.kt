package com.dalvetix.music.video.features.home.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The layout manager of a horizontal Home rail. */
open class CustomLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
