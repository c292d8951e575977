/*
 * Binds one list row to an Item: the title, a song-count subtitle, the artwork, and either a play
 * icon or a download button. It also attaches a listener to each clickable view, built from the
 * same item, secondary item, position and index. Row listeners such as ActionClickListener call
 * back into getCallback and buildAnalyticsBundle, so every action they forward uses this holder's
 * callback and screen. With no callback, the overflow menu never opens and analytics bundles are
 * null.
 */
package com.dalvetix.music.video.features.player.upnext

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.data.shared.enumClasses.RecoPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.analytics.tracking.model.FeedAction
import com.dalvetix.music.video.base.BaseViewHolder
import com.dalvetix.music.video.base.item.ExpandableItem
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.callback.screen
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.PopupMenuHelper
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkDownloadButton
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

/**
 * actionIconType is fixed for the holder's lifetime and chooses, on every bind, between the play
 * icon and the download button.
 */
class ItemViewHolder(
    itemView: View,
    private val callback: ListItemClickListener?,
    private val actionIconType: FeedAction = FeedAction.PLAY
) : BaseViewHolder<ExpandableItem<Item?>, Item?>(itemView) {

    /**
     * A null model binds nothing, so the row keeps whatever an earlier bind left. Otherwise the
     * secondary item is null and the index is -1, so analytics from this path report column -1.
     */
    override fun bind(model: ExpandableItem<Item?>?, position: Int) {
        model?.let {
            bindItem(it.item, null, position, -1)
        }
    }

    private fun bindItem(item: Item?, secondaryItem: Item?, position: Int, index: Int) {
        val placeHolderId = R.drawable.img_placeholder_song_80_x_80
        if (null != item) {
            itemView.tag = item.id
            // The options icon is given the share drawable here, and its click goes to
            // PlaylistShareClickListener below.
            itemView.findViewById<WynkImageView>(ViewIds.iv_options).setImageResource(R.drawable.ic_share)

            // Holders are reused, so the non-empty branch must call show() to undo a hide() left
            // by an earlier item with no title.
            if (item.title.isNullOrEmpty()) {
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).hide()
            } else {
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).show()
            }
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnClickListener(
                PlaylistPlayClickListener(
                    itemView,
                    this,
                    item,
                    secondaryItem,
                    position,
                    index
                )
            )
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnLongClickListener(
                PlaylistLongClickListener(
                    itemView,
                    this,
                    item,
                    secondaryItem,
                    position,
                    index
                )
            )
            itemView.findViewById<WynkImageView>(ViewIds.iv_options).setOnClickListener(
                PlaylistShareClickListener(
                    itemView,
                    this,
                    item,
                    secondaryItem,
                    position,
                    index
                )
            )
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).setErrorImage(placeHolderId)
                .setPlaceHolder(placeHolderId)
                .load(item.smallImage)

            bindSubtitle(item)

            // Two package ids get a fixed drawable instead of loaded artwork; every other item
            // loads smallImage, with the song placeholder used while loading and on error.
            when {
                item.id == LocalPackages.LOCAL_MP3.id -> {
                    itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).setImageResource(R.drawable.ic_local_mp_3)
                }
                item.id == RecoPackages.WELCOME_WEEKLY_MIX.id -> {
                    itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).setImageResource(R.drawable.ic_mix)
                }
                else -> {
                    itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).setErrorImage(placeHolderId)
                        .setPlaceHolder(placeHolderId)
                        .load(item.smallImage)
                }
            }
            // Each branch sets the visibility of both iv_action and btn_download, so a reused row
            // never shows both views. A value other than these two leaves both views as they were.
            when (actionIconType) {
                FeedAction.DOWNLOAD -> {
                    itemView.findViewById<WynkImageView>(ViewIds.iv_action).visibility = View.GONE
                    itemView.findViewById<WynkDownloadButton>(ViewIds.btn_download).visibility = View.VISIBLE

                    // The button shows the item's current download state, so it has to be rebound
                    // whenever that state changes.
                    itemView.findViewById<WynkDownloadButton>(ViewIds.btn_download).setDownloadState(item.downloadState)
                    itemView.findViewById<WynkDownloadButton>(ViewIds.btn_download).setOnClickListener(
                        PlaylistRemoveClickListener(
                            itemView,
                            this,
                            item,
                            secondaryItem,
                            position,
                            index
                        )
                    )
                }
                FeedAction.PLAY -> {
                    itemView.findViewById<WynkImageView>(ViewIds.iv_action).visibility = View.VISIBLE
                    itemView.findViewById<WynkDownloadButton>(ViewIds.btn_download).visibility = View.GONE
                    // The drawable is resolved with the image view's context, which is the same
                    // context as the row's.
                    itemView.findViewById<WynkImageView>(ViewIds.iv_action).setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).context,
                            R.drawable.ic_play_feature_red
                        )
                    )
                    itemView.findViewById<WynkImageView>(ViewIds.iv_action).setOnClickListener(
                        ActionClickListener(
                            itemView,
                            this,
                            item,
                            secondaryItem,
                            position,
                            index
                        )
                    )
                }
            }
        } else {
            // For a null item only the placeholder is set, so the tag, title, subtitle and
            // listeners from the previous bind stay in place.
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).setPlaceHolder(placeHolderId)
        }

        // Runs for null and non-null items alike. It replaces the row's layout params with full
        // width, wrapped height, spacing_dp_8 on the left and right, and spacing_dp_4 on the top
        // and bottom.
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            itemView.resources.getDimensionPixelSize(R.dimen.spacing_dp_8),
            itemView.resources.getDimensionPixelSize(R.dimen.spacing_dp_4),
            itemView.resources.getDimensionPixelSize(R.dimen.spacing_dp_8),
            itemView.resources.getDimensionPixelSize(R.dimen.spacing_dp_4)
        )
        itemView.layoutParams = params
    }

    private fun bindSubtitle(item: Item) {
        // A total of 0 hides the subtitle. Any other value, negatives included, is shown through
        // playlist_songs_count; for example, 12 is passed as the string "12".
        if (item.total == 0) {
            itemView.findViewById<WynkTextView>(ViewIds.tv_subtitle).hide()
        } else {
            itemView.findViewById<WynkTextView>(ViewIds.tv_subtitle).text = itemView.context.getString(
                R.string.playlist_songs_count,
                item.total.toString()
            )
            itemView.findViewById<WynkTextView>(ViewIds.tv_subtitle).show()
        }
    }

    /**
     * Without a callback nothing is shown. Otherwise it inflates menu_overflow and passes the
     * item, the callback and the callback's screen to PopupMenuHelper to set up the menu before
     * showing it.
     */
    fun showOverflowMenu(view: View, item: Item, position: Int) {
        if (this.callback != null) {
            val popup = PopupMenu(view.context, view)
            val menuInflater = popup.menuInflater
            menuInflater.inflate(R.menu.menu_overflow, popup.menu)
            PopupMenuHelper.configurePopupMenu(
                popup,
                item,
                callback,
                this.callback.screen
            )
            popup.show()
        }
    }

    /** The click listener, under the name the row listeners use. */
    val listener: ListItemClickListener? get() = callback

    /**
     * Returns the same object as listener; ActionClickListener uses this accessor.
     */
    fun getCallback(): ListItemClickListener? {
        return callback
    }

    /**
     * Returns null when there is no callback. row and column are position and index as given, id
     * and railTitle come from the item (null if it is null), and packageId is always null. For
     * example, on the PLAYER screen at position 3 with index -1, it gives row 3, column -1 and
     * moduleId "up_next"; on any other screen the module id is "folder_item".
     */
    fun buildAnalyticsBundle(item: Item?, position: Int?, index: Int?): Bundle? {
        return callback?.let {
            AnalyticsBundleFactory.buildScreenBundle(
                screenName = it.screen.value,
                row = position,
                column = index,
                id = item?.id,
                moduleId = if (it.screen == Screen.PLAYER) "up_next" else "folder_item",
                railTitle = item?.title,
                packageId = null
            )
        }
    }
}
