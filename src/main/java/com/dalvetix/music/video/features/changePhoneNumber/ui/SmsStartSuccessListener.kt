/*
 * Once the SMS Retriever has started, asks the fragment to register its broadcast receiver for
 * retrieved messages.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import com.google.android.gms.tasks.OnSuccessListener

class SmsStartSuccessListener(
    private val fragment: EnterOTPFragment
) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        fragment.registerReceiverForSms()
    }

}
