/*
 * Shows the child items of one Item as square cells, each built by SquareItemHolder with the
 * adapter's click callbacks. A null item or null child list gives zero cells, so the non-null
 * assertion in onBindViewHolder runs only when children exist.
 */
package com.dalvetix.music.video.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.analytics.tracking.model.SquareItemHolder

class ItemTracksAdapter(private val item: Item?, private val callbacks: ItemClickListener?) : RecyclerView.Adapter<SquareItemHolder>() {

    override fun getItemCount() = item?.items?.size ?: 0

    override fun onBindViewHolder(holder: SquareItemHolder, idx: Int) {
        item?.items!!.get(idx).let {
            holder.bind(it, null, idx, -1, it.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, idx: Int) = SquareItemHolder.create(parent, callbacks)
}
