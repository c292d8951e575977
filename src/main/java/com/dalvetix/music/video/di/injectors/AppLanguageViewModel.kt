/*
 * Drives the app-language picker. selectLanguage either sends a profile request with the chosen
 * code, or, when the code equals the stored one, rescans on-device songs and posts a navigation
 * event. The profile and config requests are attached as sources of the loading MediatorLiveData,
 * so their observers run only while loading has an active observer. A profile success saves the
 * selection and starts the config call, whose success or error both end in applyLanguageChange.
 * setRouter must be called before goBack, openNextScreen or the settings branch of
 * applyLanguageChange, which all use the lateinit router.
 */
package com.dalvetix.music.video.di.injectors

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.core.WynkCore as CoreRepository
import app.core.Resource
import app.config.ProfileRequestModel as ProfileRequest
import app.data.resource.Status
import app.download.WynkData as DataRepository

import com.dalvetix.core.model.Config
import com.dalvetix.core.model.Lang
import com.dalvetix.core.model.Profile
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.events.ConsumableEvent
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.events.SettingsPrefChangeEvent
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingNavigator
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.player.PlayerConnection as PlayerController
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.util.MoEngageManager

import org.json.JSONObject

import app.analytics.AnalyticsTracker
import app.eventbus.EventBusHelper
import com.crashlytics.android.Crashlytics as ErrorReporter

class AppLanguageViewModel(corePrefManager: CorePrefManager, appPrefManager: AppPrefManager, wynkCore: CoreRepository, wynkData: DataRepository, private val app: Application) : DownloadViewModel(app) {

    private lateinit var onBoardingActivityRouter: OnBoardingNavigator
    /**
     * Holds the last code passed to selectLanguage. submitPendingSelection reads it only when the
     * profile call succeeds, so a later selectLanguage call before that response changes what gets
     * saved.
     */
    private var selectedLanguageCode: String? = null
    /**
     * Reassigned on every selectLanguage call whose code differs from the stored app language.
     */
    private lateinit var changeAppLangLiveData: LiveData<Resource<Profile?>>
    /**
     * LOADING sets loading to true. ERROR sets it to false and goes no further. SUCCESS persists
     * the choice before starting the config request.
     */
    private val profileObserver = object : Observer<Resource<Profile?>> {
        override fun onChanged(it: Resource<Profile?>) {
            when (it.status) {
                Status.LOADING -> {
                    loading.value = true
                }
                // Loading is not reset here; it stays true while the config call and the restart
                // proceed.
                Status.SUCCESS -> {
                    submitPendingSelection()
                    configApiCall = wynkCore.configApiCall()
                    loading.addSource(configApiCall, configObserver)
                }
                Status.ERROR -> {
                    loading.value = false
                }
            }
        }
    }
    private lateinit var configApiCall: LiveData<Resource<Config?>>

    /**
     * Both SUCCESS and ERROR finish the language change, and ERROR also reports an exception, so a
     * failed config call does not block the switch; LOADING is ignored.
     */
    private val configObserver = object : Observer<Resource<Config?>> {
        override fun onChanged(it: Resource<Config?>) {
            when (it.status) {
                Status.SUCCESS -> {
                    applyLanguageChange()
                }
                Status.ERROR -> {
                    ErrorReporter.logException(Exception("Config call failed when changing app language"))
                    applyLanguageChange()
                }
                else -> {}
            }
        }
    }

    private val corePrefManager: CorePrefManager = corePrefManager
    private val appPrefManager: AppPrefManager = appPrefManager
    private val wynkCore = wynkCore
    private val wynkData = wynkData
    /**
     * Built once at construction, with the first selected language moved to the front; for example
     * [A, B*, C] becomes [B*, A, C].
     */
    private var languages: MutableList<Lang> = moveSelectedFirst(wynkCore.getDisplayLanguages().toMutableList())
    /**
     * Serves both as the loading flag and as the mediator that owns the profile and config
     * sources.
     */
    private val loading = MediatorLiveData<Boolean>()
    private val navigationEvents = MutableLiveData<ConsumableEvent<Bundle>>()
    private val exposedNavigation: LiveData<ConsumableEvent<Bundle>> = navigationEvents
    /**
     * Any value other than the two Screen values makes applyLanguageChange do nothing and leaves
     * "source" out of trackSelectedLanguage.
     */
    private var sourceScreen = Screen.APP_LANGUAGE_SELECTION.value


