package com.dalvetix.music.video.di.settings.mapping

import android.content.DialogInterface

import app.config.ProfileRequestModel

import com.dalvetix.core.util.SongQuality
import com.dalvetix.music.video.base.BaseActivity

import kotlin.jvm.internal.Ref

internal class QualityChoiceListener(val activity: BaseActivity,
                                    val selected: Ref.ObjectRef<SongQuality>,
                                    val qualityList: ArrayList<SongQuality>, val checkedItem: Int,
                                    val requestType: Int,
                                    val old: Ref.ObjectRef<SongQuality>,
                                    val qualityArray: Ref.ObjectRef<Array<SongQuality>>,
                                    val callback: SettingUpdateCallback<SongQuality>,
                                    val lastSelected: Ref.ObjectRef<SongQuality>) : DialogInterface.OnClickListener {
    /**
     * Choosing the item that is already checked only closes the dialog. Otherwise the request type
     * decides which profile field is sent, and any other type sends nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (checkedItem != which) {
            when (requestType) {
                601 -> {
                    val oldQuality = old.element
                    val newQuality = qualityArray.element[which]
                    // Only the song quality field is set in this request.
                    val model = ProfileRequestModel(songQuality = qualityArray.element[which].getCode())
                    ProfileQualityDialog.observeProfile(oldQuality, newQuality, callback, model)

                }
                603 -> {
                    val oldQuality = old.element
                    val newQuality = qualityArray.element[which]
                    // Only the download quality field is set in this request.
                    val model = ProfileRequestModel(downloadQuality = qualityArray.element[which].getCode())
                    ProfileQualityDialog.observeProfile(oldQuality, newQuality, callback, model)
                }
            }

        }
        dialog.dismiss()

    }
}
