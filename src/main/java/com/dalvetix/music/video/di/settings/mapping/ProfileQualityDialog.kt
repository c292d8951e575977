/*
 * Shows single-choice dialogs for picking the streaming or download song quality, and starts the
 * profile call that follows a choice. Both public entry points cast the context to BaseActivity
 * and pass showQualityDialog a type code and a callback. That method picks the quality list, the
 * current preference, the icon, the tag and the title. It turns each quality into a styled
 * two-line label and opens a DialogBuilder dialog driven by a QualityChoiceListener.
 * observeProfile starts a profile API call and watches its LiveData with no lifecycle owner,
 * keeping the LiveData and its observer in this object's fields.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.Resource
import app.core.WynkCore
import app.config.ProfileRequestModel
import com.dalvetix.core.model.Profile
import com.dalvetix.core.util.SongQuality
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.CustomTypefaceSpan
import com.dalvetix.music.video.view.DialogBuilder

object ProfileQualityDialog {

    /**
     * Both fields are overwritten on each observeProfile call; an observer added with
     * observeForever stays attached until removeObserver is called with it.
     */
    internal lateinit var profileLiveData: LiveData<Resource<Profile?>>
    internal lateinit var profileCallObserver: Observer<Resource<Profile?>>

    fun showStreamQualityDialog(context: Context, view: View? = null) {
        // Throws ClassCastException if the context is not a BaseActivity; the view may be null.
        showQualityDialog(context as BaseActivity, 601, AudioQualityCallback(view, context))
    }

    fun showDownloadQualityDialog(context: Context, view: View? = null) {
        showQualityDialog(context as BaseActivity, 603, DownloadQualityCallback(view, context))
    }

    // qlType 601 is the streaming quality dialog, 603 the download quality dialog
    private fun showQualityDialog(
        activity: BaseActivity,
        qlType: Int,
        callback: SettingUpdateCallback<SongQuality>
    ) {
        // lateinit because only the 601 and 603 branches assign it.
        lateinit var songQualities: Array<SongQuality>
        var preferredQl: SongQuality? = null
        var fragTag = ""
        var dialogTitle = ""
        val list = ArrayList<CharSequence>()
        val icon: Drawable?
        if (qlType == 601) {
            // Streaming lists every SongQuality value, while download lists only the selectable
            // subset; each label pairs the quality title with a data usage string from the
            // matching mapping.
            songQualities = SongQuality.values()
            preferredQl = WynkCore.getInstance().getAudioQuality()
            icon = ContextCompat.getDrawable(activity, R.drawable.ic_audio)
            fragTag = "stream_quality_dialog"
            dialogTitle = activity.getString(R.string.settings_streaming_quality)
            for (settingsItem in songQualities) {
                list.add(
                    buildQualityItemText(
                        activity,
                        settingsItem.title,
                        getStreamQualityDataUsageRes(settingsItem)
                    )
                )
            }
        } else if (qlType == 603) {
            songQualities = SongQuality.getSelectableQualities()
            preferredQl = WynkCore.getInstance().getDownloadQuality()
            icon = ContextCompat.getDrawable(activity, R.drawable.ic_download)
            fragTag = "download_quality_dialog"
            dialogTitle = activity.getString(R.string.settings_download_quality)
            for (latest in songQualities) {
                list.add(
                    buildQualityItemText(
                        activity,
                        latest.title,
                        getDownloadQualityDataUsageRes(latest)
                    )
                )
            }
        } else {
            icon = null
        }
        // The preselected row is the preferred quality's position, or 0 when that quality is null
        // or missing from the array, such as a download preference outside the selectable subset.
        var track = songQualities.indexOf(preferredQl)
        if (track < 0) {
            track = 0
        }
        // Nothing is shown when no icon drawable was obtained, and that includes any type code
        // other than 601 or 603.
        if (icon != null) {
            DialogBuilder(activity).setTitle(dialogTitle).setTitleDrawable(icon).setSingleChoiceItems(
                list,
                QualityChoiceListener(
                    activity,
                    dialogTitle,
                    list,
                    track,
                    qlType,
                    preferredQl,
                    songQualities,
                    callback,
                    fragTag
                )
            )
                .setItemChecked(track, true).setTag(fragTag).show()
        }
    }


    /**
     * This when over SongQuality has no else branch, so a new quality value stops compilation
     * until it gets a data usage string here and in the download mapping.
     */
    private fun getStreamQualityDataUsageRes(quality: SongQuality): Int {
        return when (quality) {
            SongQuality.AUTO -> R.string.music_quality_auto_data_usage
            SongQuality.HD -> R.string.music_quality_hd_data_usage
            SongQuality.HIGH -> R.string.music_quality_high_data_usage
            SongQuality.MID -> R.string.music_quality_mid_data_usage
            SongQuality.LOW -> R.string.music_quality_low_data_usage
        }
    }


    private fun getDownloadQualityDataUsageRes(quality: SongQuality): Int {
        return when (quality) {
            SongQuality.AUTO -> R.string.download_quality_auto_data_usage
            SongQuality.HD -> R.string.download_quality_hd_data_usage
            SongQuality.HIGH -> R.string.download_quality_high_data_usage
            SongQuality.MID -> R.string.download_quality_mid_data_usage
            SongQuality.LOW -> R.string.download_quality_low_data_usage
        }
    }


    /**
     * Creates a ProfileUpdateObserver from the callback and both qualities, starts the profile
     * request and attaches the observer to the returned LiveData.
     */
    internal fun observeProfile(
        selectedQlType: SongQuality?,
        preferredQl: SongQuality,
        callback: SettingUpdateCallback<SongQuality>,
        profileRequestModel: ProfileRequestModel
    ) {
        profileCallObserver = ProfileUpdateObserver<Unit>(callback, preferredQl, selectedQlType)

        profileLiveData = WynkCore.getInstance().profileApiCall(profileRequestModel)
        profileLiveData.observeForever(profileCallObserver)

    }


    /**
     * Builds a label with the title on the first line and the data usage text on a second line,
     * styled smaller and grey.
     */
    private fun buildQualityItemText(
        context: Context,
        titleRes: Int,
        dataUsageRes: Int
    ): CharSequence {
        val titleText = context.getString(titleRes)
        val dataUsage = context.getString(dataUsageRes)
        val firstPartLength = titleText.length
        val secondPartLength = dataUsage.length
        // The usage range also covers the newline: with a 2-character title and a 9-character
        // usage the text is 12 characters long, and endIndex2 is 2 + 9 + 1 = 12.
        val endIndex2 = firstPartLength + secondPartLength + 1
        // When the usage string is empty, the label is the title alone and only the bold span is
        // applied.
        val fullString: SpannableString = if (!context.getString(dataUsageRes).isEmpty())
            SpannableString("$titleText\n$dataUsage")
        else
            SpannableString(titleText)

        // Both typefaces are loaded from asset paths named by string resources on every call;
        // typefaceSemiBold uses the font_regular path.
        val typefaceBold = Typeface.createFromAsset(
            context.assets,
            context.getString(R.string.font_bold)
        )
        val typefaceSemiBold = Typeface.createFromAsset(
            context.assets,
            context.getString(R.string.font_regular)
        )

        // The title range, from 0 up to its length, gets the bold typeface.
        fullString.setSpan(
            CustomTypefaceSpan(typefaceBold),
            0,
            firstPartLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (context.getString(dataUsageRes).isNotEmpty()) {
            // The part from the newline onward gets the regular typeface, dark grey colour and 0.6
            // relative size, so it reads as a smaller secondary line.
            fullString.setSpan(
                CustomTypefaceSpan(typefaceSemiBold),
                firstPartLength,
                endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            fullString.setSpan(
                ForegroundColorSpan(ViewUtils.getColor(context, R.color.color_grey_dark)),
                firstPartLength,
                endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fullString.setSpan(
                RelativeSizeSpan(0.6f),
                firstPartLength,
                endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return fullString
    }
}
