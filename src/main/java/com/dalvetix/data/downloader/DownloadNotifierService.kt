/*
 * Foreground service that keeps one notification summarizing the items held in DownloadTracker.
 * Each start command is wrapped in a NotifierTask and run on a single-thread pool, so update,
 * pause and resume actions are processed one at a time in arrival order. An update reads the count
 * and summed progress from the tracker, picks a state, builds either a single-item or an
 * inbox-style notification, and re-posts it with startForeground under a fixed id; once the
 * tracker is empty the service stops itself. A pause flag suppresses updates until a resume
 * arrives, and a registered broadcast receiver handles the notification's stop button.
 */
package com.dalvetix.data.downloader

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.log.Logger
import app.analytics.AnalyticsTracker
import app.data.model.ComponentType
import com.dalvetix.base.notification.NotificationBuilderFactory
import com.dalvetix.core.util.LocaleHelper
import com.dalvetix.core.util.getLocalizedResources
import app.download.WynkData
import com.dalvetix.data.R
import app.download.di.DownloadRepository
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import javax.inject.Inject

class DownloadNotifierService : Service() {

    companion object {

        /**
         * Static entry point used by NotifierTask on the pool thread to reach the private process
         * method.
         */
        fun handleIntent(service: DownloadNotifierService, intent: Intent?) {
            service.process(intent)
        }

        /**
         * Intent actions handled by process; a null intent is treated as an update.
         */
        private val UPDATE_NOTIFICATION = "UPDATE_NOTIFICATION"
        private val PAUSE_NOTIFICATION = "PAUSE_NOTIFICATION"
        private val RESUME_NOTIFICATION = "RESUME_NOTIFICATION"
        /**
         * Single id shared by the foreground, paused and cancelled notifications, so each post
         * replaces the previous one.
         */
        private val NOTIFICATION_ID = 1000

    }

    /**
     * Injected in onCreate; supplies the count, items and progress read by every notification
     * update.
     */
    @Inject
    internal lateinit var downloadTracker: DownloadTracker
    private var pendingIntent: PendingIntent? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Set by the pause action and cleared by resume; while true, update actions are ignored.
     */
    private var paused: Boolean = false
    /**
     * Time of the last posted notification, used to limit in-progress posts to one per second.
     */
    private var lastNotificationUpdateTime: Long = 0
    // Single threaded processing of notification updates
    private val taskPool = Executors.newFixedThreadPool(1, PriorityThreadFactory) as ThreadPoolExecutor

    private val downloadNotificationReceiver = DownloadNotificationReceiver()

