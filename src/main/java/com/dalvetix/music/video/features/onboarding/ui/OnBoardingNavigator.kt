/*
 * Routes onboarding screens for a BaseActivity, either by swapping fragments into R.id.container
 * or by starting another activity. Every fragment swap uses options with both back-stack flags
 * off. A deep link bundle given to setDeepLinkPayload is kept until navigateToHome adds it to the
 * home intent, so it must be set before that call. navigateToHome and navigateToOnBoarding finish
 * the current activity, while navigateToHomeFresh and restartApp start a cleared task instead.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.content.Intent
import android.os.Bundle
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.ActivityNavigator
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.features.home.ui.HomeActivity
import com.dalvetix.music.video.features.launcher.ui.LauncherActivity
import com.dalvetix.music.video.helper.FragmentTransactionOptions
import com.dalvetix.music.video.helper.FragmentTransactionOptions.TransactionAnimations
import com.dalvetix.music.video.view.DialogBuilder

class OnBoardingNavigator(private val activity: BaseActivity) :
    ActivityNavigator(activity) {

    /**
     * Kept only in memory and null until setDeepLinkPayload runs; navigateToHome reads it without
     * clearing it.
     */
    private var pendingDeepLink: Bundle? = null

    fun showScreenWithAnimation(screenCode: Int) {
        // Screen code 201 shows the fragment with no animation, and any other code, such as 0 or
        // 200, slides it in from the right.
        var custom = TransactionAnimations.NO_ANIMATION
        if (screenCode == 201) {
            // screen code 201 keeps NO_ANIMATION
        } else {
            custom = TransactionAnimations.SLIDE_FROM_RIGHT
        }
        // Both back-stack flags are off and the target is R.id.container; the other two fragment
        // methods build the same set of options.
        val options = FragmentTransactionOptions.newBuilder()
            .setCustomAnimation(custom)
            .setAddToBackStack(false).setContainerId(R.id.container)
            .setAddToBottomNavBarStack(false).build()
        activity.nav.showFragment(
            PreferenceSelectionFragment.newInstance(),
            options
        )
    }

    fun setDeepLinkPayload(bundle: Bundle?) {
        pendingDeepLink = bundle
    }

    fun navigateToHome() {
        val homeIntent = Intent(activity, HomeActivity::class.java)
        // The extra is added only when a payload was stored, under the key "deeplinkPayload".
        pendingDeepLink?.let {
            homeIntent.putExtra("deeplinkPayload", it)
        }
        activity.nav.launchActivity(homeIntent)
        // Finishing after the launch takes this activity off the stack, so Back from home cannot
        // return to it.
        activity.finish()
    }

    fun navigateToOnBoarding() {
        // The override swaps the default transition for a slide from the right.
        activity.finish()
        val onBoardingIntent = Intent(activity, OnBoardingActivity::class.java)
        activity.startActivity(onBoardingIntent)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    fun showNoInternetDialog() {
        // The positive button only closes the dialog and runs no action.
        DialogBuilder(activity)
            .setTitle(activity.getString(R.string.error_no_internet))
            .setMessage(activity.getString(R.string.try_after_sometime))
            .removeCleanDialogTitle()
            .setTag("no_internet_connection").setPositiveButton(
                R.string.ok
            ) { _, _ -> }
            .setTag("changeNumber")
            .show()
    }

    fun navigateToHomeFresh() {
        val homeIntent = Intent(activity, HomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, so home becomes the
        // root. No deep link is attached here, and finish is not needed.
        homeIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(homeIntent)
    }

    /**
     * Uses the same 201 animation rule as showScreenWithAnimation, but builds the language
     * selection fragment from the caller's bundle.
     */
    fun showScreenFromBundle(bundle: Bundle, screenCode: Int) {
        var custom = TransactionAnimations.NO_ANIMATION
        if (screenCode == 201) {
            // screen code 201 keeps NO_ANIMATION
        } else {
            custom = TransactionAnimations.SLIDE_FROM_RIGHT
        }
        val options = FragmentTransactionOptions.newBuilder()
            .setCustomAnimation(custom)
            .setAddToBackStack(false).setContainerId(R.id.container)
            .setAddToBottomNavBarStack(false).build()
        activity.nav.showFragment(
            LanguageSelectionFragment.newInstance(bundle),
            options
        )
    }

    /**
     * Always shows the fragment without animation and passes the bundle to the language-change
     * fragment.
     */
    fun showBundleScreen(bundle: Bundle){
        val options = FragmentTransactionOptions.newBuilder()
            .setCustomAnimation(TransactionAnimations.NO_ANIMATION)
            .setAddToBackStack(false).setContainerId(R.id.container)
            .setAddToBottomNavBarStack(false).build()
        activity.nav.showFragment(
            ChangeAppLanguageFragment.newInstance(bundle),
            options
        )
    }

    /**
     * Starts the app again from the launcher in a fresh task, so every screen picks up the new
     * language.
     */
    fun restartApp() {
        // Unlike navigateToHomeFresh, this goes through LauncherActivity rather than straight to
        // home.
        val intent = Intent(activity, LauncherActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
