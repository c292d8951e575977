package com.dalvetix.music.video.features.home.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The layout manager of a grid Home rail. */
open class CustomGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