    /**
     * Onboarding source: rescans songs and posts a restart event. Settings source: stops playback
     * and clears both cached layout wrappers before restarting.
     */
    private fun applyLanguageChange() {
        if (sourceScreen == Screen.APP_LANGUAGE_SELECTION.value) {
            wynkData.clearOnDeviceSongs()
            wynkData.doMediaScan()
            emitRestartEvent(true)
        } else if (sourceScreen == Screen.CHANGE_APP_LANGUAGE.value) {
            PlayerController.stopPlayback()
            appPrefManager.layoutWrapper = null
            appPrefManager.setCachedLayoutWrapper(null)
            // restartApp is passed as a callback, so the restart happens when wynkData invokes it
            // rather than here.
            wynkData.doOnNumberChangedWithLangChanged {
                onBoardingActivityRouter.restartApp()
            }
        }
    }

    private fun submitPendingSelection() {
        // Does nothing when no code has been recorded.
        selectedLanguageCode?.let { applyLanguageSelection(it) }
    }

    private fun navigateToSelection() {
        // OnBoardingViewModel.navigate maps this value to showScreenFromBundle.
        appPrefManager.setNavigationType(103)
    }

    private fun clearLanguageData() {
        wynkData.clearOnDeviceSongs()
        wynkData.doMediaScan()
    }

    fun goBack() {
        trackScreenView("back")
        onBoardingActivityRouter.closeActivity()
    }

    fun openNextScreen() {
        // Only asks the router to show the no-internet dialog.
        onBoardingActivityRouter.showNoInternetDialog()
    }

    fun setRouter(onBoardingActivityRouter: OnBoardingNavigator) {
        this.onBoardingActivityRouter = onBoardingActivityRouter
    }

    fun selectLanguage(id: String?) {
        selectedLanguageCode = id
        if (selectedLanguageCode != corePrefManager.getAppLanguage()) {
            changeAppLangLiveData = wynkCore.profileApiCall(ProfileRequest(appLang = id))
            loading.addSource(changeAppLangLiveData, profileObserver)
        } else if (selectedLanguageCode == corePrefManager.getAppLanguage()) {
            clearLanguageData()
            emitRestartEvent(false)
        }
    }

    fun getLanguages(): MutableList<Lang> {
        return languages
    }

    fun getNavigationEvents(): LiveData<ConsumableEvent<Bundle>> {
        return exposedNavigation
    }

    /**
     * Returns 0 both when the first entry is selected and when none is.
     */
    fun getSelectedIndex(): Int {
        for (index in languages.indices) {
            if (languages[index].selected)
                return index
        }
        return 0
    }

    fun getLoading(): MediatorLiveData<Boolean> {
        return loading
    }

    private fun trackSelectedLanguage(selection: String) {
        val data = JSONObject()
        data.put("id", "app_language")
        if (sourceScreen == Screen.APP_LANGUAGE_SELECTION.value) {
            data.put("source", "onboarding")
        } else if (sourceScreen == Screen.CHANGE_APP_LANGUAGE.value) {
            data.put("source", "settings")
        }
        data.put("selection", selection)
        AnalyticsTracker.trackEvent("SELECTED_LANGUAGE", false, data)
    }

    fun trackScreenView(id: String) {
        val data = JSONObject()
        data.put("id", id)
        // toLowerCase uses the default locale.
        data.put("screen_id", sourceScreen.toLowerCase())
        AnalyticsTracker.trackClick(false, data)
    }

    fun setSourceScreen(sourceScreen: String) {
        this.sourceScreen = sourceScreen
    }

    /**
     * Saves the display list and the app language before notifying MoEngage, the event bus and
     * analytics, so listeners see the stored value.
     */
    private fun applyLanguageSelection(selection: String) {
        wynkCore.setDisplayLanguages(languages)
        corePrefManager.setAppLanguage(selection)
        MoEngageManager.setAppLanguage(app)
        MoEngageManager.trackAppLanguage()
        EventBusHelper.post(SettingsPrefChangeEvent(SettingsItem.APP_LANGUAGE))
        trackSelectedLanguage(selection)
    }

    /**
     * Stores the navigation type first, so navigate reads it when handling this event.
     */
    private fun emitRestartEvent(restartActivity: Boolean) {
        navigateToSelection()
        val navigationBundle = Bundle()
        navigationBundle.putInt("extra_animation", 202)
        // True after a config call from onboarding; false when the current language was chosen
        // again.
        navigationBundle.putBoolean("restart_activity", restartActivity)
        // postValue may be called from any thread; if several posts arrive before delivery, only
        // the last is delivered.
        navigationEvents.postValue(ConsumableEvent(navigationBundle))
    }


    // Moves the first selected language to the top of the list
    private fun moveSelectedFirst(pagelang: MutableList<Lang>): MutableList<Lang> {
        for (position in pagelang.indices) {
            if (pagelang[position].selected) {
                val selectedItem = pagelang[position]
                // Removing then inserting at 0 shifts the items before it down by one; break stops
                // the loop so it does not walk the shifted indices.
                pagelang.removeAt(position)
                pagelang.add(0, selectedItem)
                break
            }
        }
        return pagelang
    }
}
