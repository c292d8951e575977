/*
 * Receives SMS Retriever broadcasts and cuts a fixed-position OTP out of the message. The start
 * index comes from remote config and the length is 4, so a start of 10 takes characters 10 to 13.
 * A slice that is out of range or not numeric is dropped with a debug log. Otherwise the slice
 * goes to the listener; timeouts are only logged.
 */
package com.dalvetix.music.video.changenumber.flow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.remoteconfig.RemoteConfigManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import timber.log.Timber as b

class SmsReceiver : BroadcastReceiver() {
    private var otpListener: OtpReceivedListener? = null
    /**
     * This is read once per receiver instance, so a later change in config takes effect only for a
     * new receiver.
     */
    private var mStartIndex = RemoteConfigManager.otpStartIndex
    private var mOtpLength = 4

    fun setOtpReceivedListener(listener: OtpReceivedListener) {
        this.otpListener = listener
    }


    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.google.android.gms.auth.api.phone.SMS_RETRIEVED") {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    processMessage(message)
                }
                CommonStatusCodes.TIMEOUT -> {
                    b.e("SMS Timeout")
                }
            }
        }
    }

    private fun processMessage(messageBody: String?) {
        try {
            val otp: String? = messageBody?.substring(mStartIndex, mStartIndex + mOtpLength)
            // The parsed value is discarded. The call exists only to throw on a slice that
            // contains non-digits.
            otp?.toInt()
            otpListener?.let { otp?.let { it1 -> it.onOtpReceived(it1) } }
        } catch (e: Exception) {
            b.d("Indexes of OTP config are not Correct")
        }
    }

    interface OtpReceivedListener {
        fun onOtpReceived(otp: String)
    }
}
