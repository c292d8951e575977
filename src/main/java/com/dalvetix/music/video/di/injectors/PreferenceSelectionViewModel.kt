/*
 * Drives the onboarding preference screen. At construction it wires the language and preference
 * use-case streams into mediator LiveData, using LanguageListObserver and
 * PreferenceSelectionObserver, then starts the language load. The UI reads selectionCount and the
 * two results, and submits a SparseBooleanArray of checked positions over preferenceItems. The
 * preference response returns through PreferenceSelectionObserver, which calls back into the
 * internal members here. setOnBoardingRouter must be called before skipOnboarding, because the
 * router is lateinit.
 */
package com.dalvetix.music.video.di.injectors

import android.app.Application
import android.util.SparseBooleanArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.Resource
import app.core.WynkCore
import app.analytics.AnalyticsTracker as Analytics
import com.google.gson.JsonObject as y
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.GsonHelper
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.di.factories.LanguageSelectionInteractor
import com.dalvetix.music.video.di.factories.LanguageSelectionViewModel as SendContentLanguagesUseCase
import com.dalvetix.music.video.di.factories.PreferenceSelectionViewModel as SendUserPreferencesUseCase
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.OnBoardingRequest
import com.dalvetix.music.video.features.onboarding.models.PreferenceSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.SelectedPreferences
import com.dalvetix.music.video.features.onboarding.models.UpdateUserPreferenceRequest
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingNavigator
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.util.joinWithComma
import org.json.JSONObject
import java.util.Locale

