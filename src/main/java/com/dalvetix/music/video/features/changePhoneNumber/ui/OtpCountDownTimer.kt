/*
 * Drives the OTP screen's countdown: each tick writes the remaining time to tv_timer, and
 * finishing re-enables the fragment's change, resend and call buttons.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import com.dalvetix.music.video.util.TimeFormatter
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.util.PreciseCountDownTimer
import com.dalvetix.music.video.view.WynkTextView

class OtpCountDownTimer(
    private val fragment: EnterOTPFragment,
    millisInFuture: Long,
    countDownInterval: Long
) : PreciseCountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Both callbacks check isAdded, because the timer can outlive the fragment's view and
        // requireView would then throw.
        if (fragment.isAdded) {
            fragment.requireView().findViewById<WynkTextView>(ViewIds.tv_timer).text =
                TimeFormatter.formatDuration(
                    millisUntilFinished
                )
        }
    }

    override fun onFinish() {
        if (fragment.isAdded) {
            fragment.setViewsTimerOver()
        }
    }
}
