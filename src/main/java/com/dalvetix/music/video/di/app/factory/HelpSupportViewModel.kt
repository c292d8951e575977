/*
 * Builds the fixed list of six help and support entries from localized strings, publishes it
 * through LiveData, and turns a tapped position into navigation plus a click analytics event. The
 * list is filled once at construction, so observers get it as soon as they subscribe. Navigation
 * goes through a router set later by setRouter; until then taps skip navigation but are still
 * tracked.
 */
package com.dalvetix.music.video.di.app.factory

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.remoteconfig.RemoteConfigManager
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.helpSupport.model.HelpSupportItemModel as HelpSupportItem
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import com.dalvetix.music.video.screen.Screen
import org.json.JSONObject
import java.util.Locale

class HelpSupportViewModel constructor(private val app: Application) :
    DownloadViewModel(app) {
    private var router: HomeNavigator? = null
    /**
     * Backing list for the entries; its order defines the positions onItemClick receives, so
     * position 2 is the entry with id 703.
     */
    private val items: MutableList<HelpSupportItem> = mutableListOf()
    private val itemsLiveData = MutableLiveData<List<HelpSupportItem>>()

    init {
        loadHelpItems()
    }

    /**
     * Each entry pairs the numeric id that onItemClick switches on with a title resolved through
     * getLocalizedResources; titles are read once, when the view model is created.
     */
    private fun loadHelpItems() {
        items.add(HelpSupportItem(701, getLocalizedResources(app).getString(R.string.help_support_faq)))
        items.add(HelpSupportItem(702, getLocalizedResources(app).getString(R.string.help_support_contact_us)))
        items.add(HelpSupportItem(703, getLocalizedResources(app).getString(R.string.help_support_rate_app)))
        items.add(HelpSupportItem(704, getLocalizedResources(app).getString(R.string.help_support_share_app)))
        items.add(HelpSupportItem(705, getLocalizedResources(app).getString(R.string.help_support_terms_of_use)))
        items.add(HelpSupportItem(706, getLocalizedResources(app).getString(R.string.help_support_privacy_policy)))
        itemsLiveData.value = items
    }

    fun setRouter(homeActivityRouter: HomeNavigator) {
        this.router = homeActivityRouter
    }

    fun observeAccount(): MutableLiveData<List<HelpSupportItem>> {
        return itemsLiveData
    }

    fun goBack() {
        router?.navigateBack()
    }

    /**
     * position must fall within the six entries or the list lookup throws; id collects the
     * analytics label for the branch taken, and is sent even when no router is set.
     */
    fun onItemClick(position: Int) {
        var id = ""
        when (items[position].id) {
            701 -> {
                id = "faq"
                // Only the FAQ picks its page by language: app language "hi" selects the Hindi
                // URL, any other value the English one.
                val url =
                    if (CorePrefManager.getInstance().appLanguage == "hi") RemoteConfigManager.faqUrlHindi
                    else RemoteConfigManager.faqUrlEnglish
                router?.openWebView(
                    url,
                    getLocalizedResources(app).getString(R.string.help_support_faq),
                    Screen.HELP_SUPPORT
                )
            }
            702 -> {
                id = "contact_us"
                router?.openSupportEmail()
            }
            703 -> {
                id = "rate_app"
                router?.openPlayStore()
            }
            704 -> {
                id = "share_app"
                router?.shareApp()
            }
            705 -> {
                id = "terms_of_use"
                router?.openWebView(
                    RemoteConfigManager.termsOfUseUrl,
                    getLocalizedResources(app).getString(R.string.help_support_terms_of_use),
                    Screen.HELP_SUPPORT
                )
            }
            706 -> {
                id = "privacy_policy"
                router?.openWebView(
                    RemoteConfigManager.privacyPolicyUrl,
                    getLocalizedResources(app)
                        .getString(R.string.help_support_privacy_policy), Screen.HELP_SUPPORT
                )
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        // The screen name is lowercased with the default locale and sent alongside the label.
        jsonObject.put("screen_id", Screen.HELP_SUPPORT.value.lowercase(Locale.getDefault()))
        AnalyticsTracker.trackClick(
            false,
            jsonObject,
        )
    }

}
