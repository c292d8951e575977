/*
 * Turns home-screen actions into navigation. Most methods build an argument Bundle, wrap it in a
 * fragment and hand it to the ActivityRouter. The FragmentTransactionOptions they pass keep the
 * fragment off the back stack and add it to the bottom navigation bar stack. Activity launches go
 * through the same router. Store, email and share actions call the platform or helper classes
 * directly with the hosting activity. Bottom-tab switches go through the FragmentNavigator in
 * navigateToScreen, which also publishes the chosen screen as a success Resource on
 * resultLiveData.
 */
package com.dalvetix.music.video.features.home.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.core.WynkCore
import app.core.Resource
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import com.dalvetix.music.video.events.ActivityNavigator
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.features.changePhoneNumber.ui.ChangeMobileNumberActivity
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity
import com.dalvetix.music.video.features.search.model.SearchQuery
import com.dalvetix.music.video.helper.ActivityRouter
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.helper.FragmentNavigator
import com.dalvetix.music.video.helper.FragmentTransactionOptions
import com.dalvetix.music.video.helper.FragmentTransactionOptions.TransactionAnimations
import com.dalvetix.music.video.detail.ui.DetailFragment
import com.dalvetix.music.video.di.home.members.HelpSupportFragment
import com.dalvetix.music.video.di.home.injection.SearchFragment
import com.dalvetix.music.video.di.settings.injection.SettingsFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.EmailSender
import com.dalvetix.music.video.util.ShareHelper
import com.dalvetix.music.video.view.DialogBuilder

class HomeNavigator(private val activity: BaseActivity, private val nav: ActivityRouter, private val bottomNavUtils: FragmentNavigator) : ActivityNavigator(activity) {
    /**
     * Updated through value, so navigateToScreen must run on the main thread, because LiveData's
     * setValue throws when called from any other thread.
     */
    val resultLiveData: MutableLiveData<Resource<Screen>> = MutableLiveData()
    /**
     * Opens the detail screen for a feed item with a slide-in animation, taking id, type and title
     * from the item itself.
     */
    fun openItemDetail(item: Item, itemViewType: ItemViewType, bundle: Bundle?) {
        val args: Bundle = buildScreenBundle(Screen.DETAIL_SCREEN, item.id, item.type, itemViewType, item.title)
        val detailFragment: DetailFragment = DetailFragment.newInstance(args)
        // Every fragment-opening method here uses this pair: no FragmentManager back stack entry,
        // but an entry on the bottom navigation bar stack.
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setCustomAnimation(TransactionAnimations.SLIDE_FROM_RIGHT).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        nav.showFragment(detailFragment, options)
    }

    /**
     * Tries the store app first through a market URI for this package; storeUrl matters only for
     * the browser fallback.
     */
    fun openPlayStore(storeUrl: String? = null) {
        val marketUrl = Uri.parse("market://details?id=" + activity.packageName)
        val playStoreIntent = Intent(Intent.ACTION_VIEW, marketUrl)
        try {
            // Throws ActivityNotFoundException when no installed app handles the market scheme,
            // which sends control to the fallback below.
            androidx.core.content.ContextCompat.startActivity(activity, playStoreIntent, null)
        } catch (e: ActivityNotFoundException) {
            // No store app installed: open the store page in a browser instead
            var webUrl: String?
            if (storeUrl.isNullOrEmpty()) {
                // A null or empty storeUrl falls back to the default web store page for this
                // package name.
                webUrl = "http://play.google.com/store/apps/details?id=" + activity.packageName
            } else {
                webUrl = storeUrl
            }
            val webPlayStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
            // A failure here, for example when no browser is installed, is not caught and
            // propagates to the caller.
            androidx.core.content.ContextCompat.startActivity(activity, webPlayStoreIntent, null)
        }

    }

    fun openSearch(query: String?) {
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setCustomAnimation(TransactionAnimations.NO_ANIMATION).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        // When StringChecks.isNonEmpty accepts the query, it travels under the searchQuery key;
        // otherwise SearchFragment is created with no arguments at all.
        if (StringChecks.isNonEmpty(query)) {
            val args: Bundle = Bundle()
            args.putString("searchQuery", query)
            val fragment = SearchFragment.newInstance(args)
            nav.showFragment(fragment, options)
        } else {
            val fragment = SearchFragment.newInstance()
            nav.showFragment(fragment, options)
        }

    }

