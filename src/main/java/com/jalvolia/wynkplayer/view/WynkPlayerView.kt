/*
 * A custom FrameLayout that shows the player UI, sends button and seek-bar input to the PlayerSdk
 * controller, and keeps the controls in step with what the player reports. Player data comes in
 * two ways: WynkPlayerListener callbacks (progress, state, mode) and EventBus events
 * (next/previous availability, media change). Both paths update the same views, which are looked
 * up by id each time rather than cached. Listener and bus registration happen only in
 * onAttachedToWindow and are undone in onDetachedFromWindow, so the view gets no updates while it
 * is detached. On attach, the view is first filled from the controller's current values so it is
 * correct before the next callback arrives.
 */
package com.jalvolia.wynkplayer.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player
import app.eventbus.EventBusHelper
import app.image2.ImageHelper
import com.dalvetix.core.util.DeviceUtils
import com.dalvetix.core.util.StorageHelper
import app.player.MediaType
import app.player.PlayerSdk
import app.player.PlayerType
import com.jalvolia.wynkplayer.R
import app.player.PlayerController
import app.player.event.NextButtonEvent as HasNextEvent
import app.player.event.PrevButtonEvent as HasPrevEvent
import app.player.event.MediaChangeEvent
import com.jalvolia.wynkplayer.player.PlayerEvents
import com.jalvolia.wynkplayer.player.PlayerManager
import com.jalvolia.wynkplayer.player.WynkPlayerListener
import app.audio.cache.ProgressAnimator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WynkPlayerView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs), View.OnClickListener, WynkPlayerListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Every playback command and query (play, pause, next, seek, state, durations, current media)
     * goes through this controller.
     */
    private val wynkPlayer: PlayerController = PlayerSdk.getInstance(context)
    private var mUpdateProgressBar = false
    /**
     * Both callbacks return false, so Glide still does its default handling: it sets the loaded
     * bitmap, or on failure its error or placeholder drawable, on the ImageView target.
     */
    private val requestListener = object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }


    init {
        init(context, attrs)
    }

    /**
     * Inflates the layout with this view as parent and wires click, seek and controller behaviour.
     * It then sets the ExoPlayer instance on the PlayerView and inflates an optional toolbar from
     * XML attributes. The audio or video container is chosen last.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true)

        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnNext).setOnClickListener(this)
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPlay).setOnClickListener(this)
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPause).setOnClickListener(this)
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPrevious).setOnClickListener(this)
        findViewById<SeekBar>(R.id.progressSeekbar).setOnSeekBarChangeListener(this)

        findViewById<PlayerView>(R.id.playerView).useArtwork
        // The controller hides after 3000 ms without interaction, and a tap also hides it.
        findViewById<PlayerView>(R.id.playerView).setControllerShowTimeoutMs(3000)
        findViewById<PlayerView>(R.id.playerView).setControllerHideOnTouch(true)
        findViewById<PlayerView>(R.id.playerView).showController()
        // The cast needs the EXO_PLAYER instance from PlayerManager to implement ExoPlayer's
        // Player interface.
        findViewById<PlayerView>(R.id.playerView).player =
            PlayerManager.getPlayer(context, PlayerType.EXO_PLAYER).getPlayerInstance() as Player



        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.WynkPlayerView)

            // -1 is the default when the attribute is missing, so the stub is inflated only when a
            // real layout id is given.
            val layoutId = attributes.getResourceId(R.styleable.WynkPlayerView_playerToolbar, -1)
            if (layoutId > 0) {
                findViewById<ViewStub>(R.id.view_stub).layoutResource = layoutId
                findViewById<ViewStub>(R.id.view_stub).inflate()
            }
            // TypedArray must be recycled after it is read; it is released after the optional stub
            // inflation.
            attributes.recycle()
        }

        initVideoContainer()
    }

    /**
     * In VIDEO mode only the video container is shown, and the audio player view and seek bar are
     * hidden. Any other mode shows the reverse. It is called again from onPlayerModeChange.
     */
    private fun initVideoContainer() {
        if (wynkPlayer.getPlayerMode() == MediaType.VIDEO) {
            findViewById<ConstraintLayout>(R.id.videoContainer).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.playerViewContainer).visibility = View.GONE
            findViewById<SeekBar>(R.id.progressSeekbar).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.playerViewContainer).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.progressSeekbar).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.videoContainer).visibility = View.GONE
        }
    }

    /**
     * Brings the UI back to a no-media state: both times read formatMillis(0), primary and
     * buffered progress are 0, only the play button shows (STATE_IDLE falls into the last branch
     * of showControlToggle), and the default artwork is set.
     */
    private fun resetPlayerView() {
        findViewById<TextView>(R.id.tvExoPosition).text = DeviceUtils.formatMillis(0)
        findViewById<TextView>(R.id.tvExoDuration).text = DeviceUtils.formatMillis(0)
        ProgressAnimator.setProgress(findViewById<SeekBar>(R.id.progressSeekbar), 0)
        ProgressAnimator.setSecondaryProgress(findViewById<SeekBar>(R.id.progressSeekbar), 0)
        showControlToggle(PlayerEvents.STATE_IDLE)
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageView>(R.id.ivArtwork)
            .setImageResource(run { R.drawable.forward_player })
    }

    /**
     * The seek bar's max is the track length in milliseconds, so progress and seekTo use the same
     * unit. For example, max 215000 with progress 60000 puts the thumb about 28% along. The check
     * skips setting max again when it has not changed.
     */
    private fun setSongTotalDuration(totalDuration: Int) {
        if (findViewById<SeekBar>(R.id.progressSeekbar).max != totalDuration) {
            findViewById<SeekBar>(R.id.progressSeekbar).max = totalDuration
        }
    }

    /**
     * EventBus delivers this on the main thread. A disabled Next button is drawn at half opacity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun hasNext(event: HasNextEvent) {
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnNext).isEnabled = event.hasNext
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnNext).alpha =
            if (event.hasNext) 1f else 0.5f
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun hasPrev(event: HasPrevEvent) {
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPrevious).isEnabled =
            event.hasPrev
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPrevious).alpha =
            if (event.hasPrev) 1f else 0.5f
    }

    /**
     * The UI is refreshed from the controller before the listener and bus subscriptions are added,
     * so the view starts from the current state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timber.log.Timber.d("WynkPlayerView onAttachedToWindow")
        initPlayerView()
        PlayerManager.getPlayer(context, PlayerType.YOUTUBE_PLAYER).attachView(this)
        EventBusHelper.register(this)
        wynkPlayer.addListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNext -> wynkPlayer.playNext()
            R.id.btnPrevious -> wynkPlayer.playPrev()
            R.id.btnPlay -> wynkPlayer.playMedia()
            R.id.btnPause -> wynkPlayer.pauseMedia()
        }
    }

    /**
     * Undoes the attach steps so the controller, the YouTube player and the bus drop this view
     * once it leaves the window.
     */
    override fun onDetachedFromWindow() {
        timber.log.Timber.d("WynkPlayerView onDetachedFromWindow")
        PlayerManager.getPlayer(context, PlayerType.YOUTUBE_PLAYER).detachPlayerView(this)
        wynkPlayer.removeListener(this)
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * The reset runs first so the previous track's times and progress are cleared. The artwork set
     * there serves as a placeholder until Glide sets the new image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onMediaChanged(event: MediaChangeEvent) {
        resetPlayerView()
        loadArtworkWithGlide(event.artwork)
    }

    /**
     * Only drags by the user update the position label here. Player-driven progress updates it in
     * onProgressChange.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val currentDuration = DeviceUtils.formatMillis(progress.toLong())
            findViewById<TextView>(R.id.tvExoPosition).text = currentDuration
        }
    }

    /**
     * Stops any running ProgressAnimator animation tagged "progress" so it does not move the thumb
     * while the user is dragging it.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        mUpdateProgressBar = false
        ProgressAnimator.cancelAnimations(findViewById<SeekBar>(R.id.progressSeekbar), "progress")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        try {
            mUpdateProgressBar = true
            ProgressAnimator.cancelAnimations(findViewById<SeekBar>(R.id.progressSeekbar), "progress")
            // Progress is in milliseconds because max was set to the total duration. A null seek
            // bar seeks to 0.
            wynkPlayer.seekTo(seekBar?.progress?.toLong() ?: 0L)
        } catch (exception: Exception) {
            // If seeking throws, the thumb goes back to the start.
            seekBar?.progress = 0
        }
    }

    /**
     * All three controls are hidden first, so at most one is visible afterwards. BUFFERING and
     * PREPARING show only the spinner. ERROR and STOPPED show nothing. Any state not named here,
     * such as STATE_IDLE, shows the play button.
     */
    private fun showControlToggle(playerState: Int) {
        findViewById<PlayerView>(R.id.playerView).findViewById<ProgressBar>(R.id.progressbar_buffering).visibility =
            View.GONE
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPlay).visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPause).visibility = View.GONE
        if (playerState == PlayerEvents.STATE_BUFFERING || playerState == PlayerEvents.STATE_PREPARING) {
            findViewById<PlayerView>(R.id.playerView).findViewById<ProgressBar>(R.id.progressbar_buffering).visibility =
                View.VISIBLE
        } else if (playerState == PlayerEvents.STATE_PLAYING ||
            playerState == PlayerEvents.STATE_PAUSED ||
            playerState == PlayerEvents.STATE_READY ||
            playerState in PlayerEvents.NEXT..PlayerEvents.PAUSE_VIDEO
        ) {
            // For these states and PlayerSdk's commands (NEXT … PAUSE_VIDEO; the video player reports
            // no state after them) the button follows isPlaying() rather than the value itself.
            togglePlayButton(wynkPlayer.isPlaying())
        } else if (playerState != PlayerEvents.STATE_ERROR && playerState != PlayerEvents.STATE_STOPPED) {
            findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPlay).visibility =
                View.VISIBLE
        }
    }

    /**
     * While playing, the pause button shows and the controller may hide on touch. When not
     * playing, the play button shows and the controller is forced visible and stays visible when
     * touched.
     */
    private fun togglePlayButton(isPlaying: Boolean) {
        if (isPlaying) {
            findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPause).visibility =
                View.VISIBLE
            findViewById<PlayerView>(R.id.playerView).setControllerHideOnTouch(true)
        } else {
            findViewById<PlayerView>(R.id.playerView).findViewById<ImageButton>(R.id.btnPlay).visibility =
                View.VISIBLE
            findViewById<PlayerView>(R.id.playerView).showController()
            findViewById<PlayerView>(R.id.playerView).setControllerHideOnTouch(false)
        }
    }

    /**
     * With no current media the view is reset. Otherwise the times, seek-bar max and progress,
     * artwork and buttons are all read from the controller.
     */
    private fun initPlayerView() {
        val currentItem = wynkPlayer.getCurrentMedia()
        currentItem?.let { item ->
            findViewById<TextView>(R.id.tvExoPosition).text =
                DeviceUtils.formatMillis(wynkPlayer.getCurrentDuration())
            findViewById<TextView>(R.id.tvExoDuration).text =
                DeviceUtils.formatMillis(wynkPlayer.getTotalDuration())
            setSongTotalDuration(wynkPlayer.getTotalDuration().toInt())
            findViewById<SeekBar>(R.id.progressSeekbar).progress = wynkPlayer.getCurrentDuration().toInt()
            loadArtworkWithGlide(item.coverImage)
            showControlToggle(wynkPlayer.getPlayerState())
        } ?: run {
            resetPlayerView()
        }
    }

    override fun onPlayerModeChange(playerMode: MediaType) {
        initVideoContainer()
    }

    override fun onPlayerStateChange(playerState: Int) {
        showControlToggle(playerState)
    }

    /**
     * Loads artwork into ivArtwork as a bitmap, sized to media_artwork_height in both dimensions
     * because override gets one size. A file URL is loaded as given. Any other value is passed
     * through ImageHelper.getThumborImageUrl, and a stored copy is used instead when StorageHelper
     * finds one.
     */
    private fun loadArtworkWithGlide(artwork: String?) {
        val reqOptions = RequestOptions()
            .placeholder(
                (run { R.drawable.forward_player })
            )
            .override(
                resources.getDimensionPixelSize(R.dimen.media_artwork_height)
            )
        val sglBuilder = Glide.with(context)
            .asBitmap()
            .apply(reqOptions)
        var finalArtwork = artwork
        if (!URLUtil.isFileUrl(finalArtwork)) {
            finalArtwork = ImageHelper.getThumborImageUrl(
                finalArtwork,
                ImageHelper.ImageType.SQUARE,
                ImageHelper.ImageSize.LARGE,
                context
            )
            // Prefer a locally stored copy of the image when one exists
            val localUri = StorageHelper.findThumborImage((finalArtwork?.hashCode() ?: 0).toString(), context)
            timber.log.Timber.d("img url: $finalArtwork, local uri:$localUri")
            if (localUri != null) {
                finalArtwork = localUri
            }
        }
        // The same requestListener is used for every load, and the new image cross-fades in over
        // the current one.
        sglBuilder.listener(requestListener).load(finalArtwork)
            .transition(
                BitmapTransitionOptions()
                    .crossFade()
            )
            .into(findViewById<PlayerView>(R.id.playerView).findViewById<ImageView>(R.id.ivArtwork))
    }

    /**
     * Durations arrive in milliseconds and are converted to Int for the SeekBar. Max is updated
     * before progress so that the new progress is not clamped to an old, smaller max.
     */
    override fun onProgressChange(
        currentDuration: Long,
        bufferedDuration: Long,
        totalDuration: Long
    ) {
        // An inconsistent update is dropped. For example, current 5000 with total 3000 returns
        // without touching any view.
        if (currentDuration > totalDuration) {
            return
        }

        findViewById<TextView>(R.id.tvExoPosition).text =
            DeviceUtils.formatMillis(currentDuration)
        findViewById<TextView>(R.id.tvExoDuration)
            .text = DeviceUtils.formatMillis(totalDuration)
        setSongTotalDuration(totalDuration.toInt())

        ProgressAnimator.setProgress(findViewById<SeekBar>(R.id.progressSeekbar), currentDuration.toInt())
        ProgressAnimator.setSecondaryProgress(findViewById<SeekBar>(R.id.progressSeekbar), bufferedDuration.toInt())
    }

    override fun onError(
        exception: Exception,
        errorCode: Int,
        playerType: PlayerType,
        errorInPrimaryItem: Boolean
    ) {
    }

    override fun onFullScreenModeChange(isInFullScreen: Boolean) {
    }

}
