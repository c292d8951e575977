/*
 * Builds the media-player notification for a Service and moves the service in and out of the
 * foreground. update() stores the session token and rebuilds a single reused
 * NotificationCompat.Builder, resetting its actions and text each time. The cover image then loads
 * asynchronously through NotificationImageCallback. Only when that image, or the default bitmap,
 * arrives does setImageAndShowNotification post the notification. Paused-like states post with
 * notify() and leave the foreground, while playing-like states use startForeground. The first
 * foreground start goes through an intent back to the service, which passes it to
 * bindServiceWithNotification.
 */
package com.dalvetix.music.video.helper

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import app.image2.ImageHelper
import app.image2.ImageLoader
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.home.ui.HomeActivity
import com.dalvetix.music.video.notification.NotificationChannelType
import com.dalvetix.music.video.player.PlayerService
import app.player.PlayerAction
import app.player.MediaType as PlayerMode
import com.dalvetix.base.notification.NotificationBuilderFactory
import com.jalvolia.wynkplayer.player.PlayerEvents
import timber.log.Timber

class PlayerNotificationHelper(val context: Context, val service: Service) {

    enum class NotificationState {
        VISIBLE,
        HIDDEN
    }

    /**
     * Last non-null token passed to update(), so a later update without a token still attaches the
     * media session to the style.
     */
    private var mSessionToken: MediaSessionCompat.Token? = null
    private val option = BitmapFactory.Options()
    /**
     * Set once bindServiceWithNotification has put the notification in the foreground; video mode
     * uses it to decide whether to send the service start request.
     */
    private var notificationShowing: Boolean = false
    /**
     * One builder serves every update, so each rebuild must overwrite or clear whatever the
     * previous item set.
     */
    private var notificationBuilder: NotificationCompat.Builder =
            NotificationBuilderFactory.createBuilder(context, NotificationChannelType.PLAYER)
    private var notificationState =
            NotificationState.HIDDEN
    internal var defaultBitmap = BitmapFactory.decodeResource(
            context.resources, R.drawable.backward_player, option
    )
    private val tapActionPendingIntent: PendingIntent
    private val stopActionPendingIntent: PendingIntent
    private val togglePlayPendingIntent: PendingIntent
    private val nextActionPendingIntent: PendingIntent
    private val previousActionPendingIntent: PendingIntent
    private val notificationManager: NotificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Gates setImageAndShowNotification: true after an audio update and false after stop(), so an
     * image load that finishes after stop() posts nothing.
     */
    private var foregroundStarted = false

    /**
     * Chooses how to post by state. Paused, stopped or error posts with notify(), and
     * stopForeground(false) drops foreground status but keeps the notification shown. Playing or
     * buffering asks the service to start and promote itself if the notification is not yet marked
     * visible; otherwise startForeground replaces the current one. Any other state, such as
     * preparing, posts nothing.
     */
    @Synchronized
    private fun showNotification(playerState: Int) {
        val notification = notificationBuilder.build()
        if (playerState == PlayerEvents.STATE_PAUSED || playerState == PlayerEvents.STATE_STOPPED || playerState == PlayerEvents.STATE_ERROR) {
            Timber.d("notification: paused")
            // Every post uses the same id, so each one replaces the single player notification
            // instead of adding another.
            notificationManager.notify(1729, notification)
            service.stopForeground(false)
        } else if (playerState == PlayerEvents.STATE_PLAYING || playerState == PlayerEvents.STATE_BUFFERING) {
            if (notificationState == NotificationState.HIDDEN) {
                Timber.d("notification: hidden")
                startForegroundService()
            } else {
                Timber.d("notification: playing")
                service.startForeground(1729, notification)
            }
        }
    }

