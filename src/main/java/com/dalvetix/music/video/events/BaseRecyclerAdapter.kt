/*
 * Shared adapter base that adds nothing to RecyclerView.Adapter.
 */
package com.dalvetix.music.video.events

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>()