    /**
     * Launches the onboarding activity with the app-language screen value and
     * AppPrefManager.NAVIGATION_APP_LANGUAGE as dest_screen.
     */
    fun openChangeAppLanguage() {
        val args: Bundle = Bundle()
        args.putString("screen", Screen.CHANGE_APP_LANGUAGE.value)
        args.putInt("dest_screen", AppPrefManager.NAVIGATION_APP_LANGUAGE)
        val intent: Intent = Intent(activity, OnBoardingActivity::class.java)
        intent.putExtras(args)
        nav.launchActivity(intent)
    }

    fun openChangeContentLanguage() {
        val args: Bundle = Bundle()
        args.putString("screen", Screen.CHANGE_CONTENT_LANGUAGE.value)
        // Uses the same extras layout as openChangeAppLanguage, but dest_screen is the literal 103
        // rather than a named constant.
        args.putInt("dest_screen", 103)
        val intent: Intent = Intent(activity, OnBoardingActivity::class.java)
        intent.putExtras(args)
        nav.launchActivity(intent)
    }

    fun openChangeMobileNumber() {
        val intent = Intent(activity, ChangeMobileNumberActivity::class.java)
        nav.launchActivity(intent)
    }

    fun openSupportEmail() {
        // The subject line is the app name and the value from getMsisdn, joined by " | ".
        EmailSender.sendEmail(activity, arrayOf("support@mail.example"), activity.getString(R.string.app_name) + " | " + WynkCore.getInstance().getMsisdn())
    }

    /**
     * Shows HelpSupportFragment with a slide-in animation, kept off the back stack like the other
     * fragments.
     */
    fun openLibrary() {
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setCustomAnimation(TransactionAnimations.SLIDE_FROM_RIGHT).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        val fragment = HelpSupportFragment.newInstance()
        nav.showFragment(fragment, options)
    }

    fun openAllPlaylists() {
        // Builds a deeplink bundle targeting ALL_PLAYLISTS and passes it as the arguments for the
        // MY_MUSIC tab, so resultLiveData receives MY_MUSIC, not ALL_PLAYLISTS.
        val deRequest: DeeplinkParseResponse = DeeplinkParseResponse(null, Screen.ALL_PLAYLISTS, Bundle())
        navigateToScreen(Screen.MY_MUSIC, deRequest.getDeeplinkBundle())
    }

    fun openUnfinishedDownloads() {
        // Shows the local unfinished-downloads package as a playlist-style detail screen; its id
        // and title resource both come from LocalPackages.UNFINISHED_DOWNLOADS.
        val args = buildScreenBundle(Screen.UNFINISHED_PLAYLISTS, LocalPackages.UNFINISHED_DOWNLOADS.id, ItemType.PACKAGE, ItemViewType.ITEM_PLAYLIST, activity.getString(LocalPackages.UNFINISHED_DOWNLOADS.title))
        val fragment = DetailFragment.newInstance(args)
        val options = FragmentTransactionOptions.newBuilder().setCustomAnimation(TransactionAnimations.NO_ANIMATION).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        nav.showFragment(fragment, options)
    }

    fun shareApp() {
        ShareHelper.shareApp(activity)
    }

    fun showChangeNumberDialog() {
        val changeMobileNumber = DialogBuilder(activity)
        // Confirm runs a DialogDismissListener bound to this navigator, and Not now uses
        // NoOpClickListener.
        changeMobileNumber.setTitle(activity.getString(R.string.msg_change_number)).setMessage(activity.getString(R.string.change_number_warning)).setTag("reset_environment_dialog").setPositiveButton(R.string.confirm, DialogDismissListener(this)).setNegativeButton(R.string.not_now, NoOpClickListener).setTag("changeNumber").show()
    }

    /**
     * Shows SettingsFragment; callers may override the transition, which defaults to
     * slide-from-right.
     */
    fun openWithAnimation(animation: TransactionAnimations = TransactionAnimations.SLIDE_FROM_RIGHT) {
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setCustomAnimation(animation).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        val fragment = SettingsFragment.newInstance()
        nav.showFragment(fragment, options)
    }

