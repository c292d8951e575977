/*
 * Manages the content-language multi-select. Languages come from wynkCore at construction;
 * toggleLanguage flips selection flags and keeps selectedCount in step, and submitSelection
 * collects the selected codes. On the onboarding screen the codes are saved locally and a success
 * bundle goes to getBundleResult. On the change screen a request is sent through the use case only
 * when the codes differ from the stored ones, and its result is relayed through
 * languageSelectionResult, whose success branch persists the languages and closes the activity.
 * setRouter must be called before any path that uses the router.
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
import app.data.resource.Status
import app.download.WynkData as DataRepository

import com.dalvetix.core.model.Lang
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.events.ConsumableEvent
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.events.SettingsPrefChangeEvent
import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.OnBoardingRequest
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingNavigator
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.di.factories.LanguageSelectionViewModel as SendContentLangUseCase
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.util.MoEngageManager
import com.dalvetix.music.video.util.joinWithComma

import org.json.JSONObject

import app.analytics.AnalyticsTracker
import app.eventbus.EventBusHelper

class ContentLanguageViewModel(sendContentLangUseCase: SendContentLangUseCase, corePrefManager: CorePrefManager, appPrefManager: AppPrefManager, wynkCore: CoreRepository, wynkData: DataRepository, app: Application) : DownloadViewModel(app) {

    /**
     * Set by the first toggle and saved with the onboarding submission.
     */
    private var userChangedSelection: Boolean = false
    /**
     * Sent as the first OnBoardingRequest field; toggleLanguage resets it to false.
     */
    private var pendingSkip: Boolean = false
    private lateinit var onBoardingActivityRouter: OnBoardingNavigator
    private val useCase = sendContentLangUseCase
    private val corePrefManager: CorePrefManager = corePrefManager
    private val appPrefManager: AppPrefManager = appPrefManager
    private val wynkCore: CoreRepository = wynkCore
    private val wynkData: DataRepository = wynkData
    /**
     * Starts at 0, and init adds one per preselected language; for example 3 preselected out of 10
     * gives 3. Each toggle then moves it by exactly one.
     */
    private var selectedCount = MutableLiveData<Int>()
    private var navigationEvents = MutableLiveData<ConsumableEvent<Bundle>>()
    private var navigation: LiveData<ConsumableEvent<Bundle>> = navigationEvents
    private var screenName: String = Screen.LANGUAGE_SELECTION.value
    private var languages: MutableList<Lang> = mutableListOf()
    private var selectedCodes: MutableList<String> = mutableListOf()
    /**
     * Fed only by emitSelectionDone on the onboarding path.
     */
    private var _languageSelectionResult: MutableLiveData<Resource<Bundle>> = MutableLiveData()
    /**
     * Shares the use case's mutableResult. The forwarding observer added in init runs only while
     * languageSelectionResult has an active observer.
     */
    private var languageSelectionSource: MediatorLiveData<Resource<LanguageSelectionResponse>> = useCase.mutableResult
    private var languageSelectionResult: MediatorLiveData<Resource<LanguageSelectionResponse>> = MediatorLiveData()

    init {
        selectedCount.value = 0
        languages = wynkCore.getContentLanguages().toMutableList()
        for (language in languages) {
            if (language.selected)
                selectedCount.value = selectedCount.value?.plus(1)
        }
        // Mirrors each status into languageSelectionResult and does the follow-up work only on
        // SUCCESS.
        languageSelectionResult.addSource(languageSelectionSource, object : Observer<Resource<LanguageSelectionResponse>> {
            override fun onChanged(response: Resource<LanguageSelectionResponse>) {
                when (response.status) {
                    Status.LOADING -> {
                        languageSelectionResult.value = Resource.loading()
                    }
                    Status.SUCCESS -> {
                        languageSelectionResult.value = Resource.success(response.data)
                        // Saves the same Lang objects whose flags toggleLanguage changed.
                        wynkCore.setContentLanguages(languages)
                        wynkData.doVernacUpdate(null)
                        EventBusHelper.post(SettingsPrefChangeEvent(SettingsItem.SONG_LANGUAGES))
                        trackContentLanguageSettings()
                        // Layout parameters are stored only when the response carries them.
                        response.data?.layoutParams?.let {
                            wynkCore.setLayoutParametersJson(it)
                        }
                        MoEngageManager.setLanguagePreference(app)
                        MoEngageManager.trackLanguageChanged()
                        // Closes only after all bookkeeping. ERROR leaves the screen open with an
                        // error resource.
                        onBoardingActivityRouter.closeActivity()
                    }
                    Status.ERROR -> {
                        languageSelectionResult.value = Resource.error()
                    }
                }
            }
        })
    }

    fun getSelectedCount(): MutableLiveData<Int> {
        return selectedCount
    }

    fun getLanguages(): MutableList<Lang> {
        return languages
    }

    fun getLanguageSelectionResult(): MediatorLiveData<Resource<LanguageSelectionResponse>> {
        return languageSelectionResult
    }

    fun getNavigation(): LiveData<ConsumableEvent<Bundle>> {
        return navigation
    }

    fun getBundleResult(): MutableLiveData<Resource<Bundle>> {
        return _languageSelectionResult
    }

    fun setRouter(onBoardingActivityRouter: OnBoardingNavigator) {
        this.onBoardingActivityRouter = onBoardingActivityRouter
    }

    fun goBack() {
        onBoardingActivityRouter.closeActivity()
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    /**
     * position must be a valid index into languages. Example: with a count of 2, deselecting an
     * entry leaves 1.
     */
    fun toggleLanguage(position: Int) {
        userChangedSelection = true
        pendingSkip = false
        if (languages[position].selected) {
            languages[position].selected = false
            selectedCount.value = selectedCount.value?.minus(1)
        } else {
            languages[position].selected = true
            selectedCount.value = selectedCount.value?.plus(1)
        }
    }

    fun submitSelection() {
        // Cleared first so repeated submits do not accumulate codes. A selected language with a
        // null code counts in selectedCount but is left out of this list.
        selectedCodes.clear()
        for (language in languages) {
            if (language.selected)
                language.code?.let { selectedCodes.add(it) }
        }
        if (screenName == Screen.LANGUAGE_SELECTION.value) {
            corePrefManager.setContentLanguages(selectedCodes)
            appPrefManager.saveLanguageSelection(userChangedSelection)
            emitSelectionDone()
            trackScreenAction("continue")
        } else if (screenName == Screen.CHANGE_CONTENT_LANGUAGE.value) {
            // List equality is order-sensitive: stored [hi, en] and selected [en, hi] count as
            // different and send a request.
            if (wynkCore.getSelectedContentLang().toMutableList() != selectedCodes) {
                useCase.loadLanguages(buildOnBoardingRequest())
            } else {
                // An unchanged selection closes the screen without any request.
                onBoardingActivityRouter.closeActivity()
            }
        }
    }

    fun skipSelection() {
        trackScreenAction("skip")
        // The navigation type is recorded before the router leaves for home.
        notifySkipped()
        onBoardingActivityRouter.navigateToHome()
    }

    private fun trackScreenAction(id: String) {
        val data = JSONObject()
        data.put("id", id)
        data.put("screen_id", screenName.toLowerCase())
        AnalyticsTracker.trackClick(false, data)
    }

    private fun trackContentLanguageSettings() {
        val data = JSONObject()
        data.put("id", "content_language")
        data.put("source", "settings")
        data.put("selection", selectedCodes.joinWithComma)
        AnalyticsTracker.trackEvent("SELECTED_LANGUAGE", false, data)
    }

    private fun buildOnBoardingRequest(): OnBoardingRequest {
        // Reads selectedCodes from the latest submitSelection, so it is only meaningful after that
        // list is rebuilt; the second field is fixed to false.
        return OnBoardingRequest(pendingSkip, false, selectedCodes, wynkCore.getCircle(), corePrefManager.getCircleId(), corePrefManager.getOperatorId())
    }

    private fun notifySkipped() {
        appPrefManager.setNavigationType(AppPrefManager.NAVIGATION_HOME)
    }

    private fun emitSelectionDone() {
        // Read later by OnBoardingViewModel.navigate; setValue below requires the main thread.
        appPrefManager.setNavigationType(104)
        val navigationBundle = Bundle()
        navigationBundle.putInt("extra_animation", 202)
        _languageSelectionResult.value = Resource.success(navigationBundle)
    }
}