    /**
     * In video mode no notification is built: a visible one is removed, the service start request
     * is sent if nothing was shown yet, and the method returns before foregroundStarted is set.
     * Otherwise the builder is rebuilt, and the notification follows once the image is ready.
     */
    @Synchronized
    fun update(
        sessionToken: MediaSessionCompat.Token?, item: Item, playerState: Int,
        hasPrev: Boolean, hasNext: Boolean, playerMode: PlayerMode
    ) {

        if (playerMode == PlayerMode.VIDEO) {
            if (notificationState == NotificationState.VISIBLE) {
                stop()
            }
            if (!notificationShowing) {
                startForegroundService()
            }
            return
        }

        foregroundStarted = true
        Timber.d("item title: ${item.title}")

        // A null token keeps the previous one instead of clearing the media session.
        if (sessionToken != null) {
            mSessionToken = sessionToken
        }
        initNotificationBuilder(item, playerState, hasNext, hasPrev)
    }

    /**
     * Restarts this service's own class with the _show_notification extra, which
     * bindServiceWithNotification checks before calling startForeground.
     */
    private fun startForegroundService() {
        val startNotificationIntent = Intent(service.baseContext, service.javaClass)
        startNotificationIntent.putExtra("_show_notification", true)
        ContextCompat.startForegroundService(service.baseContext, startNotificationIntent)
    }

    /**
     * Handles the intent that started the service. With the extra set, it posts the current
     * builder in the foreground and marks it visible. In video mode the foreground notification is
     * then removed again, so a start request from update() leaves nothing on screen.
     */
    fun bindServiceWithNotification(intent: Intent, playerMode: PlayerMode) {
        Timber.d("binding service with notification")
        if (intent.getBooleanExtra("_show_notification", false)) {
            val notification = notificationBuilder.build()
            notificationState =
                    NotificationState.VISIBLE
            service.startForeground(1729, notification)
            notificationShowing = true
        }
        if (playerMode == PlayerMode.VIDEO) {
            service.stopForeground(true)
        }
    }

    /**
     * Clearing foregroundStarted makes any image callback still in flight a no-op, so the removed
     * notification does not come back.
     */
    fun stop() {
        Timber.d("notification: dismiss")
        foregroundStarted = false
        service.stopForeground(true)
    }

