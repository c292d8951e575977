/*
 * Reacts to each new help item list by giving the fragment's RecyclerView a fresh vertical
 * LinearLayoutManager and a new HelpSupportAdapter over that list, with the fragment as click
 * listener.
 */
package com.dalvetix.music.video.di.home.members

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.helpSupport.model.HelpSupportItemModel

internal class HelpSupportObserver(private val fragment: HelpSupportFragment) : Observer<List<HelpSupportItemModel>> {

    /**
     * Calls requireView, which throws if the fragment's view is gone.
     */
    override fun onChanged(list: List<HelpSupportItemModel>) {
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_help_support).layoutManager =
                LinearLayoutManager(fragment.activity, RecyclerView.VERTICAL, false)
        fragment.requireView().findViewById<RecyclerView>(R.id.rv_help_support).adapter =
                HelpSupportAdapter(list, fragment)
    }

}
