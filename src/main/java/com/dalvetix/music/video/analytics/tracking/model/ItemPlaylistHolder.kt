/*
 * Binds one playlist, album or artist row: title, artwork, song-count subtitle, and either a
 * download button or a play icon, chosen once per holder by FeedAction. Taps, the play icon and
 * the download button call the ListItemClickListener with an analytics bundle from
 * getAnalyticsBundle, while long press and the options icon open an overflow popup through
 * openMenu. Download events from the event bus reach the row through the view tag and the last
 * bound item, both set in bind, so bind must run before events can match the row.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.eventbus.EventBusHelper
import app.download.DownloadStateChangeEvent
import app.download.DownloadStateHolder as StopAllDownloadsEvent
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.data.shared.enumClasses.RecoPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.callback.screen
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.PopupMenuHelper
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkDownloadButton
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Row holder for playlist, album and artist items. Build it through create(); it is registered
 * with the event bus while its row is attached to the window.
 */
class ItemPlaylistHolder private constructor(
    private val view: View,
    private val listener: ListItemClickListener?,
    private val playlistHolderType: PlaylistHolderType,
    private val actionIconType: FeedAction
) : RecyclerViewBaseHolder(view) {

    /**
     * Last item passed to bind, possibly null; stopDownloadEvent reads its downloadState to decide
     * whether to reset the button.
     */
    private var item: Item? = null

    init {
        // Registration is tied to the row view's attach state, so the two subscriber methods below
        // are reached only through that registration.
        EventBusHelper.registerWhileAttached(view, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadStateChange(event: DownloadStateChangeEvent) {
        // bind stores the item id in the view tag, so a recycled row that now shows another item
        // ignores events for the old one.
        if (event.itemId == itemView.tag)
            itemView.findViewById<WynkDownloadButton>(R.id.btn_download).setDownloadState(event.downloadState)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopDownloadEvent(
        event: StopAllDownloadsEvent,
    ) {
        // Only in-progress states are reset to UNFINISHED; completed or never-started rows are
        // left alone. The check uses the state captured at bind time, not the state set later by
        // onDownloadStateChange.
        if (item?.downloadState == DownloadState.DOWNLOADING || item?.downloadState == DownloadState.INITIALIZED || item?.downloadState == DownloadState.UNFINISHED)
            view.findViewById<WynkDownloadButton>(ViewIds.btn_download)
                .setDownloadState(DownloadState.UNFINISHED)
    }


    /**
     * Every listener set here captures this item and its position, so each rebind replaces them
     * with closures for the new item.
     */
    fun bind(
        item: Item?,
        parentItem: Item?,
        rowNumber: Int,
        column: Int,
        railTitle: String? = null
    ) {
        this.item = item
        // The same drawable serves as placeholder and error image for every load in this method.
        @DrawableRes val placeHolder: Int = R.drawable.img_placeholder_song_80_x_80
        if (item != null) {
            view.tag = item.id
            // A null or empty title hides the title view instead of showing blank text.
            if (!item.title.isNullOrEmpty()) {
                view.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                ViewUtils.show(view.findViewById(ViewIds.tv_title))
            } else {
                ViewUtils.hide(view.findViewById(ViewIds.tv_title))
            }
            view.findViewById<ConstraintLayout>(ViewIds.parent_view)
                .setOnClickListener {
                    listener?.onItemClick(
                        item, getAnalyticsBundle(
                            item,
                            parentItem,
                            rowNumber,
                            column,
                            railTitle
                        )
                    )
                }
            // Returning true consumes the long press, so the regular tap listener does not also
            // fire.
            view.findViewById<ConstraintLayout>(ViewIds.parent_view)
                .setOnLongClickListener {
                    openMenu(it, item, Gravity.NO_GRAVITY)
                    return@setOnLongClickListener true
                }
            // The listener is told about the overflow click before the popup opens, anchored at
            // the end of the icon.
            view.findViewById<WynkImageView>(ViewIds.iv_options).setOnClickListener {
                listener?.onOverflowClick(item)
                openMenu(it, item, Gravity.END)
            }

            view.findViewById<WynkImageView>(ViewIds.iv_item_image).setErrorImage(placeHolder)
                .setPlaceHolder(placeHolder).load(item.smallImage)

            // ALBUM, PLAYLIST and the fallback branch all use bindPlaylist; bindArtist currently
            // produces the same subtitle.
            when (playlistHolderType) {
                PlaylistHolderType.ARTIST -> bindArtist(item)
                PlaylistHolderType.PLAYLIST -> bindPlaylist(item)
                PlaylistHolderType.ALBUM -> bindPlaylist(item)
                else -> bindPlaylist(item)
            }

            // Three package ids get a bundled icon in place of the remote artwork; any other id
            // loads smallImage with the placeholder.
            if (item.id == LocalPackages.LOCAL_MP3.id) {
                view.findViewById<WynkImageView>(ViewIds.iv_item_image).setImageResource(
                    R.drawable.ic_local_mp_3
                )
            } else if (item.id == RecoPackages.WELCOME_WEEKLY_MIX.id) {
                view.findViewById<WynkImageView>(ViewIds.iv_item_image).setImageResource(
                    R.drawable.ic_mix
                )
            } else if (item.id == LocalPackages.RPL.id) {
                view.findViewById<WynkImageView>(ViewIds.iv_item_image).setImageResource(
                    R.drawable.ic_recent
                )
            } else {
                view.findViewById<WynkImageView>(ViewIds.iv_item_image).setErrorImage(placeHolder)
                    .setPlaceHolder(placeHolder).load(item.smallImage)
            }

            // The action type is fixed per holder, so one of these visibility settings holds for
            // every item this holder binds.
            when (actionIconType) {
                FeedAction.DOWNLOAD -> {
                    view.findViewById<WynkImageView>(ViewIds.iv_action).visibility = View.GONE
                    view.findViewById<WynkDownloadButton>(ViewIds.btn_download).visibility = View.VISIBLE
                    view.findViewById<WynkDownloadButton>(ViewIds.btn_download)
                        .setDownloadState(item.downloadState)
                    view.findViewById<WynkDownloadButton>(ViewIds.btn_download).setOnClickListener {
                        listener?.onDownloadButtonClick(
                            item, getAnalyticsBundle(
                                item,
                                parentItem,
                                rowNumber,
                                column,
                                railTitle
                            )
                        )
                    }
                }
                FeedAction.PLAY -> {
                    view.findViewById<WynkImageView>(ViewIds.iv_action).visibility = View.VISIBLE
                    view.findViewById<WynkDownloadButton>(ViewIds.btn_download).visibility = View.GONE
                    view.findViewById<WynkImageView>(ViewIds.iv_action).setImageDrawable(
                        ContextCompat.getDrawable(
                            view.findViewById<WynkImageView>(ViewIds.iv_item_image).context,
                            R.drawable.ic_play_feature_red
                        )
                    )
                    // The play icon sends the same item click and bundle as tapping the whole row.
                    view.findViewById<WynkImageView>(ViewIds.iv_action).setOnClickListener {
                        listener?.onItemClick(
                            item, getAnalyticsBundle(
                                item,
                                parentItem,
                                rowNumber,
                                column,
                                railTitle
                            )
                        )
                    }
                }
                else -> {
                }
            }

        } else {
            // With a null item only the placeholder is set; the tag, text and listeners from any
            // earlier binding stay in place.
            view.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setPlaceHolder(placeHolder)
        }
    }

    private fun bindArtist(item: Item) {
        // A total of zero hides the subtitle; a total of 12 passes "12" as the argument to the
        // songs-count string.
        if (item.total == 0) {
            ViewUtils.hide(view.findViewById(ViewIds.tv_subtitle))
        } else {
            view.findViewById<WynkTextView>(ViewIds.tv_subtitle).text =
                view.context.getString(R.string.playlist_songs_count, item.total.toString())
            ViewUtils.show(view.findViewById(ViewIds.tv_subtitle))
        }
    }

    private fun bindPlaylist(item: Item) {
        if (item.total == 0) {
            ViewUtils.hide(view.findViewById(ViewIds.tv_subtitle))
        } else {
            view.findViewById<WynkTextView>(ViewIds.tv_subtitle).text =
                view.context.getString(R.string.playlist_songs_count, item.total.toString())
            ViewUtils.show(view.findViewById(ViewIds.tv_subtitle))
        }
    }


    /**
     * Does nothing when no listener is attached, since the popup's actions are configured against
     * that listener.
     */
    private fun openMenu(view: View, item: Item, gravity: Int) {
        if (listener == null) {
            return
        }
        val menu = PopupMenu(view.context, view, gravity)
        val inflater = menu.menuInflater
        inflater.inflate(R.menu.menu_overflow, menu.menu)
        // The helper receives the item, the listener and the listener's screen to set up the
        // inflated overflow menu.
        PopupMenuHelper.configurePopupMenu(menu, item, listener, listener.screen)
        menu.show()
    }


    /**
     * Returns null when there is no listener, so clicks send no bundle in that case.
     */
    private fun getAnalyticsBundle(
        item: Item,
        parentItem: Item?,
        rowNumber: Int?,
        column: Int?,
        railTitle: String?
    ): Bundle? {
        // The fifth argument is always null here; the source string is "up_next" on the PLAYER
        // screen and "folder_item" on any other screen.
        return if (listener != null) AnalyticsBundleFactory.buildScreenBundle(
            listener.screen.value,
            rowNumber,
            column,
            parentItem?.id,
            null,
            if (listener.screen == Screen.PLAYER) {
                "up_next"
            } else {
                "folder_item"
            },
            railTitle
        )
        else null
    }


    enum class PlaylistHolderType {
        ARTIST,
        PLAYLIST,
        ALBUM
    }

    companion object {
        /**
         * Inflates with attachToRoot false, as RecyclerView attaches item views itself; the type
         * defaults to PLAYLIST and the layout defaults to item_playlist, and any other layout must
         * contain the view ids this class looks up.
         */
        fun create(
            parent: ViewGroup,
            listener: ListItemClickListener?,
            playlistHolderType: PlaylistHolderType = PlaylistHolderType.PLAYLIST,
            @LayoutRes layoutId: Int = R.layout.item_playlist,
            actionIconType: FeedAction
        ): ItemPlaylistHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ItemPlaylistHolder(view, listener, playlistHolderType, actionIconType)
        }
    }

}
