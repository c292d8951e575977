/*
 * Switches fragments inside a BaseActivity's change-number container and can leave the flow. The
 * number-entry screen appears with no animation. The OTP screen slides in and is registered on the
 * bottom-nav stack. Neither screen is added to the back stack. Linked-number verification builds
 * its own argument bundle and reuses the OTP screen, and openHome starts HomeActivity.
 */
package com.dalvetix.music.video.changenumber.flow

import android.content.Intent
import android.os.Bundle
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.ActivityNavigator
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.features.changePhoneNumber.ui.EnterMobileNumberFragment
import com.dalvetix.music.video.features.changePhoneNumber.ui.EnterOTPFragment
import com.dalvetix.music.video.features.home.ui.HomeActivity
import com.dalvetix.music.video.helper.FragmentTransactionOptions

class ChangeNumberRouter(private val activity: BaseActivity) : ActivityNavigator(activity) {

    fun showChangeNumberScreen() {
        val transition = FragmentTransactionOptions.newBuilder()
                .setCustomAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION)
                .setAddToBackStack(false)
                .setContainerId(R.id.change_number_container)
                .setAddToBottomNavBarStack(false)
                .build()

        activity.nav.showFragment(EnterMobileNumberFragment.newInstance(), transition)

    }

    /**
     * Neither screen shown here is added to the back stack, so this pops only entries that other
     * code added.
     */
    fun popBackStack() {
        activity.supportFragmentManager.popBackStack()
    }

    fun showOtpScreen(data: Bundle) {
        val transition = FragmentTransactionOptions.newBuilder()
                .setCustomAnimation(FragmentTransactionOptions.TransactionAnimations.SLIDE_FROM_RIGHT)
                .setAddToBackStack(false)
                .setContainerId(R.id.change_number_container)
                .setAddToBottomNavBarStack(true)
                .build()

        activity.nav.showFragment(EnterOTPFragment.newInstance(data), transition)
    }

    /** The OTP screen again, for the number already linked to the account. */
    fun openOTPVerificationWithLinkedNumber(isExistingUser: Boolean, requestCode: Int, linkedMsisdn: String?) {
        // Uses the same mobileNumber key that the view model's openOtpScreen writes, plus
        // isExistingUser and requestCode for this path. A null number is stored as null.
        val data = Bundle()
        data.putString("mobileNumber", linkedMsisdn)
        data.putBoolean("isExistingUser", isExistingUser)
        data.putInt("requestCode", requestCode)
        showOtpScreen(data)
    }

    fun openHome() {
        // NEW_TASK combined with CLEAR_TASK clears the current task before starting home, so
        // pressing back from home does not return to this flow.
        val homeNav = Intent(activity, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        activity.startActivity(homeNav)
    }
}
