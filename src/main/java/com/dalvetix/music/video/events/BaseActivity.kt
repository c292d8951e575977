/*
 * Base for the app's activities: it localizes the context, counts live activities to report app
 * start and close, keeps nav pointed at this activity and tracks the paused state. onCreate and
 * onDestroy are final. Subclasses supply the layout through getLayoutID, and their setup and
 * teardown through onCreated and onDestroyed, which run after the base steps.
 */
package com.dalvetix.music.video.events

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.LocaleHelper
import com.dalvetix.music.video.R
import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.helper.FragmentNavigator as BottomNavUtils
import com.dalvetix.music.video.helper.ActivityRouter as NavigationController
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.MoEngageManager
import com.dalvetix.music.video.util.ViewUtils
import dagger.android.support.DaggerAppCompatActivity
import java.util.HashSet

abstract class BaseActivity : DaggerAppCompatActivity() {

    /**
     * Must be set before onCreate reaches nav.setActivity, or the lateinit access throws.
     */
    lateinit var nav: NavigationController

    lateinit var bottomNavUtils: BottomNavUtils

    lateinit var corePrefManager: CorePrefManager

    protected lateinit var wynkApplication: WynkApplication

    /**
     * True from onPause until the next onResume or onNewIntent.
     */
    var isPaused: Boolean = false
        private set

    /**
     * Tags of dialogs recorded for this activity; as a set, it holds each tag once.
     */
    private var dialogsOnScreen: MutableSet<String> = HashSet()

    private fun applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 23) {
            window.statusBarColor = ViewUtils.getColor(this, R.color.color_status_bar_white)
        }
    }

    override fun attachBaseContext(baseContext: Context) {
        super.attachBaseContext(LocaleHelper.localize(baseContext))
    }

    /**
     * Returns false if the tag is already held, which lets a caller avoid showing the same dialog
     * twice.
     */
    fun addDialogToSet(dialogTag: String): Boolean {
        return dialogsOnScreen.add(dialogTag)
    }

    fun removeDialogFromSet(dialogTag: String): Boolean {
        return dialogsOnScreen.remove(dialogTag)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wynkApplication = application as WynkApplication
        // increase the active count
        activeCount++
        if (activeCount == 1) {
            // App is launched and on foreground
            AnalyticsTracker.instance.trackAppStarted()
            MoEngageManager.instance.trackAppStarted()
        }
        // The layout is set before onCreated, so subclasses can find their views there.
        setContentView(this.getLayoutID())
        nav.setActivity(this)
        applyStatusBarColor()
        onCreated(savedInstanceState)
    }

    final override fun onDestroy() {
        super.onDestroy()
        onDestroyed()
        // The count drops only after onDestroyed, so subclass teardown runs before a close is
        // reported.
        activeCount--
        if (activeCount == 0) {
            // Last activity of the app is destroyed
            AnalyticsTracker.instance.trackAppClosed()
        }
    }

    abstract fun getLayoutID() : Int

    abstract fun onCreated(savedInstanceState: Bundle?)

    abstract fun onDestroyed()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        nav.setActivity(this)
        isPaused = false
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onRestart() {
        super.onRestart()
        nav.setActivity(this)
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    companion object {
        /**
         * One counter for all activities of every subclass; two open activities give 2, and
         * destroying both brings it back to 0.
         */
        private var activeCount = 0
    }
}
