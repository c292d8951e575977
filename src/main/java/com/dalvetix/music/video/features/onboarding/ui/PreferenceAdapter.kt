/*
 * Shows one fixed header row followed by one row per preference item, and tracks which items are
 * selected. Row positions are one ahead of list indices: row 0 is the header and row n holds item
 * n-1. Selection is kept in a SparseBooleanArray keyed by list index. setItem flips an entry and
 * sends a partial-update payload, so only the check state is redrawn. setList must run before any
 * selection call because it creates that array, and the header's attach and detach events are
 * passed to the listener.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseRecyclerAdapter as RecyclerBaseAdapter
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder as RecyclerViewBaseHolder
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.features.onboarding.models.OnBoardingPayload
import com.dalvetix.music.video.features.onboarding.viewholder.HeaderViewHolder
import com.dalvetix.music.video.features.onboarding.viewholder.ItemViewHolder

class PreferenceAdapter(private val clickListener: OnBoardingListener) :
    RecyclerBaseAdapter<RecyclerViewBaseHolder>() {

    /**
     * toMutableList copies the list, so later changes to the caller's list are not seen.
     */
    private var preferenceList: MutableList<Item>? = null
    /**
     * Created only in setList, so reading it earlier throws UninitializedPropertyAccessException.
     * Its keys are list indices, not row positions.
     */
    private lateinit var selectedItemsArray: SparseBooleanArray

    fun setList(list: List<Item>?) {
        preferenceList = list?.toMutableList()
        // Loading a new list always clears earlier selections.
        selectedItemsArray = SparseBooleanArray()

    }

    fun getSelectedStatus(position: Int): Boolean {
        // Keys that were never set read as false.
        return selectedItemsArray.get(position)
    }

    /**
     * Returns the live array rather than a copy, so callers see later toggles.
     */
    fun getSelectedArray() = selectedItemsArray

    // toggles the selection; the list is shifted by one for the header row
    fun setItem(position: Int) {
        // For example, if item 2 is selected, its entry becomes false and row 3 is refreshed with
        // OnBoardingPayload(false).
        if (selectedItemsArray.get(position)) {
            selectedItemsArray.put(position, false)
            notifyItemChanged(position + 1, OnBoardingPayload(false))
        } else {
            selectedItemsArray.put(position, true)
            notifyItemChanged(position + 1, OnBoardingPayload(true))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only row 0 is type 101, the header, and every other row is type 102.
            0 -> 101
            else -> 102
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewBaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            101 -> {
                val view = inflater.inflate(R.layout.layout_on_boarding_header, parent, false)
                HeaderViewHolder(view)
            }
            102 -> {
                val view = inflater.inflate(R.layout.item_on_boarding, parent, false)
                ItemViewHolder(view, clickListener)
            }
            else -> {
                // Reached only for a type other than 101 or 102, which getItemViewType never
                // returns.
                throw java.lang.IllegalStateException("Unknown type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewBaseHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bindHeading(
                    getString(holder, R.string.select_music_listen),
                    getString(holder, R.string.select_music_listen_subtext)
                )
            }
            is ItemViewHolder -> {
                // Subtracting one from the row gives the list index, so row 1 binds item 0 with
                // its selection flag.
                val item = preferenceList?.get(position - 1)
                holder.bind(item, selectedItemsArray.get(position - 1))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewBaseHolder, position: Int, payloads: MutableList<Any>) {
        // A full rebind runs when there is no payload or the first one is not an
        // OnBoardingPayload. Otherwise only the first payload is applied to an item row, and
        // setItem only targets rows from 1 up.
        if (payloads.isEmpty() || payloads[0] !is OnBoardingPayload) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            (holder as ItemViewHolder).bindPayload(payloads[0])
        }
    }

    private fun getString(holder: RecyclerViewBaseHolder, id: Int): String {
        return holder.itemView.context.getString(id)
    }


    override fun getItemCount(): Int {
        // A null list gives 0 rows with no header, an empty list gives 1 (the header alone), and
        // three items give 4.
        return preferenceList?.size?.plus(1) ?: 0
    }


    override fun onViewAttachedToWindow(holder: RecyclerViewBaseHolder) {
        super.onViewAttachedToWindow(holder)
        // Attaching the header passes true to the listener and detaching it passes false; item
        // rows report nothing.
        if (holder is HeaderViewHolder)
            clickListener.onHeaderHiddenFromScreen(true)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerViewBaseHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is HeaderViewHolder)
            clickListener.onHeaderHiddenFromScreen(false)
    }

    companion object

}
