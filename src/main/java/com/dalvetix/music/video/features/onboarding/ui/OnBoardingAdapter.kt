/*
 * Shows a header row followed by one row per language. Position 0 is the header, and position n
 * maps to languages[n - 1]. Selection changes and header text updates are sent as payloads, so
 * only the affected row rebinds. Header attach and detach are reported to the click listener.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvetix.core.model.Lang
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseRecyclerAdapter
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.features.onboarding.models.HeaderPayload
import com.dalvetix.music.video.features.onboarding.models.OnBoardingPayload
import com.dalvetix.music.video.features.onboarding.viewholder.HeaderViewHolder
import com.dalvetix.music.video.features.onboarding.viewholder.LanguageViewHolder
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder

class OnBoardingAdapter(
        context: Context?,
        private val clickListener: OnBoardingListener) : BaseRecyclerAdapter<BaseRailViewHolder>() {

    /**
     * Replaced wholesale by setLanguages; updateLanguage edits it in place by language index.
     */
    private var languages = mutableListOf<Lang>()


    /**
     * The count includes one extra row for the header, so an empty language list still shows the
     * header.
     */
    override fun getItemCount(): Int = 1 + languages.size

    /**
     * Null when no context is given; setHeader overwrites both values.
     */
    private  var  headerTitle = context?.resources?.getString(R.string.select_app_language)
    private  var  headerSubtitle = context?.resources?.getString(R.string.view_app_preferred_language)

    /**
     * Language rows subtract one to skip the header, so adapter position 3 binds languages[2].
     */
    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bindHeading(
                    headerTitle,
                    headerSubtitle)
            is LanguageViewHolder -> holder.bind(languages[(position - 1)])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRailViewHolder {
        val baseViewHolder: BaseRailViewHolder
        val layoutInflater = LayoutInflater.from(parent.context)
        // 101: header, 102: language item
        when (viewType) {
            102 -> {
                val itemView = layoutInflater.inflate(R.layout.item_song_language, parent, false)
                baseViewHolder = LanguageViewHolder(
                    itemView,
                    clickListener
                )
            }
            101 -> {
                val headerView: View = layoutInflater.inflate(R.layout.layout_on_boarding_header, parent, false)
                baseViewHolder = HeaderViewHolder(headerView)
            }
            else -> throw IllegalStateException("Unknown type")
        }
        return baseViewHolder
    }

    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            // Only the first payload is checked. The casts rely on OnBoardingPayload going only to
            // language rows, as updateLanguage sends it, and HeaderPayload only to position 0.
            // Anything else falls back to a full bind.
            payloads.isNotEmpty() && payloads[0] is OnBoardingPayload -> (holder as LanguageViewHolder).bindPayload(payloads[0])
            payloads.isNotEmpty() && payloads[0] is HeaderPayload -> (holder as HeaderViewHolder).bindPayload(payloads[0])
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseRailViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The header scrolling into view passes true to the listener, and leaving the window
        // passes false.
        if ((holder is HeaderViewHolder))
            clickListener.onHeaderHiddenFromScreen(true)
    }

    override fun onViewDetachedFromWindow(holder: BaseRailViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if ((holder is HeaderViewHolder))
            clickListener.onHeaderHiddenFromScreen(false)
    }


    fun updateLanguage(songLanguage: Lang, position: Int) {
        this.languages[position] = songLanguage
        // The adapter position is the language index plus one for the header, and the payload
        // carries only the new selected flag.
        notifyItemChanged(position + 1, OnBoardingPayload(songLanguage.selected))
    }

    fun setLanguages(list: List<Lang>) {
        // No change is notified here, so rows already shown keep their old data until something
        // rebinds them.
        this.languages = list.toMutableList()
    }

    fun setHeader(title: String, subTitle: String) {
        this.headerTitle = title
        this.headerSubtitle = subTitle
        // The fields are stored as well, so a later full bind of the header shows the same text as
        // this partial one.
        notifyItemChanged(0, HeaderPayload(title, subTitle))
    }

    override fun getItemViewType(position: Int): Int {
       // Must match onCreateViewHolder: 101 for position 0 and 102 for every other row.
       return if (position == 0) {
           101
        } else 102
    }
}
