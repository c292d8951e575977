/*
 * Shows a list of strings as recent search rows, each holder created with the given listener. A
 * null list gives zero rows, so the non-null assertion in binding runs only when strings exist.
 * Each string is trimmed of surrounding whitespace before it is shown.
 */
package com.dalvetix.music.video.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.features.search.viewholders.RecentSearchItemViewHolder

class StringListAdapter(
    private val items: List<String>?,
    private val listener: SearchListener?
) :
    RecyclerView.Adapter<RecentSearchItemViewHolder>() {


    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: RecentSearchItemViewHolder, idx: Int) {
        holder.configure(items!![idx].trim())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        idx: Int
    ) = RecentSearchItemViewHolder.create(parent, listener);
}