    /**
     * The suppression covers direct use of the builder's restricted mActions list.
     */
    @SuppressLint("RestrictedApi")
    private fun initNotificationBuilder(
        item: Item, playerState: Int, hasNext: Boolean,
        hasPrev: Boolean
    ) {
        var actionsNum = 0
        val isPlaying = playerState == PlayerEvents.STATE_PLAYING


        // The builder is reused, so without this the actions of every update would pile up.
        notificationBuilder.mActions.clear()

        var mediaStyle = MediaStyle()
        mediaStyle.setMediaSession(mSessionToken)
        mediaStyle.setShowActionsInCompactView(*intArrayOf(0))
        mediaStyle.setShowCancelButton(true)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setTicker(item.title)
        notificationBuilder.setContentTitle(item.title)
        notificationBuilder.setContentIntent(tapActionPendingIntent)
        notificationBuilder.setDeleteIntent(stopActionPendingIntent)
        notificationBuilder.setWhen(0L)
        // 1 is NotificationCompat.VISIBILITY_PUBLIC, which shows full content on the lock screen.
        notificationBuilder.setVisibility(1)


        // Empty strings are set explicitly so a previous item's subtitle does not stay on the
        // reused builder.
        if (StringChecks.isNonEmpty(item.subtitle)) {
            notificationBuilder.setContentText(item.subtitle)
            notificationBuilder.setSubText(item.subtitle)
        } else {
            notificationBuilder.setContentText("")
            notificationBuilder.setSubText("")
        }


        // Add the previous action
        if (hasPrev) {
            (
                    notificationBuilder.addAction(R.drawable.ic_prev_small,
                            context.getString(R.string.previous), previousActionPendingIntent
                    )
                    )
            actionsNum++
        }

        // Add the play/pause action
        val iconRes = getNotificationPlaybackButtonResId(playerState)
        // Unlike the icon, the label says pause only for STATE_PLAYING, so buffering shows the
        // pause icon with the play label.
        val titleRes = if (isPlaying) R.string.pause else R.string.play
        (
                notificationBuilder.addAction(iconRes, context.getString(titleRes),
                        togglePlayPendingIntent
                )
                )
        actionsNum++

        if (hasNext) {
            (
                    notificationBuilder.addAction(
                            R.drawable.ic_next_small,
                            context.getString(R.string.next),
                            nextActionPendingIntent
                    )
                    )
            actionsNum++
        }

        // Holds the indices of all added actions in order. For example, hasPrev and hasNext give 3
        // actions and [0, 1, 2]; with neither, only play is added and the array is [0].
        val actionsNumber = IntArray(actionsNum)
        for (i in 0 until actionsNum) {
            actionsNumber[i] = i
        }

        // On Lollipop and later, a fresh style gets the stop intent for its cancel button and
        // every action index for the compact view, and is set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaStyle = MediaStyle()
            mediaStyle.setMediaSession(mSessionToken)
            mediaStyle.setShowCancelButton(true)
            mediaStyle.setCancelButtonIntent(stopActionPendingIntent)
            mediaStyle.setShowActionsInCompactView(*actionsNumber)
            notificationBuilder.setStyle(mediaStyle)
        }
        // Posting happens in the icon step, so this rebuild reaches the screen only after the
        // image or the default is set.
        initNotificationIcon(context, item.smallImage, playerState)
    }


    private fun initNotificationIcon(
        context: Context, coverImage: String?, playerState: Int
    ) {
        // Without a cover URL the default bitmap is posted right away; otherwise the notification
        // appears once an image loads.
        if (coverImage == null || coverImage.isEmpty()) {
            setImageAndShowNotification(playerState, defaultBitmap)
            return
        }
        option.inSampleSize = 2
        // The callback carries playerState, so the post uses this update's state even if the load
        // finishes later.
        ImageLoader.loadImage(
                context, coverImage, ImageHelper.ImageType.SQUARE,
                ImageHelper.ImageSize.LARGE, NotificationImageCallback(this, playerState)
        )
    }

    /**
     * Called directly with the default bitmap, and from NotificationImageCallback after a load.
     */
    internal fun setImageAndShowNotification(
        playerState: Int,
        bitmap: Bitmap?
    ) {
        if (foregroundStarted) {
            notificationBuilder.setLargeIcon(bitmap)
            showNotification(playerState)
        }
    }

    /**
     * Returns the pause icon while playing, preparing or buffering, and the play icon for every
     * other state.
     */
    private fun getNotificationPlaybackButtonResId(playerState: Int): Int {
        return if (playerState == PlayerEvents.STATE_PLAYING || playerState == PlayerEvents.STATE_PREPARING || playerState == PlayerEvents.STATE_BUFFERING) {
            (R.drawable.ic_pause_small)
        } else (R.drawable.ic_play_small)
    }

    /**
     * Builds the pending intents once. The four service intents share request code 0 but differ in
     * action, so each gets its own PendingIntent. The tap intent reopens HomeActivity on top with
     * the OPEN_PLAYER action.
     */
    init {
        val openIntent = Intent(context, HomeActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        ).setAction(PlayerAction.OPEN_PLAYER.toString())
        val stopIntent = Intent(service, PlayerService::class.java).setAction(PlayerAction.STOP.toString())
        val toggleIntent = Intent(service, PlayerService::class.java).setAction(PlayerAction.TOGGLE.toString())
        val nextIntent = Intent(service, PlayerService::class.java).setAction(PlayerAction.NEXT.toString())
        val prevIntent = Intent(service, PlayerService::class.java).setAction(PlayerAction.PREV.toString())

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that matches this intent.
        tapActionPendingIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        stopActionPendingIntent = PendingIntent.getService(service, 0, stopIntent, 0)
        togglePlayPendingIntent = PendingIntent.getService(service, 0, toggleIntent, 0)
        nextActionPendingIntent = PendingIntent.getService(service, 0, nextIntent, 0)
        previousActionPendingIntent = PendingIntent.getService(service, 0, prevIntent, 0)


        // Clears notifications left by this app before the helper posts its own.
        notificationManager.cancelAll()
    }
}
