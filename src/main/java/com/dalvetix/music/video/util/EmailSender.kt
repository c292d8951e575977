/*
 * Opens a chooser of mail apps, prefilled with the given recipients and subject. If no activity
 * can handle the intent, it shows a short localized toast instead.
 */
package com.dalvetix.music.video.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalvetix.core.util.LocaleUtil
import com.dalvetix.music.video.R

object EmailSender {
    fun sendEmail(context: Context, emailId: Array<String?>, subject: String) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            // The empty mailto URI limits ACTION_SENDTO to email handlers, so the recipients come
            // only from EXTRA_EMAIL.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, emailId)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.help_support_contact_us)))
        } catch (exception: ActivityNotFoundException) {
            // The support address fills the format argument of the string resource.
            context.showShortToast(LocaleUtil.createLocalizedResources(context).getString(R.string.no_email_clients, "support@help.example"))
        }
    }
}
