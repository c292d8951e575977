/*
 * Binds a song row: title, subtitle, thumbnail, an action icon and an options icon. Taps go to
 * listener classes that call back into the holder for analytics bundles and the overflow menu. The
 * holder also keeps a music visualizer in step with the player. bindViews stores the item id in
 * itemView.tag, and the attach callback and the song-change event compare that tag with the
 * current song to show or hide the visualizer. Player-state events only refresh a visualizer that
 * is already visible. A null listener turns every click, menu and bundle callback into a no-op.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.events.PlayerStateChangeEvent
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.util.PopupMenuHelper
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.MusicVisualizer
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe

class ItemSongHolder private constructor(
        val view: View,
        internal val listener: ListItemClickListener?,
        private val actionIconType: FeedAction
) :
        RecyclerViewBaseHolder(view) {

    companion object {
        /**
         * Inflates into parent without attaching, as RecyclerView requires. Any layout passed
         * instead of R.layout.item_song must still contain every view id that bindViews looks up.
         */
        fun create(
                parent: ViewGroup,
                listener: ListItemClickListener?,
                layout: Int = R.layout.item_song,
                actionIconType: FeedAction
        ) =
                ItemSongHolder(
                        LayoutInflater.from(
                                parent.context
                        ).inflate(layout, parent, false), listener, actionIconType
                )
    }

    init {
        // A row re-attached from the view cache is not rebound, so song changes missed while
        // detached are applied on attach.
        EventBusHelper.instance.registerWhileAttached(view, this, onAttach = {
            val currentItem = PlayerConnection.instance.getCurrentItem()
            showVisualizerIf(currentItem != null && currentItem.id == itemView.tag)
        })
    }

    /**
     * When current is false the visualizer is set to GONE, so a reused row stops marking a song it
     * no longer shows.
     */
    private fun showVisualizerIf(current: Boolean) {
        if (current) {
            setVisualizer()
        } else {
            view.findViewById<MusicVisualizer>(ViewIds.music_visualizer).visibility = View.GONE
        }
    }

    /**
     * Visibility is what onPlayerStateChange checks to decide which rows to refresh.
     */
    private fun setVisualizer() {
        view.findViewById<MusicVisualizer>(ViewIds.music_visualizer).let { visualizer ->
            visualizer.visibility = View.VISIBLE
            visualizer.updatePlayingState()
        }
    }

    /**
     * Only a visible visualizer is refreshed, so a play or pause change updates just the row
     * showing the current song.
     */
    @Subscribe
    fun onPlayerStateChange(event: PlayerStateChangeEvent) {
        view.findViewById<MusicVisualizer>(ViewIds.music_visualizer).let { visualizer ->
            if (visualizer.visibility == View.VISIBLE) {
                visualizer.updatePlayingState()
            }
        }
    }

    @Subscribe
    fun onSongChange(event: SongChangeEvent) {
        // A null currentSong leaves the visualizer as it is rather than hiding it.
        event.currentSong?.let { song ->
            val oldId = itemView.tag

            showVisualizerIf(song.id == oldId)

        }

    }

    fun bindViews(
            item: Item?, parentItem: Item?,
            rowNumber: Int, column: Int, railTitle: String? = null
    ) {
        val placeHolder = R.drawable.img_placeholder_song_48_x_48
        if (item != null) {
            // The tag is the row's only record of which item it shows. The attach callback and
            // onSongChange compare against it.
            view.tag = item.id
            if (item.title.isNullOrEmpty()) {
                ViewUtils.hide(view.findViewById<WynkTextView>(ViewIds.tv_title))
            } else {
                view.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                ViewUtils.show(view.findViewById<WynkTextView>(ViewIds.tv_title))
            }

            if (item.subtitle.isNullOrEmpty()) {
                ViewUtils.hide(view.findViewById<WynkTextView>(ViewIds.tv_subtitle))
            } else {
                view.findViewById<WynkTextView>(ViewIds.tv_subtitle).text = item.subtitle
                ViewUtils.show(view.findViewById<WynkTextView>(ViewIds.tv_subtitle))
            }

            view.findViewById<WynkImageView>(ViewIds.iv_item_image)
                    .setPlaceHolder(placeHolder)
                    .load(item.smallImage)

            // Hidden first so a recycled row loses any earlier marking. The current-item check
            // below turns it back on when it applies.
            view.findViewById<MusicVisualizer>(ViewIds.music_visualizer).visibility = View.GONE

            view.findViewById<ConstraintLayout>(ViewIds.parent_view)
                    .setOnClickListener(
                            ItemViewClickListener(
                                    view, this@ItemSongHolder, item, parentItem,
                                    rowNumber, column, railTitle
                            )
                    )
            view.findViewById<ConstraintLayout>(ViewIds.parent_view)
                    .setOnLongClickListener(
                            ItemLongClickListener(
                                    view, this@ItemSongHolder, item, parentItem,
                                    rowNumber, column, railTitle
                            )
                    )

            // Checked here because a song change may have been posted before this row was bound.
            val currentItem = PlayerConnection.instance.getCurrentItem()
            if (currentItem != null && currentItem.id == item.id) {
                setVisualizer()
            }

            // Only DOWNLOAD and PLAY set an icon and a handler. Any other FeedAction leaves
            // iv_action as the layout or an earlier bind left it.
            when(actionIconType) {
                FeedAction.DOWNLOAD -> {
                    // The drawable is resolved with the image view's context.
                    view.findViewById<WynkImageView>(ViewIds.iv_action).setImageDrawable(ContextCompat.getDrawable(view.findViewById<WynkImageView>(ViewIds.iv_item_image).context, R.drawable.ic_download_red))
                    view.findViewById<WynkImageView>(ViewIds.iv_action).setOnClickListener(
                        ItemDownloadClickListener(view, this@ItemSongHolder, item, parentItem, rowNumber, column, railTitle)
                    )
                }
                FeedAction.PLAY -> {
                    view.findViewById<WynkImageView>(ViewIds.iv_action).setImageDrawable(ContextCompat.getDrawable(view.findViewById<WynkImageView>(ViewIds.iv_item_image).context, R.drawable.ic_play_feature_red))
                    view.findViewById<WynkImageView>(ViewIds.iv_action).setOnClickListener(
                        ItemPlayClickListener(view, this@ItemSongHolder, item, parentItem, rowNumber, column, railTitle)
                    )
                }
                else -> {
                }
            }

            // OptionsClickListener gets the same item, parent and position data as the other
            // handlers.
            view.findViewById<WynkImageView>(ViewIds.iv_options).setOnClickListener(
                    OptionsClickListener(view, this@ItemSongHolder, item, parentItem, rowNumber, column, railTitle)
            )
        } else {
            // With a null item only the placeholder is set. The tag, texts, icons and listeners
            // keep their values from any earlier bind.
            view.findViewById<WynkImageView>(ViewIds.iv_item_image)
                    .setPlaceHolder(placeHolder)
        }

    }

    /**
     * The popup is shown only when a listener exists, because PopupMenuHelper needs the listener
     * and its screen. The menu is anchored at view with the given gravity.
     */
    internal fun openMenu(item: Item, view: View, gravity: Int) {
        listener?.also { listener ->
            val popup = PopupMenu(view.context, view, gravity)
            val menuInflater = popup.menuInflater
            menuInflater.inflate(R.menu.menu_overflow, popup.menu)

            PopupMenuHelper.configurePopupMenu(
                popup,
                item,
                listener,
                listener.getScreen()
            )
            popup.show()
        }
    }

    /**
     * This returns null when there is no listener. The return inside also exits the function
     * itself. The screen comes from the listener's getScreen(), and the package is parentItem's
     * id. No module_id or id is passed, so both are left out of the bundle.
     */
    internal fun getAnalyticsBundle(
            item: Item?, parentItem: Item?,
            rowNumber: Int?, column: Int?, railTitle: String?
    ): Bundle? {
        // Example: screen value "Home", row 2, column 1 and a parent with id "p9" give screen_id
        // "home", package_id "p9", row 2 and column 1. rail_title is added too if railTitle is
        // non-empty.
        listener?.also { listener ->
            return AnalyticsBundleFactory.buildScreenBundle(
                screenName = listener.getScreen().value,
                row = rowNumber,
                column = column,
                packageId = parentItem?.id,
                railTitle = railTitle
            )
        }
        return null
    }

}
