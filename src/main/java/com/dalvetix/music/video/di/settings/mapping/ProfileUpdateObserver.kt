/*
 * Turns a profile update result into a callback call. On success it passes the new quality to
 * onSuccess; on error it passes the old quality to onError. After either call it detaches from
 * ProfileQualityDialog.profileLiveData, so each registration reports at most once. Other statuses
 * are ignored and the observer stays attached.
 */
package com.dalvetix.music.video.di.settings.mapping

import androidx.lifecycle.Observer

import app.core.Resource
import app.data.resource.Status

import com.dalvetix.core.model.Profile
import com.dalvetix.core.util.SongQuality

internal class ProfileUpdateObserver<T>(
        private val callback: SettingUpdateCallback<SongQuality>,
        private val successSetting: SongQuality,
        private val errorSetting: SongQuality?)

    : Observer<Resource<Profile?>> {

    override fun onChanged(t: Resource<Profile?>) {
        handleProfileResult(t)
    }

    fun handleProfileResult(result: Resource<Profile?>) {
        when (result.status) {

            Status.SUCCESS -> {
                callback.onSuccess(successSetting)
                ProfileQualityDialog.profileLiveData.removeObserver(this)
            }
            Status.ERROR -> {
                // When errorSetting is null, an error calls nothing and the observer stays
                // registered.
                errorSetting?.let {
                    callback.onError(it)
                    ProfileQualityDialog.profileLiveData.removeObserver(this)

                }

            }
            else -> {
            }
        }

    }

}
