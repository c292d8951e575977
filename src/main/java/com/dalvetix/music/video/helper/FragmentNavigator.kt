/*
 * Switches the visible bottom-navigation root screen by fragment tag, tracking the shown tag in
 * currentTag. navigateTo pops the back stack to the "root" entry and hides the fragment under
 * currentTag. It then either shows an existing fragment with the target tag, or builds a new one
 * with createRootFragment and hands it to the ActivityRouter with the shared transactionOptions.
 * Transactions this class commits itself go through commitTransaction, which falls back to a
 * state-loss commit. Calls are ignored while the activity is paused.
 */
package com.dalvetix.music.video.helper

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.analytics.AnalyticsTracker
import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.features.home.ui.HomeTrendingFragment
import com.dalvetix.music.video.features.mymusic.ui.MyMusicFragment
import com.dalvetix.music.video.screen.Screen
import timber.log.Timber
import org.json.JSONObject

class FragmentNavigator(
    supportFragmentManager: FragmentManager,
    navigationController: ActivityRouter,
    app: Application
) {

    private val fragmentManager = supportFragmentManager
    private val navigationController = navigationController
    /**
     * Starts as a tag no root fragment uses, so the first navigateTo always takes the switching
     * path.
     */
    var currentTag = "NO_FRAGMENT"
    /**
     * Set when the pending transaction hides the current fragment, so that hide is committed even
     * when the target fragment is created fresh instead of shown.
     */
    private var fragmentReplaced = false
    private val app = app


    private var transactionOptions: FragmentTransactionOptions


    /**
     * Root screens go on the back stack with no animation; these options are reused for every
     * fragment this class shows.
     */
    init {
        transactionOptions =
            FragmentTransactionOptions.newBuilder()
                .setAddToBackStack(true)
                .setCustomAnimation(
                    FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION
                )
                .build()
    }
    private fun logScreenView(tag: String) {
        val params = JSONObject()
        params.put("id", "bottom_navigation_bar")
        // Assumes the Application is a WynkApplication, and the cast throws otherwise. When there
        // is no current screen, put with a null value leaves screen_id out of the event.
        val currentScreen = (app as WynkApplication).getCurrentScreen()
        params.put(
            "screen_id",
            currentScreen?.value?.toLowerCase()
        )
        params.put("item_id", tag.toLowerCase())
        AnalyticsTracker.trackClick(false, params)
    }

    /**
     * Always creates a new home fragment, without hiding or reusing any fragment already added
     * under that tag.
     */
    fun navigateToHome(){
        currentTag = Screen.HOME.value
        val homeFragment = createRootFragment(currentTag)
        navigationController.showFragmentWithTag(
            homeFragment,
            transactionOptions,
            Screen.HOME.value
        )
    }

    fun navigateTo(
        activity: BaseActivity,
        tag: String,
        bundle: Bundle? = null,
        shouldLogAnalytics: Boolean = false
    ) {
        if (!activity.isPaused) {
            fragmentReplaced = false
            if (shouldLogAnalytics) {
                logScreenView(tag)
            }
            // Flag 0 pops only the entries above the one named "root" and keeps that entry; the
            // pop is asynchronous.
            fragmentManager.popBackStack(
                "root",
                0
            )
            if (currentTag != tag) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                val currentScreenFragment =
                    fragmentManager.findFragmentByTag(currentTag)
                if (currentScreenFragment != null) {
                    fragmentTransaction.hide((currentScreenFragment as BaseFragment))
                    fragmentReplaced = true
                }
                // An existing fragment is reused unless it is being removed
                if (fragmentManager.findFragmentByTag(tag) != null && removeFragmentIfRemoving(tag)) {
                    val targetFragment =
                        fragmentManager.findFragmentByTag(tag)
                    if (targetFragment != null) {
                        fragmentTransaction.show(targetFragment)
                        // The show is committed before the new arguments are merged into the
                        // reused fragment.
                        commitTransaction(fragmentTransaction)
                        (targetFragment as BaseFragment).mergeArguments(
                            bundle
                        )
                        currentTag = tag
                    }
                } else {
                    if (fragmentReplaced) {
                        commitTransaction(fragmentTransaction)
                    }
                    currentTag = tag
                    val targetFragment = createRootFragment(tag, bundle)
                    navigationController.showFragmentWithTag(
                        targetFragment,
                        transactionOptions,
                        tag
                    )
                }
            } else {
                // Re-selecting the current tag only merges the new arguments into the visible
                // fragment.
                val targetFragment =
                    fragmentManager.findFragmentByTag(tag)
                if (targetFragment != null) {
                    (targetFragment as BaseFragment).mergeArguments(
                        bundle
                    )
                }
            }
        }
    }

    // Returns false after dropping a fragment that is already being removed
    private fun removeFragmentIfRemoving(tag: String): Boolean {
        // The cast assumes the caller has already found a fragment under this tag. Returning true
        // tells navigateTo to reuse it; false means the fragment was removed and a new one must be
        // created.
        return if ((fragmentManager.findFragmentByTag(tag) as Fragment).isRemoving) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(tag) as Fragment)
            commitTransaction(fragmentTransaction)
            Timber.i("Removed fragment")
            false
        } else {
            true
        }
    }

    private fun commitTransaction(fragmentTransaction: FragmentTransaction) {
        try {
            // commit() throws once state is saved, so the state-loss variant is chosen up front.
            // Any other failure is retried once the same way and then only logged, leaving the
            // transaction uncommitted.
            if (fragmentManager.isStateSaved) fragmentTransaction.commitAllowingStateLoss()
            else fragmentTransaction.commit()
        } catch (e: Exception) {
            Timber.d("Can't perform commit()")
            try {
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                Timber.d("Can't perform commitAllowingStateLoss()")
            }
        }
    }

    /**
     * The bundle reaches only the My Music fragment; an unknown tag logs an error and falls back
     * to a default HomeTrendingFragment.
     */
    private fun createRootFragment(tag: String, bundle: Bundle? = null): BaseFragment {
        val fragment: BaseFragment =
            when (tag) {
                Screen.HOME.value -> {
                    HomeTrendingFragment.newInstance(Screen.HOME)
                }
                Screen.TRENDING.value -> {
                    HomeTrendingFragment.newInstance(Screen.TRENDING)
                }
                Screen.MY_MUSIC.value -> {
                    MyMusicFragment.newInstance(bundle)
                }

                else -> {
                    Timber.e("Must be one of the Bottom navigation root fragments")
                    HomeTrendingFragment.newInstance()
                }
            }
        return fragment
    }
}
