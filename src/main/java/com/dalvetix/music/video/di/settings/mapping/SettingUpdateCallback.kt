/*
 * Reports the result of a setting update: the new value on success, the old one on error.
 */
package com.dalvetix.music.video.di.settings.mapping

interface SettingUpdateCallback<T> {
    fun onSuccess(value: T)
    fun onError(value: T)
}
