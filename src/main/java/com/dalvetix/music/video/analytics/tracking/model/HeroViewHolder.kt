/*
 * Binds one hero rail entry from a LayoutFeedItem into its views and remembers the bound Item for
 * impression tracking. bindItem must run before trackImpression, because it stores the adapter
 * position and sets currentItem. currentItem stays null unless the feed data is an Item. Layout
 * fields (background, heading, subheading and title) are applied first. Then come the Item's
 * title, song count, up to five thumbnails, play icon, download state and click listeners. Card
 * taps go to HeroItemClickListener, which reads this holder's listener and stored position.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkDownloadButton
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class HeroViewHolder(
        private val view: View,
        internal val listener: ItemClickListener) : BaseRailViewHolder(view) {
    /**
     * Set only when the bound data is an Item; while it is null, trackImpression skips rail
     * tracking.
     */
    private var currentItem: Item? = null
    /**
     * Adapter position captured at bind time; both trackImpression and HeroItemClickListener use
     * this stored value.
     */
    internal var position:Int = 0

    override fun trackImpression() {
        super.trackImpression()
        currentItem?.let { AnalyticsTracker.trackRailViewed(it, listener.getScreen(), position) }
    }

    fun bindItem(item: LayoutFeedItem<*>?) {
        position = this.adapterPosition
        // Cleared first so that a recycled holder does not keep reporting the previous binding's
        // item.
        currentItem = null
        item?.let {
            // An image URL wins over a colour; a colour that fails to parse leaves the background
            // unchanged.
            if(item.layout.background!=null && item.layout.background?.imageUrl!=null) {
                view.findViewById<WynkImageView>(ViewIds.iv_background).load(item.layout.background?.imageUrl)
            }else{
                item.layout.background?.let {
                    it.color?.let { color ->
                        ViewUtils.parseColorOrNull(color)?.let { color1 ->
                            view.findViewById<WynkImageView>(ViewIds.iv_background).setBackgroundColor(color1)
                        }
                    }
                }
            }
            // A missing heading object leaves the view as it was; only an empty text hides it.
            item.layout.heading?.let { heading ->
                if (heading.text.isNullOrEmpty()) {
                    view.findViewById<WynkTextView>(ViewIds.tv_title_hero).hide()
                } else {
                    view.findViewById<WynkTextView>(ViewIds.tv_title_hero).apply {
                        text = heading.text
                        show()
                        ViewUtils.setTextColorFromHex(this, heading.color)
                    }
                }
            }
            item.layout.subHeading?.let { subHeading ->
                if (subHeading.text.isNullOrEmpty()) {
                    view.findViewById<WynkTextView>(ViewIds.tv_subtitle_hero).hide()
                } else {
                    view.findViewById<WynkTextView>(ViewIds.tv_subtitle_hero).apply {
                        text = subHeading.text
                        show()
                        ViewUtils.setTextColorFromHex(this, subHeading.color)
                    }
                }
            }
            // Unlike heading and subheading, an empty layout title never hides the view, which
            // leaves room for the Item's own title below.
            item.layout.title?.let {
                if (StringChecks.isNonEmpty(it.text)) {
                    view.findViewById<WynkTextView>(ViewIds.tv_item_title).apply {
                        text = it.text
                        show()
                        ViewUtils.setTextColorFromHex(this, it.color)
                    }
                }
            }
            (item.data as? Item)?.let { item ->
                currentItem = item
                // Reads the view's current text, so a non-empty layout title set above takes
                // precedence over item.title.
                if (view.findViewById<WynkTextView>(ViewIds.tv_item_title).text.isNullOrEmpty()) {
                    if (StringChecks.isNonEmpty(item.title)) {
                        view.findViewById<WynkTextView>(ViewIds.tv_item_title).apply {
                            text = item.title
                            show()
                        }
                    } else {
                        view.findViewById<WynkTextView>(ViewIds.tv_item_title).hide()
                    }

                }
                // The count is formatted into R.string.songs; a zero or negative total hides the
                // subtitle.
                if (item.total > 0) {
                    ViewUtils.setFormattedText(view.findViewById(ViewIds.tv_item_subtitle), R.string.songs, item.total.toString())
                    view.findViewById<WynkTextView>(ViewIds.tv_item_subtitle).show()
                } else {
                    view.findViewById<WynkTextView>(ViewIds.tv_item_subtitle).hide()
                }
                item.items?.let {
                    // Collect up to five distinct thumbnails from the child items
                    val list = arrayListOf<String>()
                    for (innerItem in it) {
                        // The size is checked before adding, so the loop stops at the first child
                        // after five distinct URLs are found; children with a null or repeated
                        // smallImage are skipped.
                        if (list.size == 5) {
                            break
                        } else if (innerItem.smallImage != null && !list.contains(innerItem.smallImage!!)) {
                            list.add(innerItem.smallImage!!)
                            timber.log.Timber.d("id= " + innerItem.id + ", smallImage = " + innerItem.smallImage)
                        }
                    }
                    // A size above four means exactly five distinct URLs, one for each image slot.
                    if (list.size > 4) {

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_1).apply {
                            loadImage(list[0])
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_2).apply {
                            loadImage(list[1])
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_3).apply {
                            loadImage(list[2])
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_4).apply {
                            loadImage(list[3])
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_5).apply {
                            loadImage(list[4])
                        }

                    } else if (it.size > 4) {
                        // With fewer than five distinct URLs but more than four children, the
                        // first five children's images load as they are, so repeats or nulls can
                        // appear. For example, smallImages A,A,B,B,C,null give the list A,B,C, and
                        // the slots show A,A,B,B,C. With four or fewer children, no slot changes.
                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_1).apply {
                            loadImage(it[0].smallImage)
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_2).apply {
                            loadImage(it[1].smallImage)
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_3).apply {
                            loadImage(it[2].smallImage)
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_4).apply {
                            loadImage(it[3].smallImage)
                        }

                        view.findViewById<WynkImageView>(ViewIds.iv_item_image_5).apply {
                            loadImage(it[4].smallImage)
                        }

                    } else {
                    }
                }

                view.findViewById<WynkImageView>(ViewIds.iv_action).apply {
                    setImageResource(R.drawable.ic_play_feature_red_32dp)
                    show()
                }
                // A null download state is shown on the button as NONE.
                view.findViewById<WynkDownloadButton>(ViewIds.btn_state).setDownloadState((item.downloadState ?: DownloadState.NONE))
                // Only DOWNLOADED gets the downloaded label with a 2 dp left margin; every other
                // state, null included, shows the download label with no margin.
                when(item.downloadState){
                    DownloadState.DOWNLOADED -> {
                        view.findViewById<WynkTextView>(ViewIds.tv_item).setText(R.string.text_downloaded)
                        setTextMargin(view.findViewById<WynkTextView>(ViewIds.tv_item),2)
                    }
                    else -> {
                        view.findViewById<WynkTextView>(ViewIds.tv_item).setText(R.string.text_download)
                        setTextMargin(view.findViewById<WynkTextView>(ViewIds.tv_item),0)
                    }
                }
                // One header listener serves both the whole card and the play icon, while the
                // bordered inner card gets the item-click listener.
                val headerClickListener = HeaderClickListener(item, view, layoutItem = it, holder = this)
                view.findViewById<ConstraintLayout>(ViewIds.parent_view).apply {
                    setOnClickListener(headerClickListener)
                }

                view.findViewById<WynkImageView>(ViewIds.iv_action).apply {
                    setOnClickListener(headerClickListener)
                }

                view.findViewById<ConstraintLayout>(ViewIds.bordered_parent_view).also { constraintlayout->
                    constraintlayout.show()
                    constraintlayout.setOnClickListener(HeroItemClickListener(item,view,layoutItem= it,presenter = this))
                }

            }?: kotlin.run {
                // Covers data that is not an Item: the five slots get placeholders, the first a
                // larger one, and currentItem stays null.
                view.findViewById<WynkImageView>(ViewIds.iv_item_image_1).apply {
                    setPlaceHolder(R.drawable.img_placeholder_song_168_x_168)
                }
                view.findViewById<WynkImageView>(ViewIds.iv_item_image_2).apply {
                    setPlaceHolder(R.drawable.img_placeholder_song_80_x_80)
                }
                view.findViewById<WynkImageView>(ViewIds.iv_item_image_3).apply {
                    setPlaceHolder(R.drawable.img_placeholder_song_80_x_80)
                }
                view.findViewById<WynkImageView>(ViewIds.iv_item_image_4).apply {
                    setPlaceHolder(R.drawable.img_placeholder_song_80_x_80)
                }
                view.findViewById<WynkImageView>(ViewIds.iv_item_image_5).apply {
                    setPlaceHolder(R.drawable.img_placeholder_song_80_x_80)
                }
            }
        }
    }

    /**
     * Assumes the text view sits in a ConstraintLayout, since the cast throws otherwise. It
     * converts the dp value to pixels for the left margin and zeroes the other three, and
     * reassigning layoutParams makes the change take effect.
     */
    private fun setTextMargin(textView: WynkTextView?,margin: Int) {
        textView?.let { tv_item->
            val layoutParams = tv_item.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(ViewUtils.dpToPixels(margin),0,0,0)
            tv_item.layoutParams = layoutParams
        }

    }

    /**
     * Skips the load when the view's tag already holds this URL, so rebinding the same thumbnail
     * does not reset it to the placeholder. For example, tag "x" with url "x" does nothing, while
     * a null tag always loads.
     */
    private fun WynkImageView.loadImage(url: String?) {
        if (tagCustom == null || tagCustom != url) {
            setPlaceHolder(R.drawable.img_placeholder_song_80_x_80)
                    .load(url)
            tagCustom = url
        }
    }
}
