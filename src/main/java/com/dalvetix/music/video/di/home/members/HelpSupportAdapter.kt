/*
 * Shows a fixed list of help items in a RecyclerView with one HelpSupportViewHolder per item, and
 * passes the same listener to every bound row.
 */
package com.dalvetix.music.video.di.home.members

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseRecyclerAdapter
import com.dalvetix.music.video.features.helpSupport.model.HelpSupportItemModel
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener

class HelpSupportAdapter(private val list: List<HelpSupportItemModel>, private val listener: OnBoardingListener) :
    BaseRecyclerAdapter<HelpSupportViewHolder>() {

    override fun onBindViewHolder(holder: HelpSupportViewHolder, position: Int) {
        holder.bind(list[position], listener)
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpSupportViewHolder {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // passing parent still applies the layout's params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_help_support, parent, false)
        return HelpSupportViewHolder(view)
    }
}
