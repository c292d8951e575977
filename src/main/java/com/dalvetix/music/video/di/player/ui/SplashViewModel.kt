/*
 * Runs the splash loading chain of user account, then config, then deep link, posting loading,
 * error and final results into one MediatorLiveData that the UI observes. The observer classes
 * drive the chain: UserAccountObserver and ConfigObserver persist the next splash step and start
 * the following load, so dispatchNextStep resumes from the persisted step. On failure the
 * observers set the in-memory step instead, and resumeStep retries just that stage. setDeeplink,
 * and deeplinkParser for handleLaunch, must be set before the chain runs.
 */
package com.dalvetix.music.video.di.player.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.Resource
import app.core.WynkCore
import app.eventbus.EventBusHelper
import app.permission.PermissionManager
import com.dalvetix.core.model.Config
import com.dalvetix.core.model.UserAccount
import com.dalvetix.music.video.callback.DialogActionListener
import com.dalvetix.music.video.deeplinkhandling.DeepLinkParser
import com.dalvetix.music.video.deeplinkhandling.DeeplinkResolver
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.events.EmptyEvent
import com.dalvetix.music.video.helper.AppPrefManager

class SplashViewModel(val appPrefManager: AppPrefManager,
                      private val wynkCore: WynkCore,
                      private val deepLinkManager: DeeplinkResolver,
                      private val application: Application) : DownloadViewModel(application) {

    private lateinit var userAccountLiveData: LiveData<Resource<UserAccount>>
    private lateinit var configLiveData: LiveData<Resource<Config?>>
    private lateinit var deepLinkLiveData: LiveData<Resource<Bundle>>
    private var launcherActivityRouter: LauncherActivityRouter? = null
    lateinit var deeplinkParser: DeepLinkParser
    private var step = 101
    private var deeplinkUri: String? = null
    private var intentAction: String? = null

    /**
     * Sources added here are observed only while this mediator has an active observer, so the
     * loads do not progress unless the UI observes observeAccount.
     */
    private val resultLiveData = MediatorLiveData<Resource<*>>()
    private val userAccountObserver = UserAccountObserver(this)
    private val configObserver = ConfigObserver(this)
    private val deepLinkObserver = BundleObserver(this)

    private fun loadUserAccount() {
        userAccountLiveData = wynkCore.createUserAccount("", "")
        resultLiveData.addSource(userAccountLiveData, userAccountObserver)
    }

    private fun loadConfig() {
        configLiveData = wynkCore.configApiCall()
        resultLiveData.addSource(configLiveData, configObserver)
    }

    private fun loadDeepLink() {
        // Copied to a local so the null check smart-casts; a var property cannot be smart-cast.
        val deeplinkUri = this.deeplinkUri
        if (Intent.ACTION_VIEW == intentAction && deeplinkUri != null) {
            deepLinkLiveData = deepLinkManager.parseDeeplink(Uri.parse(deeplinkUri), application)
            resultLiveData.addSource(deepLinkLiveData, deepLinkObserver)
        } else {
            // Without an ACTION_VIEW intent and a URI, success(Unit) ends the chain with no
            // deep-link bundle.
            resultLiveData.value = Resource.success(Unit)
        }
    }

    fun loadConfigFor() {
        loadConfig()
    }

    fun loadDeepLinkFor() {
        loadDeepLink()
    }

    fun dispatchNextStep() {
        // Reads the persisted step, so stages already completed are skipped; an unmatched value
        // starts nothing.
        when (appPrefManager.getSplashStep()) {
            AppPrefManager.SPLASH_STEP_ACCOUNT -> loadUserAccount()
            302 -> loadConfig()
            303 -> loadDeepLink()
        }
    }

    fun sendSplashEvent() {
        EventBusHelper.post(EmptyEvent())
    }

    /**
     * step starts at 101, so a retry before any error reloads the user account.
     */
    fun resumeStep() {
        when (step) {
            101 -> loadUserAccount()
            102 -> loadConfig()
            103 -> loadDeepLink()
        }
    }

    fun setStep(newStep: Int) {
        step = newStep
    }

    fun observeAccount(): MediatorLiveData<Resource<*>> {
        return resultLiveData
    }

    fun setDeeplink(uri: String?, action: String?) {
        this.deeplinkUri = uri
        this.intentAction = action
    }

    fun setLauncherActivityRouter(launcherActivityRouter: LauncherActivityRouter) {
        this.launcherActivityRouter = launcherActivityRouter
    }

    fun handleLaunch(deepLinkUri: String?, listener: DialogActionListener) {
        // For a user with an MSISDN but no write-storage permission, storage and offline deep
        // links show the dialog instead of starting the chain. If no router is set, nothing
        // happens.
        if (!PermissionManager.hasWriteStoragePermission(application) && wynkCore.getMsisdn().isNotEmpty()) {
            if (deeplinkParser.isStorageDeepLink(deepLinkUri)) {
                //storage
                launcherActivityRouter?.showStoragePermissionDialog(listener)
            } else if (deeplinkParser.isOfflineDeepLink(deepLinkUri)) {
                //storage
                launcherActivityRouter?.showStoragePermissionDialog(listener)
            } else {
                dispatchNextStep()
            }
        } else {
            dispatchNextStep()
        }
    }
}
