/*
 * Keeps the current activity and uses its support fragment manager to start activities and replace
 * fragments in a container. setActivity must run first: without an activity, launchActivity and
 * clearBackStack do nothing, while showFragmentWithTag throws. A fragment already visible under
 * the tag only gets the new arguments merged in. Otherwise commitFragment replaces the container,
 * and a commit that throws is retried once allowing state loss.
 */
package com.dalvetix.music.video.helper

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.events.BaseDownloadFragment
import timber.log.Timber

class ActivityRouter : Router {

    private var activity: BaseActivity? = null


    fun setActivity(activity: BaseActivity) {
        this.activity = activity
    }

    fun launchActivity(intent: Intent) {
        // CLEAR_TOP finishes any activities above an existing instance of the target in the task
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity?.startActivity(intent)
    }

    fun showFragment(fragment: BaseDownloadFragment, fragmentTransactionOptions: FragmentTransactionOptions): Fragment? {
        return showFragmentWithTag(fragment, fragmentTransactionOptions,fragment.getScreen().value)
    }

    fun showFragmentWithTag(fragment: BaseDownloadFragment, fragmentTransactionOptions: FragmentTransactionOptions, tag: String): Fragment? {
        val fragmentManager = activity?.supportFragmentManager!!
        // When a visible fragment already holds the tag, the passed fragment is dropped, its
        // arguments are merged into the existing one, and that one is returned.
        var alreadyFragment = (fragmentManager.findFragmentByTag(tag) as? BaseDownloadFragment)
        if (alreadyFragment?.isVisible == true) {
            alreadyFragment.mergeArguments(fragment.arguments)
            return alreadyFragment
        }
        // commit() throws once state has been saved. The retry accepts that the change may be lost
        // on restore, and null tells the caller nothing was shown.
        try {
            commitFragment(fragmentManager, fragment, tag, false, fragmentTransactionOptions)
        } catch (commitFailedException: Exception) {
            try {
                commitFragment(fragmentManager, fragment, tag, true, fragmentTransactionOptions)
            } catch (e: Exception) {
                Timber.d("Can't perform commitAllowingStateLoss()")
                return null
            }
        }

        return fragment
    }

    private fun commitFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        tag: String,
        allowLoss: Boolean,
        options: FragmentTransactionOptions
    ) {
        val transaction = fragmentManager.beginTransaction()
        // Back-stack transactions get an entry named "root" and no custom animations. Other
        // transactions animate and add an unnamed entry only when requested and allowed.
        if (options.addToBackStack) {
            transaction.replace(options.containerId, fragment, tag)
            transaction.addToBackStack("root")
        } else {
            transaction.setCustomAnimations(
                options.customAnimation.enterAnimation,
                options.customAnimation.exitAnimation,
                options.customAnimation.popEnterAnimation,
                options.customAnimation.popExitAnimation
            )
            transaction.replace(options.containerId, fragment, tag)
            if (transaction.isAddToBackStackAllowed) {
                if (options.addToBottomNavBarStack) {
                    transaction.addToBackStack(null)
                }
            } else {
                if (options.addToBottomNavBarStack) {
                    Timber.d("addToBackStack() not allowed")
                }
            }
        }
        if (allowLoss) {
            Timber.d("Committing transaction allowing state loss")
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
    }

    fun clearBackStack() {
        // Pops only the topmost entry, not the whole stack.
        activity?.supportFragmentManager?.popBackStack()
    }
}
