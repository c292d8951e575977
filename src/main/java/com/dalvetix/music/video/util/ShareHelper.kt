/*
 * Builds plain-text share messages from localized string resources and opens the system share
 * sheet with them. shareItem picks a subject and body by item type and stores both in a Bundle,
 * then opens the chooser only when the item has a short URL. shareApp always opens it, with a
 * fixed link. Both go through startShareChooser, which copies the two Bundle strings into an
 * ACTION_SEND text/plain intent and starts a chooser with the given title.
 */
package com.dalvetix.music.video.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.StringChecks
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.R
import timber.log.Timber

object ShareHelper {

    fun shareItem(context: Context, item: Item) {
        val appName = getLocalizedResources(context).getString(R.string.app_name_settings)
        val bundle = Bundle()
        // TextUtils.isEmpty is true for null as well as "", so the message formats never get null
        // here, and the check before opening the chooser sees the same value.
        val shortUrl = if (TextUtils.isEmpty(item.basicShortUrl)) "" else item.basicShortUrl
        // Every branch uses the same email subject; only the body format and the title passed into
        // it differ.
        when (item.type) {
            ItemType.SONG -> {
                bundle.putString(Intent.EXTRA_SUBJECT, getLocalizedResources(context).getString(R.string.email_share_song_subject, appName))
                bundle.putString(Intent.EXTRA_TEXT,
                        getLocalizedResources(context).getString(R.string.sms_share_song_message, item.title,
                                shortUrl, appName))
            }
            ItemType.ALBUM, ItemType.PLAYLIST, ItemType.PACKAGE -> {
                val title = item.title
                val shareMessage = getLocalizedResources(context)
                        .getString(R.string.sms_share_album_playlist_message, title, shortUrl, appName)
                bundle.putString(Intent.EXTRA_SUBJECT, getLocalizedResources(context).getString(R.string.email_share_song_subject, appName))
                bundle.putString(Intent.EXTRA_TEXT, shareMessage)
            }
            ItemType.ARTIST -> {
                val useLanguage = CorePrefManager.AppPreferences.getInstance().getAppLanguage()
                // With app language "hi" the bare title is used, or "" when it is empty; any other
                // language wraps the title in the artist_title format.
                val title = if (useLanguage == "hi") if (StringChecks.isNonEmpty(item.title)) item.title!! else "" else getLocalizedResources(context).getString(R.string.artist_title, item.title)

                bundle.putString(Intent.EXTRA_SUBJECT, getLocalizedResources(context).getString(R.string.email_share_song_subject, appName))
                bundle.putString(Intent.EXTRA_TEXT, getLocalizedResources(context).getString(R.string.sms_share_artist_message, title,
                        shortUrl, appName))
            }
        }


        // Without a short URL nothing is shared and only a debug line is logged, so the Bundle
        // built above is dropped.
        if (StringChecks.isNonEmpty(shortUrl)) {
            startShareChooser(context, bundle, getLocalizedResources(context).getString(R.string.share))
        } else {
            Timber.d("short url is empty")
        }
    }

    /**
     * Unlike shareItem, this does no URL check, so the chooser always opens.
     */
    fun shareApp(context: Context) {
        val appName = getLocalizedResources(context).getString(R.string.app_name_settings)
        val bundle = Bundle()
        bundle.putString(Intent.EXTRA_SUBJECT, getLocalizedResources(context).getString(R.string.email_share_app_subject, appName))
        bundle.putString(Intent.EXTRA_TEXT, getLocalizedResources(context).getString(R.string.email_share_app_message,
                appName, "https://applink.example/appshare"))
        startShareChooser(context, bundle, getLocalizedResources(context).getString(R.string.settings_share))
    }

    /**
     * Only the text and subject keys are read; Bundle.getString gives null for a key that was
     * never put, and that null is passed on as the extra.
     */
    private fun startShareChooser(context: Context, bundle: Bundle, chooserTitle: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, bundle.getString(Intent.EXTRA_TEXT))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString(Intent.EXTRA_SUBJECT))
        sendIntent.type = "text/plain"
        context.startActivity(Intent.createChooser(sendIntent, chooserTitle))
    }
}
