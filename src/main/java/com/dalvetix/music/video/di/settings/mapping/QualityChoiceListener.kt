/*
 * Handles a pick in a quality list. When the pick differs from the checked item, it builds a
 * profile request that sets songQuality for request type 601 or downloadQuality for 603 to the
 * picked quality's code. It then passes the old quality, the new quality, the callback and the
 * request to ProfileQualityDialog.observeProfile. Any other request type sends nothing, and the
 * dialog is dismissed in every case.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.DialogInterface

import app.config.ProfileRequestModel

import com.dalvetix.core.util.SongQuality
import com.dalvetix.music.video.events.BaseActivity

import kotlin.jvm.internal.Ref

internal class QualityChoiceListener(val activity: BaseActivity,
                                    val selected: String,
                                    val qualityList: ArrayList<CharSequence>, val checkedItem: Int,
                                    val requestType: Int,
                                    val old: SongQuality?,
                                    val qualityArray: Array<SongQuality>,
                                    val callback: SettingUpdateCallback<SongQuality>,
                                    val lastSelected: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Picking the item that is already checked sends no request.
        if (checkedItem != which) {
            when (requestType) {
                601 -> {
                    val oldQuality = old
                    // which is used directly as an index into qualityArray, so the list shown
                    // needs the same order as the array.
                    val newQuality = qualityArray[which]
                    val model = ProfileRequestModel(songQuality = qualityArray[which].code)
                    ProfileQualityDialog.observeProfile(oldQuality, newQuality, callback, model)

                }
                603 -> {
                    val oldQuality = old
                    val newQuality = qualityArray[which]
                    val model = ProfileRequestModel(downloadQuality = qualityArray[which].code)
                    ProfileQualityDialog.observeProfile(oldQuality, newQuality, callback, model)
                }
            }

        }
        dialog.dismiss()

    }
}
