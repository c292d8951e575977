/*
 * Serves as the Dagger application and bootstraps the app. attachBaseContext prepares MultiDex,
 * core preferences and locale before onCreate runs. onCreate then injects the lateinit fields
 * through DaggerApplication, sets up environment, Firebase, logging, preferences, modules, the
 * notification channel and MoEngage, and finally starts the config call. Shared state includes the
 * current screen, read by ForegroundObserver, and the player-expanded flag. Player expand and
 * collapse requests go out as events rather than direct calls.
 */
package com.dalvetix.music.video

import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.crashlytics.android.Crashlytics
import com.google.firebase.FirebaseApp
import com.jalvolia.wynkplayer.event.PlayerExpandEvent
import app.core.WynkCore
import app.eventbus.EventBusHelper
import app.log.TimberInitializer
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.LocaleHelper
import com.dalvetix.core.util.ServerEnvironment
import app.download.WynkData
import app.download.queue.QueueRegistry
import com.dalvetix.music.video.di.DaggerAppComponent
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.notification.NotificationChannelType
import com.dalvetix.music.video.notification.NotificationChannels
import com.dalvetix.music.video.util.MoEngageManager
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Inject

open class WynkApplication : DaggerApplication() {
    /**
     * Set in the initializer, so attachBaseContext, which runs before onCreate and before
     * injection, can already use it.
     */
    private val wynkCore: WynkCore
    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver
    @Inject
    lateinit var wynkData: WynkData
    private var currentScreen: Screen? = null
    var isPlayerExpanded = false
    @Inject
    lateinit var corePrefManager: CorePrefManager

    @Inject
    lateinit var appPrefManager: AppPrefManager

    init {
        wynkCore = WynkCore.getInstance()
    }

    private fun createCommonNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannel(NotificationChannelType.COMMON)
        }
    }

    private fun getConfig() {
        // Skips the config request unless both the user token and the msisdn are non-empty, for
        // example on a first launch with no login.
        if (wynkCore.getUserToken().isNotEmpty() && wynkCore.getMsisdn().isNotEmpty()) {
            wynkCore.configApiCall()
        }
    }

    private fun initAllModules() {
        wynkCore.init(this)
        NotificationChannels.setApplication(this)
        QueueRegistry.initQueues()
        wynkData.init(this)
    }

    private fun initAppEnvironment() {
        // The subject is the literal "prod", so environment is always 1 here.
        val environment = when ("prod") {
            "prod" -> 1
            else -> 0
        }
        ServerEnvironment.setEnvironment(environment)
    }

    private fun initMoEngage() {
        MoEngageManager.initMoEngage(this)
    }


    override fun attachBaseContext(base: Context) {
        // MultiDex must be installed first so that classes from secondary dex files load for the
        // calls that follow.
        MultiDex.install(base)
        wynkCore.initCorePref(base)
        // The base context is localized before super receives it, so resources of the application
        // context resolve in the chosen locale.
        super.attachBaseContext(LocaleHelper.localize(base))
    }

    override fun applicationInjector(): AndroidInjector<WynkApplication> {
        return DaggerAppComponent.builder().application(this).build()
    }

    fun collapsePlayer() {
        EventBusHelper.post(PlayerExpandEvent(false))
    }

    fun expandPlayer() {
        EventBusHelper.post(PlayerExpandEvent(true))
    }

    fun getCurrentScreen(): Screen? {
        return currentScreen
    }

    fun setCurrentScreen(screen: Screen) {
        currentScreen = screen
    }

    val isAppInForeground: Boolean
        get() = appLifecycleObserver.appInForeground.value ?: true

    override fun onCreate() {
        // DaggerApplication injects the @Inject fields during super.onCreate, so every lateinit
        // field used below must come after this call.
        super.onCreate()
        val observer = ProcessLifecycleOwner.get()
        observer.lifecycle.addObserver(appLifecycleObserver)
        initAppEnvironment()
        FirebaseApp.initializeApp(this)
        TimberInitializer.init()
        appPrefManager.init(this)
        // Runs after appPrefManager.init, and wynkData is injected at this point, so wynkData.init
        // can run here.
        initAllModules()
        createCommonNotificationChannel()
        initMoEngage()
        getConfig()
        if (wynkCore.getMsisdn().isNotEmpty())
            // The crash reports get the msisdn as their user identifier only when it is known.
            Crashlytics.setUserIdentifier(wynkCore.getMsisdn())

        // observeForever binds the observer to no lifecycle, so it receives every foreground
        // change for the whole process.
        appLifecycleObserver.appInForeground.observeForever(ForegroundObserver(this))
    }

}
