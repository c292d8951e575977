/*
 * Reacts to each Resource emitted for the OTP screen. LOADING shows the progress bar. Once a
 * request settles, it hides the bar and branches on the view model's request code to show a toast,
 * restart the timer views or report an error through the fragment.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.view.WynkProgressBar
import com.dalvetix.music.video.view.WynkTextView

internal class OtpStateObserver<T>(private val fragment: EnterOTPFragment) : Observer<Resource<*>> {
  override fun onChanged(resource: Resource<*>) {
    val status = resource.status
    when (status) {
      Status.LOADING -> {
        // requireView throws if the fragment's view is gone, so emissions must arrive only while
        // the view exists.
        ViewUtils.show(fragment.requireView().findViewById<WynkProgressBar>(ViewIds.pb_loading))
      }

      Status.SUCCESS -> {
        ViewUtils.hide(fragment.requireView().findViewById<WynkProgressBar>(ViewIds.pb_loading))
        // Only codes 204 and 205 do anything more on success. Any other code just hides the
        // progress bar.
        when (fragment.viewModel.getRequestCode()) {
          204 -> {
            val string = fragment.getString(R.string.new_otp_sent)
            fragment.showShortToast(string)
            fragment.setViewsTimerStart()
          }
          205 -> {
            val string = fragment.getString(R.string.receive_call_shortly)
            fragment.showShortToast(string)
            fragment.setViewsTimerStart()
            // Code 205 also disables tv_change. Nothing in this observer enables it again.
            val view = fragment.view?.findViewById<WynkTextView>(ViewIds.tv_change)!!
            view.isEnabled = false
          }
        }

      }

      Status.ERROR -> {
        ViewUtils.hide(fragment.requireView().findViewById<WynkProgressBar>(ViewIds.pb_loading))
        when (fragment.viewModel.getRequestCode()) {
          // Error codes outside 203 to 206 hide the bar and show nothing else.
          203, 204, 205, 206 -> fragment.showError(fragment.viewModel.getRequestCode())
        }

      }
    }

  }

}