    inner class DownloadNotificationReceiver : BroadcastReceiver() {
        // Handles the broadcast sent by the notification's stop button: resets unfinished
        // downloads in the repository and records an analytics event.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "Stop Download" -> {
                    downloaderInterface.resetUnfinished()
                    AnalyticsTracker.trackItemRentingFailed(null, null, "stop_all_manual_click")
                }
            }
        }
    }

    init {
        Logger.debug("Download Notification Service created")
    }

    /**
     * Shown as the notification timestamp; set on the first update or pause and reset to zero when
     * no items remain, so a new batch gets a fresh start time.
     */
    private var notificationStartTime: Long = 0L

    /**
     * Creates the content intent on first use and caches it, so later notifications reuse the same
     * PendingIntent.
     */
    private fun getPendingIntent(): PendingIntent? {
        if (pendingIntent != null) {
            return pendingIntent
        }
        val notificationIntent = Intent("download_notification_click")
        pendingIntent = PendingIntent.getActivity(baseContext, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        return pendingIntent
    }

    /**
     * Average progress across tracked items, for example items at 40 and 80 give 120 / 2 = 60;
     * integer division truncates, and zero items give 0 instead of dividing by zero.
     */
    private fun getProgress(): Int {
        val count = downloadTracker.count()
        return if (count == 0) 0 else downloadTracker.getTotalProgress() / count
    }

    /**
     * True once at least 1000 ms have passed since the last posted notification.
     */
    private fun shouldUpdateNotification(): Boolean {
        val currentTime = System.currentTimeMillis()
        return currentTime - lastNotificationUpdateTime >= 1000
    }

    /**
     * Rebuilds and posts the download notification from the tracker's current contents, or stops
     * the service when nothing is tracked.
     */
    private fun updateNotification() {
        val count = downloadTracker.count()
        // Empty tracker: stop the service and clear the start time so the next batch restarts its
        // clock.
        if (count <= 0) {
            stopSelf()
            notificationStartTime = 0L
            Logger.info("No active downloads. Removing notifications")
            return
        }

        val notificationBuilder = NotificationBuilderFactory.createBuilder(ComponentType.DOWNLOAD, applicationContext)

        if (notificationStartTime == 0L) {
            notificationStartTime = System.currentTimeMillis()
        }
        notificationBuilder.setWhen(notificationStartTime)

        notificationBuilder.setOnlyAlertOnce(false)
        notificationBuilder.setColor(ContextCompat.getColor(baseContext, R.color.accent_color))

        notificationBuilder.setContentIntent(getPendingIntent())
        val totalProgress = getProgress()
        val notificationState = getNotificationState(totalProgress)

        // State 1 gets an ongoing determinate bar; other states get an auto-cancel indeterminate
        // bar, with a done icon when the state is 3.
        if (notificationState == 1) {
            notificationBuilder.setOngoing(true)
            notificationBuilder.setProgress(100, totalProgress, false)
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
        } else {
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setProgress(100, 0, true)
            if (notificationState == 3) {
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done)
            } else if (notificationState == 2) {
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_warning)
            }
        }

        // The stop button broadcasts the action that DownloadNotificationReceiver, registered in
        // onCreate, listens for.
        val intent = Intent()
        intent.setAction("Stop Download")
        val pendingIntent = PendingIntent.getBroadcast(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.addAction(R.drawable.ic_stop, getLocalizedResources(this).getString(R.string.stop_download), pendingIntent)
        notificationBuilder.setWhen(notificationStartTime)
        val newNotification: Notification
        // With one item the title is that item's title, taken as the first element of the key set;
        // with several, an inbox style lists every title and the title shows the count or
        // completion.
        if (count == 1) {
            // When only a single download is running, show progress
            notificationBuilder.setContentTitle(downloadTracker.getItems().iterator().next().title)
            notificationBuilder.setContentText(getLocalizedResources(this).getString(R.string.download_notification, totalProgress))
            newNotification = notificationBuilder.build()
        } else {
            val style = NotificationCompat.InboxStyle(notificationBuilder)
            for (song in downloadTracker.getItems()) {
                style.addLine(song.title)
            }
            style.setSummaryText(getLocalizedResources(this).getString(R.string.download_notification, totalProgress))
            notificationBuilder.setContentText(getLocalizedResources(this).getString(R.string.download_notification, totalProgress))
            // For any state other than 1 or 3 the content title stays unset.
            when (notificationState) {
                1 -> notificationBuilder.setContentTitle(resources.getQuantityString(R.plurals.download_notification_count, count, count))
                3 -> notificationBuilder.setContentTitle(getLocalizedResources(this).getString(R.string.download_complete))
            }

            newNotification = style.build()
        }

        // Only in-progress posts are throttled; completion and other states are posted at once so
        // they are not held back by the one-second limit.
        val updateNotification = notificationState != 1 || shouldUpdateNotification()

        if (newNotification != null && updateNotification) {
            // Posting under the same id replaces the current notification while keeping the
            // service in the foreground.
            startForeground(NOTIFICATION_ID, newNotification)
            lastNotificationUpdateTime = System.currentTimeMillis()
        }
    }

    /**
     * Attaches the context returned by LocaleHelper.localize; a null context is not passed to
     * super.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            super.attachBaseContext(LocaleHelper.localize(newBase))
        }
    }

    /**
     * Injection runs before anything reads the tracker or repository; the service then enters the
     * foreground with a default notification and registers the stop receiver that onDestroy
     * unregisters.
     */
    override fun onCreate() {
        WynkData.get().dataComponent.inject(this)
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val reciever = IntentFilter()
        reciever.addAction("Stop Download")
        registerReceiver(downloadNotificationReceiver, reciever)
        val notificationTitle = getLocalizedResources(this).getString(R.string.download_notiifcation_title);
        val notificationSubtitle = getLocalizedResources(this).getString(R.string.download_botiifcation_subtitle);
        val notification = getDefaultNotification(notificationTitle, notificationSubtitle)
        startForeground(NOTIFICATION_ID, notification)

    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Removes the notification, unregisters the receiver and shuts the pool down; tasks already
     * queued still run after shutdown.
     */
    override fun onDestroy() {
        Logger.info("Stopping download notification service")
        super.onDestroy()
        unregisterReceiver(downloadNotificationReceiver)
        stopForeground(true)
        notificationManager?.cancel(NOTIFICATION_ID)
        taskPool.shutdown()
    }

    /**
     * Queues the intent for the single pool thread and returns at once, using the default Service
     * return value.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        taskPool.submit(NotifierTask(this, intent))
        Logger.debug("intent = $intent flags = $flags startId= $startId")
        return super.onStartCommand(intent, flags, startId)
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    override fun onTaskRemoved(rootIntent: Intent) {
        stopSelf()
    }

    /**
     * Repository used by the stop action to reset unfinished downloads.
     */
    @Inject
    internal lateinit var downloaderInterface: DownloadRepository

    /**
     * Dispatches on the intent action, treating a null intent as an update; any other action
     * throws IllegalArgumentException, which NotifierTask catches and logs.
     */
    private fun process(intent: Intent?) {
        when (if (intent != null) intent.action else UPDATE_NOTIFICATION) {
            UPDATE_NOTIFICATION -> {
                if (!paused) {
                    updateNotification()
                } else {
                    Logger.info("Notification paused. Ignoring update")
                }
            }
            PAUSE_NOTIFICATION -> {
                paused = true
                // Optional pause reason, shown as the notification text only when non-empty.
                val pauseReason = intent!!.getStringExtra("EXTRA_PAUSE_REASON")
                pauseNotification(pauseReason)
            }
            RESUME_NOTIFICATION -> {
                paused = false
                updateNotification()
            }
            else -> throw IllegalArgumentException("Invalid argument")
        }
    }

    /**
     * Leaves the foreground without removing the notification, then replaces it through
     * NotificationManager with a non-ongoing warning notification titled as paused.
     */
    private fun pauseNotification(message: String?) {
        stopForeground(false)
        val notificationBuilder = NotificationBuilderFactory.createBuilder(ComponentType.DOWNLOAD, applicationContext)

        notificationBuilder.setOngoing(false)

        if (notificationStartTime == 0L) {
            notificationStartTime = System.currentTimeMillis()
        }
        notificationBuilder.setWhen(notificationStartTime)

        notificationBuilder.setOnlyAlertOnce(false)
        notificationBuilder.setColor(ContextCompat.getColor(baseContext, R.color.accent_color))

        notificationBuilder.setContentIntent(getPendingIntent())

        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_warning)
        notificationBuilder.setContentTitle(getLocalizedResources(this).getString(R.string.download_paused))
        if (!TextUtils.isEmpty(message)) {
            notificationBuilder.setContentText(message)
        }
        notificationManager?.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    // 3: downloads complete, 1: downloads in progress, -1: otherwise
    private fun getNotificationState(progress: Int): Int {
        // For example progress 100 gives 3 whatever the count, progress 60 with two items gives 1,
        // and zero items with progress 0 give -1.
        val count = downloadTracker.count()
        var state = -1
        if (progress == 100) {
            state = 3
        } else if (count > 0 && progress < 100) {
            state = 1
        }
        return state
    }

    /**
     * Initial foreground notification posted in onCreate before any tracker data is read;
     * visibility and category are set only on Lollipop and later.
     */
    private fun getDefaultNotification(title: String, subTitle: String): Notification {

        val notificationBuilder = NotificationBuilderFactory.createBuilder(ComponentType.DOWNLOAD, this)
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setWhen(0L)
        notificationBuilder.setPriority(1)
        notificationBuilder.setSubText(subTitle)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(2)
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE)
        }
        return notificationBuilder.build()

    }
}
