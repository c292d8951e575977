/*
 * Binds one song row in the queue and keeps it current through event bus updates. bindSong tags
 * the row with the song id and sets the text, image, playing indicator, download state, dimming
 * and click listeners. The event handlers later compare an event's item id with that tag to decide
 * whether the event concerns this row. The holder also supplies the analytics bundle and the
 * shareability rule used by its click listeners.
 */
package com.dalvetix.music.video.features.player.upnext

import android.os.Bundle
import android.view.View
import app.download.DownloadStateChangeEvent
import app.eventbus.EventBusHelper
import app.player.MediaType
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.base.ChildViewHolder
import com.dalvetix.music.video.events.PlayerStateChangeEvent
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.features.player.listener.PlayerQueueListener
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.view.MusicVisualizer
import com.dalvetix.music.video.view.WynkDownloadButton
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SongViewHolder(itemView: View, val listener: PlayerQueueListener) : ChildViewHolder<Any>(itemView) {

    init {
        // Registers this holder for the @Subscribe methods below through EventBusHelper, tied to
        // the view's attachment.
        EventBusHelper.registerWhileAttached(itemView, this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadStateChange(event: DownloadStateChangeEvent) {
        val itemId = event.itemId
        // The tag holds the id set by bindSong, so only the row showing that item updates; == on
        // Any compares with equals.
        if (itemId == itemView.tag) {
            itemView.findViewById<WynkDownloadButton>(ViewIds.btnDownload).setDownloadState(event.downloadState)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChange(event: PlayerStateChangeEvent) {
        // Only a visible visualizer, which marks the currently playing row, is refreshed.
        if (itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).visibility == View.VISIBLE) {
            itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).updatePlayingState()
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread, unlike the two handlers above.
     */
    @Subscribe
    fun onSongChange(event: SongChangeEvent) {
        // A null current song leaves every visualizer as it is.
        event.currentSong?.let {
            // Shows the visualizer only on the row whose tag matches the new song and hides it on
            // all others.
            if (it.getId() == itemView.tag) {
                itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).visibility = View.VISIBLE
                itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).updatePlayingState()
            } else {
                itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).visibility = View.GONE
            }
        }

    }


    override fun bindItem(item: Any) {
        // Children are assumed to be Item; any other type throws ClassCastException here.
        bindSong(item as Item)
    }

    fun bindSong(data: Item) {
        // Set first, because the event handlers use this tag to match rows.
        itemView.tag = data.getId()
        itemView.setOnClickListener(PlayClickListener(this, data))

        itemView.findViewById<WynkTextView>(ViewIds.tvSongTitle).text = data.getTitle()
        itemView.findViewById<WynkTextView>(ViewIds.tvSongSubTitle).text = data.getSubtitle()
        itemView.findViewById<WynkImageView>(ViewIds.ivSongImage).setPlaceHolder(R.drawable.img_placeholder_song_48_x_48).load(data.getSmallImage())

        // Reset to hidden first, because a recycled row may still show the previous song's
        // visualizer.
        itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).visibility = View.GONE
        val currentItem = PlayerConnection.getCurrentItem()
        currentItem?.let { item ->
            if (item.getId() == data.getId()) {
                itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).visibility = View.VISIBLE
                itemView.findViewById<MusicVisualizer>(ViewIds.musicVisualizer).updatePlayingState()
            }
        }

        itemView.findViewById<WynkDownloadButton>(ViewIds.btnDownload).setOnClickListener(DownloadClickListener(this, data))
        // On-device songs show as downloaded without asking the listener; for others, whatever
        // getDownloadState returns, including null, goes straight to the button.
        if (data.isOnDeviceSong()) {
            itemView.findViewById<WynkDownloadButton>(ViewIds.btnDownload).setDownloadState(DownloadState.DOWNLOADED)
        } else {
            itemView.findViewById<WynkDownloadButton>(ViewIds.btnDownload).setDownloadState(listener.getDownloadState(data.getId()))
        }

        // In video mode, songs without a video are drawn at half opacity; every other case resets
        // to full opacity so recycled rows do not keep the dimming.
        if (PlayerConnection.getMode() == MediaType.VIDEO && !data.isVideoPresent()) {
            itemView.findViewById<WynkTextView>(ViewIds.tvSongTitle).alpha = .5f
            itemView.findViewById<WynkTextView>(ViewIds.tvSongSubTitle).alpha = .5f
            itemView.findViewById<WynkImageView>(ViewIds.ivSongImage).alpha = .5f
        } else {
            itemView.findViewById<WynkTextView>(ViewIds.tvSongTitle).alpha = 1f
            itemView.findViewById<WynkTextView>(ViewIds.tvSongSubTitle).alpha = 1f
            itemView.findViewById<WynkImageView>(ViewIds.ivSongImage).alpha = 1f
        }

        // Dim the share button for items that can't be shared
        if (isUnshareable(data)) {
            // Example: an on-device song whose map state is neither META_MAPPED nor
            // FINGERPRINT_MAPPED gets 0.2 alpha.
            itemView.findViewById<WynkImageView>(ViewIds.btnShare).alpha = 0.20f
        } else {
            itemView.findViewById<WynkImageView>(ViewIds.btnShare).alpha = 1f
        }
        itemView.findViewById<WynkImageView>(ViewIds.btnShare).setOnClickListener(ShareClickListener(itemView, this, data))
    }

    /**
     * Screen bundle built from the listener's screen value, the item's parent id, the item id and
     * the parent title, with the other slots passed as null.
     */
    internal fun buildBundle(item: Item): Bundle = AnalyticsBundleFactory.buildScreenBundle(
            listener.getScreen().value, null, null,
            item.getParentId(), null,
            item.getId(), item.getParentTitle())

    /**
     * Unshareable when the item is the LOCAL_MP3 package, or is an on-device song not mapped by
     * metadata or fingerprint; an on-device song mapped either way can be shared.
     */
    internal fun isUnshareable(item: Item): Boolean =
            (item.isOnDeviceSong() && (item.getSongMapState() != OnDeviceMapStatus.META_MAPPED &&
                    item.getSongMapState() != OnDeviceMapStatus.FINGERPRINT_MAPPED)) || item.getId() == LocalPackages.LOCAL_MP3.id
}
