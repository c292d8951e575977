/*
 * Turns each loading, success or error status from the account request into progress bar
 * visibility on the fragment. On error it also hides the bar and lets the fragment show a message.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import okhttp3.ResponseBody as P
import kotlinx.android.synthetic.main.fragment_enter_mobile_number.*

class LoadingStateObserver(private val fragment: EnterMobileNumberFragment) : Observer<Resource<P>> {

    // Status handling is exhaustive here, so a new Status value would need its own branch to
    // change what the user sees.
    override fun onChanged(response: Resource<P>) {
        when (response.status) {
            Status.LOADING -> {
                show(fragment.pb_loading)
            }
            Status.SUCCESS -> {
                hide(fragment.pb_loading)
            }
            Status.ERROR -> {
                hide(fragment.pb_loading)
                fragment.showError()
            }
        }
    }
}
