/*
 * Logs a fixed error when the SMS Retriever cannot start, so no SMS receiver gets registered.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import app.log.Logger
import com.google.android.gms.tasks.OnFailureListener

object SmsStartFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger.e(Exception("Failed to start SMS Retriever"))
    }

}
