/*
 * Base fragment for screens that offer downloads: it inflates the subclass layout, reports screen
 * open and close to analytics, and times the screen with a Firebase trace begun in onAttach and
 * stopped at the next onStart. A download click posts StartItemDownload at once, or, without
 * write-storage permission, keeps the item in pendingItem and opens a permission dialog. The
 * dialog's buttons and the permission callbacks then post or drop that item. Transition animations
 * are reported to an optional listener.
 */
package com.dalvetix.music.video.events

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import app.analytics.AnalyticsTracker
import app.eventbus.EventBusHelper
import app.permission.Permission
import app.permission.PermissionChecks
import app.permission.PermissionListener
import app.permission.PermissionManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.callback.DialogActionListener
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.util.AnalyticsTracker.trackEvent
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class BaseDownloadFragment : DaggerFragment(), DialogActionListener, PermissionListener {
    /**
     * A new trace is made on each attach; it is stopped only while traceStarted is set, so a
     * second onStart leaves it alone.
     */
    private lateinit var trace: Trace
    @Inject
    lateinit var baseActivityRouter: ActivityNavigator
    @Inject
    lateinit var application: Application

    protected lateinit var wynkApplication: WynkApplication

    private var traceStarted = false
    internal var listener: FragmentAnimationListener? = null

    private var pendingItem: Item? = null

    /**
     * Set by the first request made through the dialog; after that, onPrimaryAction may open
     * system settings instead.
     */
    private var permissionRequested = false

    private val permissions = arrayOf(
        Permission.WRITE_EXTERNAL_STORAGE.permission
    )

    abstract fun getScreen(): Screen

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun getScreenName(): Screen = getScreen()

    open fun isScreenTrackingEnabled(): Boolean = true

    /**
     * False while the fragment has no context, such as before attach or after detach; otherwise
     * the PermissionManager check decides.
     */
    fun hasStoragePermission(): Boolean {
        return if (context != null) {
            context?.let {
                return@let PermissionManager.hasWriteStoragePermission(it)
            } ?: false
        } else {
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injected Application must be a WynkApplication, or this cast throws
        // ClassCastException.
        wynkApplication = application as WynkApplication
        with(FirebasePerformance.getInstance()) {
            traceStarted = true
            trace = this.newTrace(getScreen().value)
            trace.start()
        }
    }

    /**
     * The animation is returned only when one is given and a listener is set, so
     * PanelAnimationListener can report its end. Otherwise any listener hears onAnimationEnd at
     * once, and returning null leaves the animation to the framework.
     */
    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        nextAnim.takeIf { it != 0 }?.let {
            val  anim = AnimationUtils.loadAnimation(activity, it)
            listener?.let {
                anim.setAnimationListener(PanelAnimationListener(this, enter))
                return anim
            }
        }
        listener?.onAnimationEnd()
        return null
    }

    /**
     * Final, so subclasses pick their view only through getLayoutId; the view is not attached to
     * container here.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to PermissionManager, which onPrimaryAction gave this fragment as its
        // listener.
        PermissionManager.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        trackScreenStart()
        wynkApplication.setCurrentScreen(this.getScreen())
        // Ends the trace from onAttach, so it spans attach to the first start; clearing the flag
        // keeps later starts from stopping it again.
        if (traceStarted) {
            traceStarted = false
            trace.stop()
        }
    }

    override fun onStop() {
        super.onStop()
        trackScreenStop()
    }

    private fun trackScreenStart(){
        // Skipped when a subclass turns tracking off or the fragment has no activity.
        getScreen().takeIf { isScreenTrackingEnabled() && activity != null }?.run {
            AnalyticsTracker.trackScreenOpened(value)
        }
    }

    private fun trackScreenStop(){
        getScreen().takeIf { isScreenTrackingEnabled() && activity != null }?.run {
            AnalyticsTracker.trackScreenClosed(value)
        }
    }

    /**
     * When arguments already exist, keys from args are copied in and replace equal keys. When
     * there are none, args itself becomes the arguments. A null args changes nothing.
     */
    open fun mergeArguments(args : Bundle ?) {
        if(this.arguments != null && args != null){
            arguments?.putAll(args)
        } else if(this.arguments == null && args != null){
            arguments = args
        }
    }

    override fun onDialogClose(dialog: Dialog?) {}



    /**
     * screenBundle only feeds the analytics event; the download receives just the item.
     */
    fun downloadButtonClicked(item: Item, screenBundle: Bundle? = null) {
        trackEvent(item, "download", screenBundle)
        if(!hasStoragePermission()) {
            // Remembered until the permission is granted or refused
            this.pendingItem = item
            baseActivityRouter.showStoragePermissionDialog(this)
        } else {
            EventBusHelper.instance.post(StartItemDownload(item))
        }
    }

    override fun onPrimaryAction() {
        // After an earlier request, without a rationale to show, system settings are opened
        // instead of asking again.
        if(permissionRequested && !PermissionChecks.shouldShowRationale(this, *permissions)){
            baseActivityRouter.openSystemSettingsScreen(true)
        } else {
            permissionRequested = true
            PermissionManager.requestPermissions(this, permissions, this)
        }
    }

    override fun onSecondaryAction() {
        showShortToast(R.string.unable_download_songs_without_permission)
    }

    /**
     * EmptyEvent is posted on every grant, even with nothing pending; a pending item is then
     * posted once and cleared.
     */
    override fun onPermissionGranted() {
        EventBusHelper.instance.post(EmptyEvent())
        pendingItem?.let {
            EventBusHelper.instance.post(StartItemDownload(it))
            pendingItem = null
        }
    }

    /**
     * A refusal drops the pending item, so a later grant will not start it.
     */
    override fun onPermissionDenied() {
        showShortToast(R.string.unable_download_songs_without_permission)
        pendingItem  = null
    }

    override fun onPermissionDeniedPermanently() {
        showShortToast(R.string.unable_download_songs_without_permission)
        pendingItem  = null
    }

    fun setListener(listener: FragmentAnimationListener) {
        this.listener = listener
    }

}