    fun openSearchResults(item: Item, query: String, lang: String, isVoiceSearch: Boolean, isLocalizedSearch: Boolean, filter: String, itemViewType: ItemViewType) {
        // The Item supplies id and type, but the title is always the localized search title.
        val args: Bundle = buildScreenBundle(Screen.SEARCH_RESULTS, item.id, item.type, itemViewType, activity.getString(R.string.title_search))
        // Query, language, filter and both flags go in as one serializable SearchQuery, unlike
        // openSearch, which stores a plain String under this key.
        args.putSerializable("searchQuery", SearchQuery(query, lang, filter, isLocalizedSearch = isLocalizedSearch, isVoiceSearch = isVoiceSearch))
        val fragment = DetailFragment.newInstance(args)
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setCustomAnimation(TransactionAnimations.NO_ANIMATION).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        nav.showFragment(fragment, options)
    }

    /**
     * The only opener that lets the caller choose the container; the title is empty and the view
     * type is fixed to ITEM_SONG.
     */
    fun openOfflineSearch(containerId: Int, isVoiceSearch: Boolean, item: Item) {
        val args: Bundle = buildScreenBundle(Screen.OFFLINE_SEARCH, item.id, item.type, ItemViewType.ITEM_SONG, "")
        args.putString("screen", Screen.OFFLINE_SEARCH.value)
        args.putInt("itemViewType", ItemViewType.ITEM_SONG.id)
        // Carries the voice-input flag under voice_search.
        args.putBoolean("voice_search", isVoiceSearch)
        val fragment = DetailFragment.newInstance(args)
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setContainerId(containerId).setCustomAnimation(TransactionAnimations.NO_ANIMATION).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        nav.showFragment(fragment, options)
    }

    /**
     * Defines the key layout shared by detail, search-result and offline-search screens: itemType
     * is stored as its string form and itemViewType as its int id.
     */
    private fun buildScreenBundle(screen: Screen, itemId: String, itemType: ItemType, itemViewType: ItemViewType, title: String): Bundle {
        val args: Bundle = Bundle()
        args.putString("screen", screen.value)
        args.putString("itemId", itemId)
        args.putString("itemType", itemType.toString())
        args.putString("title", title)
        args.putInt("itemViewType", itemViewType.id)
        return args
    }

    fun searchIfNotEmpty(query: String?) {
        // TextUtils.isEmpty is true for both null and zero-length text, so only a query with at
        // least one character reaches openSearch.
        if (!TextUtils.isEmpty(query)) {
            openSearch(query)
        }
    }

    // Only bottom navigation screens are handled and published to resultLiveData
    fun navigateToScreen(screen: Screen, args: Bundle?) {
        // Starts true and is cleared only in the final branch, so a screen such as SEARCH_RESULTS
        // neither navigates nor publishes anything.
        var handled: Boolean = true
        if (screen === Screen.HOME) {
            bottomNavUtils.navigateTo(activity, Screen.HOME.value, args)
        } else if (screen === Screen.TRENDING) {
            bottomNavUtils.navigateTo(activity, Screen.TRENDING.value, args)
        } else if (screen === Screen.MY_MUSIC) {
            bottomNavUtils.navigateTo(activity, Screen.MY_MUSIC.value, args)
        } else {
            handled = false
        }
        if (handled) {
            // Posted after navigateTo returns, so observers are notified only once the tab switch
            // has been requested.
            resultLiveData.value = Resource.success(screen)
        }
    }

    /**
     * Works like openItemDetail but takes raw fields instead of an Item and opens without
     * animation.
     */
    fun openDetailById(itemId: String, title: String, itemType: ItemType, itemViewType: ItemViewType) {
        val args: Bundle = buildScreenBundle(Screen.DETAIL_SCREEN, itemId, itemType, itemViewType, title)
        val fragment = DetailFragment.newInstance(args)
        val options: FragmentTransactionOptions = FragmentTransactionOptions.newBuilder().setCustomAnimation(TransactionAnimations.NO_ANIMATION).setAddToBackStack(false).setAddToBottomNavBarStack(true).build()
        nav.showFragment(fragment, options)
    }

    fun shareItem(item: Item) {
        ShareHelper.shareItem(activity, item)
    }

}
