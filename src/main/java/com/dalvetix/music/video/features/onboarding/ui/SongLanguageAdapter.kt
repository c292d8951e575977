/*
 * Recycler adapter that shows one header row followed by one row per language, so adapter
 * positions are one higher than list indices. setLanguages replaces the list with a copy.
 * updateLanguage writes one entry and refreshes its row with a payload carrying only the selected
 * flag, and the payload-aware bind sends that payload to the language holder instead of doing a
 * full rebind. Attaching the header view reports true to the click listener, and detaching it
 * reports false.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvetix.core.model.Lang
import com.dalvetix.music.video.R
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.events.BaseRecyclerAdapter
import com.dalvetix.music.video.features.onboarding.models.OnBoardingPayload
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.features.onboarding.viewholder.HeaderViewHolder
import com.dalvetix.music.video.features.onboarding.viewholder.LanguageViewHolder
import com.dalvetix.music.video.screen.Screen

class SongLanguageAdapter constructor(
        private val clickListener: OnBoardingListener,
        private val selectionType: String
) :
        BaseRecyclerAdapter<BaseRailViewHolder>() {
    /**
     * The list starts empty, so the header shows before setLanguages is called, while passing null
     * to setLanguages yields zero rows.
     */
    private var languages: MutableList<Lang>? = mutableListOf()

    // One extra row for the header; nothing at all without a language list
    override fun getItemCount(): Int {
        return languages?.let { it.size + 1 } ?: 0
    }

    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Any selectionType that is not matched falls back to the same change-language text
            // used for CHANGE_CONTENT_LANGUAGE.
            val subHeading = when (selectionType) {
                Screen.CHANGE_CONTENT_LANGUAGE.value -> R.string.change_song_language_sub_text.resolveString(
                        holder
                )
                Screen.LANGUAGE_SELECTION.value -> R.string.select_song_language_sub_text.resolveString(
                        holder
                )
                else -> R.string.change_song_language_sub_text.resolveString(
                        holder
                )
            }
            holder.bindHeading(
                    holder.view.context.resources.getString(R.string.select_song_language),
                    subHeading = subHeading
            )
        } else if (holder is LanguageViewHolder) {
            // Position 1 reads list index 0, because the header takes position 0.
            holder.bind(languages?.get(position - 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRailViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // View types come from getItemViewType, and any other value throws.
        return when (viewType) {
            101 -> {
                val view = inflater.inflate(R.layout.layout_on_boarding_header, parent, false)
                HeaderViewHolder(view)
            }
            102 -> {
                val view = inflater.inflate(R.layout.item_song_language, parent, false)
                LanguageViewHolder(view, clickListener)
            }
            else -> throw IllegalStateException("Unknown type")
        }
    }

    override fun onBindViewHolder(
            holder: BaseRailViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // Only the first payload is checked, and the cast relies on such payloads going only to
        // language rows, as updateLanguage sends them.
        if (payloads.isNotEmpty() && payloads[0] is OnBoardingPayload) {
            (holder as LanguageViewHolder).bindPayload(payloads[0])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    // 101 is the header at position 0, 102 every language row after it
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 101
            else -> 102
        }
    }

    override fun onViewAttachedToWindow(holder: BaseRailViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is HeaderViewHolder) clickListener.onHeaderHiddenFromScreen(true)
    }

    override fun onViewDetachedFromWindow(holder: BaseRailViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is HeaderViewHolder) clickListener.onHeaderHiddenFromScreen(false)
    }

    fun setLanguages(languages: MutableList<Lang>?) {
        // Stores a copy, so later edits to the caller's list do not reach the adapter, and because
        // no notify is issued here, the caller must refresh the view.
        this.languages = languages?.toMutableList()
    }

    private fun Int.resolveString(holder: BaseRailViewHolder) =
            holder.itemView.context.getString(this)

    fun updateLanguage(songLanguage: Lang, position: Int) {
        this.languages?.set(position, songLanguage)
        // position is a list index, shifted past the header, so index 2 refreshes adapter row 3.
        notifyItemChanged(position + 1, OnBoardingPayload(songLanguage.selected))
    }
}
