/*
 * Binds one song row. It sets title, subtitle, download state and artwork from an Item, attaches a
 * SongClickListener to the row and a DownloadClickListener to the download button, and gives both
 * the same index, position, related item and title. Long clicks are consumed without action.
 * updateDownloadState refreshes the download button without rebinding the whole row.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.setFormattedText
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkDownloadButton
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import app.log.Logger

open class SongItemViewHolder(
    private val view: View,
    internal val listener: ItemClickListener
) :
    BaseRailViewHolder(view) {

    open fun bind(
        item: Item?,
        secondaryItem: Item?,
        index: Int,
        position: Int,
        title: String? = null
    ) {
        val placeHolder = R.drawable.img_placeholder_song_168_x_168
        if (item != null) {
            if (item.title.isNullOrEmpty()) {
                view.findViewById<WynkTextView>(R.id.tv_title).hide()
            } else {
                view.findViewById<WynkTextView>(R.id.tv_title).let {
                    it.text = item.title
                    it.show()
                }
            }

            // Without a subtitle, the row shows the songs string formatted with item.total, so a
            // total of 12 fills in "12". The label is shown on both paths.
            if (item.subtitle.isNullOrEmpty()) {
                view.findViewById<WynkTextView>(R.id.tv_subtitle).setFormattedText(
                    R.string.songs,
                    item.total.toString()
                )
            } else {
                view.findViewById<WynkTextView>(R.id.tv_subtitle).let {
                    it.text = item.subtitle
                }
            }
            view.findViewById<WynkTextView>(R.id.tv_subtitle).show()

            // The item is passed both as the clicked item and as the listener's secondaryItem.
            // This bind's secondaryItem becomes relatedItem, and its id goes into the bundle.
            view.findViewById<ConstraintLayout>(R.id.parent_view).setOnClickListener(
                SongClickListener(
                    item, view, this, item,
                    index, position, secondaryItem, title
                )
            )
            view.findViewById<ConstraintLayout>(R.id.parent_view)
                .setOnLongClickListener(NoOpLongClickListener)

            view.findViewById<WynkImageView>(R.id.iv_play).show()
            // Because the play icon is not clickable, it serves only as a visual cue and taps on
            // it reach the row's click listener.
            view.findViewById<WynkImageView>(R.id.iv_play).isClickable = false

            Logger.debug(item.toString())

            view.findViewById<WynkDownloadButton>(R.id.btn_download).show()
            // A missing download state shows as DownloadState.NONE.
            view.findViewById<WynkDownloadButton>(R.id.btn_download).setDownloadState(
                item.downloadState
                    ?: DownloadState.NONE
            )
            view.findViewById<WynkDownloadButton>(R.id.btn_download).setOnClickListener(
                DownloadClickListener(
                    view, this, item, index,
                    position, secondaryItem, title
                )
            )
            view.findViewById<WynkImageView>(R.id.iv_item_image)?.let {
                // The tag records the last URL loaded into this image view, so rebinding a
                // recycled holder with the same URL skips a reload.
                if (it.getTagCustom() == null || it.getTagCustom() != item.smallImage) {
                    it.setPlaceHolder(placeHolder).setErrorImage(placeHolder).load(item.smallImage)
                    it.setTagCustom(item.smallImage)
                }
            } ?: run {
                view.findViewById<WynkImageView>(R.id.iv_item_image).setPlaceHolder(placeHolder)
            }
        } else {
            // A null item only resets the artwork; the labels and listeners keep what the last
            // bind set.
            view.findViewById<WynkImageView>(R.id.iv_item_image).setPlaceHolder(placeHolder)
        }
    }

    fun updateDownloadState(it: Item?) {
        view.findViewById<WynkDownloadButton>(R.id.btn_download)
            .setDownloadState(it?.downloadState ?: DownloadState.NONE)
    }
}