class PreferenceSelectionViewModel(
    private val wynkCore: WynkCore,
    private val sendContentLanguagesUseCase: SendContentLanguagesUseCase,
    private val sendUserPreferencesUseCase: SendUserPreferencesUseCase,
    private val saveFinalContentLangUseCase: LanguageSelectionInteractor,
    private val corePrefManager: CorePrefManager,
    private val appPrefManager: AppPrefManager,
    internal val app: Application
) : DownloadViewModel(app) {
    /**
     * Set to 0 in init and then moved by one per updateSelectionCount call.
     */
    private val selectionCount = MutableLiveData<Int?>()
    /**
     * Indexes in this list are the positions checked in the SparseBooleanArray given to
     * submitSelectedPreferences.
     */
    internal var preferenceItems: List<Item> = emptyList()
    /**
     * Reading this before setOnBoardingRouter throws UninitializedPropertyAccessException.
     */
    private lateinit var onBoardingActivityRouter: OnBoardingNavigator
    private val selectedPreferences = mutableListOf<SelectedPreferences>()
    /**
     * Holds the ids of the latest submission, in list order. PreferenceSelectionObserver reads
     * them after a successful response for analytics and MoEngageManager.
     */
    internal val selectedPreferenceIds: MutableList<String> = mutableListOf()
    private lateinit var updateUserPreferenceRequest: UpdateUserPreferenceRequest
    // Stored content languages as JSON, empty when none are stored
    private val contentLanguages = corePrefManager.getContentLanguages()
        ?.let { GsonHelper.getGson().toJson(it, List::class.java) } ?: ""
    private val languageLiveData: LiveData<Resource<LanguageSelectionResponse>>
    private val preferenceLiveData: LiveData<Resource<PreferenceSelectionResponse>>
    private val languageResult: MediatorLiveData<Resource<LanguageSelectionResponse?>>
    private val preferenceResult: MediatorLiveData<Resource<PreferenceSelectionResponse?>>
    private val completionResult: MutableLiveData<Resource<Unit>>

    /**
     * Mediators are created before addSource is called on them. fetchPreferences runs last, so the
     * language request starts only once both sources are attached.
     */
    init {
        completionResult = MutableLiveData()
        languageResult = MediatorLiveData()
        preferenceResult = MediatorLiveData()
        languageLiveData = sendContentLanguagesUseCase.getLiveData()
        preferenceLiveData = sendUserPreferencesUseCase.getLiveData()
        selectionCount.setValue(0)
        languageResult.addSource(languageLiveData, LanguageListObserver(this))
        // A MediatorLiveData observes its sources only while it has active observers.
        // PreferenceSelectionObserver's side effects therefore need the UI to be observing
        // getPreferenceResult.
        preferenceResult.addSource(preferenceLiveData, PreferenceSelectionObserver(this))
        fetchPreferences()
    }

    /**
     * Receives Resource.success(Unit) from PreferenceSelectionObserver once a submission succeeds.
     * skipOnboarding does not set it.
     */
    fun observeAccount() = completionResult

    fun getSelectionCount(): MutableLiveData<Int?> = selectionCount

    fun getLanguageResult() = languageResult

    fun getPreferenceResult() = preferenceResult

    fun setOnBoardingRouter(onBoardingActivityRouter: OnBoardingNavigator) {
        this.onBoardingActivityRouter = onBoardingActivityRouter
    }

    /**
     * For example, a count of 2 becomes 3 when increase is true and 1 when it is false. A null
     * value stays null.
     */
    fun updateSelectionCount(increase: Boolean) {
        if (increase) {
            val count = selectionCount.value
            selectionCount.setValue(count?.plus(1))
        } else {
            val count = selectionCount.value
            selectionCount.setValue(count?.minus(1))
        }
    }

    /**
     * Both lists are cleared first, so a resubmission does not append duplicates. For example,
     * with three items and positions 0 and 2 checked, the ids of items 0 and 2 are sent. Unchecked
     * or absent positions read false, and positions past preferenceItems.size are not visited.
     */
    fun submitSelectedPreferences(selectedArray: SparseBooleanArray) {
        selectedPreferences.clear()
        selectedPreferenceIds.clear()
        for (i in 0 until (preferenceItems.size)) {
            if (selectedArray.get(i)) {
                selectedPreferenceIds.add(preferenceItems[i].id)
                selectedPreferences.add(
                    SelectedPreferences(
                        preferenceItems[i].id,
                        preferenceItems[i].type.name
                    )
                )
            }
        }
        updateUserPreferenceRequest = UpdateUserPreferenceRequest(
            selectedPreferences,
            corePrefManager.getCircleId(),
            corePrefManager.getOperatorId()
        )
        sendUserPreferencesUseCase.updatePreferences(updateUserPreferenceRequest)
        // The "continue" click is tracked right after the request is fired, without waiting for
        // its response.
        sendScreenEvent("continue")
    }

    /**
     * Skipping sends no preferences: it only tracks the click, marks completion and navigates home
     * directly.
     */
    fun skipOnboarding() {
        sendScreenEvent("skip")
        markOnboardingCompleted()
        onBoardingActivityRouter.navigateToHome()

    }

    /**
     * Loads the content-language list. The response arrives through languageLiveData and
     * LanguageListObserver.
     */
    fun fetchPreferences() {
        sendContentLanguagesUseCase.loadLanguages(buildOnBoardingRequest())
    }

    /**
     * A null layoutParams leaves the core layout parameters unchanged.
     */
    internal fun handlePreferenceResponse(layoutParams: y?) {
        layoutParams?.let { wynkCore.setLayoutParametersJson(it) }
    }

    /**
     * Shared by the skip path and the successful-submission path, so both leave the same result
     * code 105.
     */
    internal fun markOnboardingCompleted() {
        appPrefManager.setResultCode(105)
    }

    private fun sendScreenEvent(eventId: String) {
        val obj = JSONObject()
        obj.put("id", eventId)
        obj.put(
            "screen_id",
            "preference_selection".lowercase(Locale.getDefault())
        )
        Analytics.trackClick(false, obj)
    }

    private fun buildOnBoardingRequest(): OnBoardingRequest {
        val langs = corePrefManager.getContentLanguages()
        val stateCode = wynkCore.getCircle()
        val isAirtelUser = appPrefManager.isAirtelUser()
        val circleId = corePrefManager.getCircleId()
        val operatorId = corePrefManager.getOperatorId()
        return OnBoardingRequest(isAirtelUser, false, langs, stateCode, circleId, operatorId)
    }

    /**
     * The selection is joined with joinWithComma here, while MoEngageManager receives the
     * joinWithCommaSpace form of the same ids.
     */
    internal fun sendPreferenceSelectedEvent() {
        val obj = JSONObject()
        obj.put("id", "preferences_selected")
        obj.put("source", "onboarding")
        obj.put("selection", selectedPreferenceIds.joinWithComma)
        Analytics.trackEvent("SELECTED_PREFERENCE", false, obj)
        Analytics.trackMoEngageEvent("SELECTED_PREFERENCE", obj)
    }

    internal fun sendLanguageSelectedEvent() {
        val obj = JSONObject()
        obj.put("id", "content_language")
        obj.put("source", "onboarding")
        // Reads the languages from preferences at call time.
        obj.put("selection", corePrefManager.getContentLanguages().joinWithComma)
        Analytics.trackEvent("SELECTED_LANGUAGE", false, obj)
    }

    /**
     * Passes the JSON snapshot taken when the view model was built, or the empty string if no
     * languages were stored then. Later language changes are not reflected.
     */
    internal fun saveContentLanguage() {
        saveFinalContentLangUseCase.executeSync(contentLanguages)
    }

}
