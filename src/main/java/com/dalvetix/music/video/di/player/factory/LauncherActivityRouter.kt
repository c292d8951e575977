/*
 * Routes the launcher activity. Splash and permission fragments go into R.id.container, while home
 * and onboarding start as new activities and the launcher then finishes. The fragment transactions
 * skip both the back stack and the bottom-nav stack, so Back does not return to them. An animation
 * code of 201 means no animation; any other value slides in from the right.
 */
package com.dalvetix.music.video.di.player.factory

import android.content.Intent
import android.os.Bundle
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.ActivityNavigator
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.features.home.ui.HomeActivity
import com.dalvetix.music.video.features.launcher.ui.PermissionFragment
import com.dalvetix.music.video.features.launcher.ui.SplashFragment
import com.dalvetix.music.video.features.onboarding.ui.OnBoardingActivity
import com.dalvetix.music.video.helper.FragmentTransactionOptions

class LauncherActivityRouter(activity: BaseActivity) : ActivityNavigator(activity) {

    private val activity: BaseActivity = activity

    fun openLauncherScreen(animation: Int, paramsToSave: Bundle) {
        // 201 is also LauncherViewModel's default, so a missing "extra_animation" extra gives no
        // animation.
        val transaction = if (animation == 201) FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION else FragmentTransactionOptions.TransactionAnimations.SLIDE_FROM_RIGHT
        val options = FragmentTransactionOptions.newBuilder().setCustomAnimation(transaction).setAddToBackStack(false).setContainerId(R.id.container).setAddToBottomNavBarStack(false).build()
        val segmentsFragment = SplashFragment.newInstance(paramsToSave)
        activity.nav.showFragment(segmentsFragment, options)
    }

    fun openDeepLinkScreen(animation: Int, extraArgs: Bundle) {
        val transaction = if (animation == 201) FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION else FragmentTransactionOptions.TransactionAnimations.SLIDE_FROM_RIGHT
        val options = FragmentTransactionOptions.newBuilder().setCustomAnimation(transaction).setAddToBackStack(false).setContainerId(R.id.container).setAddToBottomNavBarStack(false).build()
        activity.nav.showFragment(PermissionFragment.newInstance(extraArgs), options)
    }

    fun handleLauncherIntent(): Boolean {
        // A launcher MAIN intent reaching an activity that is not its task's root means the task
        // already exists. Finishing here and returning false stops a second launch flow.
        if (!activity.isTaskRoot && activity.intent.hasCategory(Intent.CATEGORY_LAUNCHER) && activity.intent.action != null && activity.intent.action == Intent.ACTION_MAIN) {
            activity.finish()
            return false
        }
        return true
    }


    fun openHomeScreen(bundle: Bundle?) {
        val intent = Intent(activity, HomeActivity::class.java)
        bundle?.let {
            intent.putExtra("deeplinkPayload", bundle)
        }
        activity.nav.launchActivity(intent)
        // Finishing after the launch keeps the launcher out of the back stack.
        activity.finish()
    }

    fun openOnBoardingScreen(bundle: Bundle?) {
        val intent = Intent(activity, OnBoardingActivity::class.java)
        // Unlike openHomeScreen, the extra is put here even when bundle is null.
        intent.putExtra("deeplink_response", bundle)
        activity.nav.launchActivity(intent)
        activity.finish()
    }
}
